/*
 * Click listener that gives virtual-key haptic feedback on the tapped view and then asks the held
 * SearchWidgetView to start a voice search.
 */
package com.teltenia.kkwidget;

import android.view.HapticFeedbackConstants;
import android.view.View;

class HapticRefreshClickListener implements View.OnClickListener {
    final SearchWidgetView searchWidget;

    HapticRefreshClickListener(SearchWidgetView searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public void onClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        searchWidget.startVoiceSearch();
    }
}
