package com.teltenia.kkwidget;

import android.content.Context;
import android.view.HapticFeedbackConstants;

import com.example.search.view.RippleView;

/**
 *
 * RippleView Listener
 *
 */
class RippleCleanListener2 implements com.example.search.view.RippleClickListener {

    final SearchWidgetView searchWidget;
    final Context context;

    RippleCleanListener2(SearchWidgetView searchWidget, Context context) {
        this.searchWidget = searchWidget;
        this.context = context;
    }

    /**
     * Gives a haptic tick, then starts global search with the context given at construction, not
     * the ripple view's.
     */
    @Override
    public void onRippleClick(RippleView rippleView) {
        rippleView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        searchWidget.startGlobalSearch(context);
    }
}
