/*
 * Ripple-completion listener: once a RippleView finishes its ripple, it gives virtual-key haptic
 * feedback on that view and starts a global search on the held widget.
 */
package com.teltenia.kkwidget;

import android.content.Context;
import android.view.HapticFeedbackConstants;

import com.teltenia.ripple.layout.RippleView;

/**
 *
 * RippleView Listener
 *
 */
class RippleCleanListener implements com.teltenia.ripple.layout.OnRippleCompleteListener {

    final SearchWidgetView searchWidget;
    final Context context;

    RippleCleanListener(SearchWidgetView searchWidget, Context context) {
        this.searchWidget = searchWidget;
        this.context = context;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        rippleView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Uses the context passed to the constructor, not the widget's own context field as
        // CleanClickListener does.
        searchWidget.startGlobalSearch(context);

    }
}
