/*
 * Allocates a widget id from the launcher's host and asks the host manager to bind it to the
 * provider with the given size options. Only when the bind succeeds does it post the binder's
 * view-creation runnable.
 */
package com.teltenia.launcher.widget;

import android.os.Bundle;

import com.teltenia.launcher.compat.WidgetHostManager;

class AllocateWidgetIdRunnable implements
        Runnable {

    final WidgetBinder widget;
    final Bundle options;

    AllocateWidgetIdRunnable(WidgetBinder widgetBinder, Bundle bundle) {
        widget = widgetBinder;
        options = bundle;
    }

    @Override
    public void run() {
        // The id is stored on the shared binder so that the view runnable and prepare() can both
        // find it.
        widget.appWidgetId = widget.launcher.getAppWidgetHost().allocateAppWidgetId();
        WidgetHostManager widgetHostManager = WidgetHostManager.getInstance(widget.launcher);
        if (widgetHostManager.bindAppWidgetIdIfAllowed(widget.appWidgetId, widget.providerInfo, options)) {
            widget.handler.post(widget.createViewRunnable);
        }
    }
}
