/*
 * Owns one handle window and one sidebar view for a context and keeps their visibility in step.
 * The constructor creates the SidebarSettings singleton on first use, then builds both windows and
 * gives each a back reference to this controller. Whether the overlay counts as shown is read only
 * from the handle window, so show and hide change the sidebar's hidden flag and the handle window
 * together.
 */
package com.teltenia.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.teltenia.sidebar.ui.HandleWindow;
import com.teltenia.sidebar.ui.SidebarView;

public class OverlayController {
	private Context context;
	private HandleWindow handleWindow;
	private SidebarView sidebarWindow;

	public OverlayController(Context context) {
		this.context = context;
		SidebarSettings.getInstance(this.context);
		handleWindow = new HandleWindow(this.context);
		handleWindow.setController(this);
		sidebarWindow = new SidebarView(this.context);
		sidebarWindow.setController(this);
	}

	public void broadcastHideOverlay() {
		Intent intent = new Intent("com.teltenia.launcher.toucher.ACTION_HIDE_OVERLAY");
		this.context.sendBroadcast(intent);
	}

	public void applyPreferences(SharedPreferences sharedPreferences, String string) {
		sidebarWindow.applyPreferences(sharedPreferences, string);
	}

	public SidebarView getSidebarWindow() {
		return sidebarWindow;
	}

	public void hideOverlay() {
		// A no-op when the handle window is already hidden, so repeated hide broadcasts are
		// harmless.
		if (isOverlayShown()) {
			sidebarWindow.setOverlayHidden(true);
			handleWindow.hide();
		}
	}

	public boolean isOverlayShown() {
		return handleWindow.isShowing();
	}

	public void destroy() {
		// Only hides the sidebar's handle; SwitchService calls hideOverlay first when the overlay
		// is shown.
		sidebarWindow.hideHandle();
	}

	public void showOverlay() {
		if (!isOverlayShown()) {
			sidebarWindow.setOverlayHidden(false);
			handleWindow.show();
		}
	}

	public void refreshWindows() {
		if (handleWindow.isShowing()) {
			handleWindow.refresh();
		}
		if (sidebarWindow.isHandleShown()) {
			sidebarWindow.refreshHandle();
		}
	}
}
