/*
 * When run, allocates a widget id from the launcher's host and stores it on the view. Only when no
 * options were given and the system allows binding without asking does it bind the id to the
 * provider and set pendingWidgetState to 1.
 */
package com.teltenia.launcher;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;

class WidgetBindRunnable implements Runnable {
	final EditModePagedView view;
	final Bundle options;
	final PendingAppWidgetInfo info;

	WidgetBindRunnable(EditModePagedView view, Bundle options, PendingAppWidgetInfo info) {
		this.view = view;
		this.options = options;
		this.info = info;
	}

	@Override
	public void run() {
		view.pendingWidgetId = view.launcher.getAppWidgetHost().allocateAppWidgetId();
		if (options == null && AppWidgetManager.getInstance(view.launcher).bindAppWidgetIdIfAllowed(
				view.pendingWidgetId, info.componentName)) {
			view.pendingWidgetState = 1;
		}
	}
}
