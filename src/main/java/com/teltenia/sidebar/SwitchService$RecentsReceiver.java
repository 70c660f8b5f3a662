/*
 * Receives the overlay, handle, screen-off and shutdown broadcasts that SwitchService registers,
 * and drives its OverlayController and handleVisible flag. Show, and toggle while hidden, fall
 * through to the single showOverlay call at the end; every other action returns early. Screen off
 * does not hide directly but sends the hide action, which comes back here.
 */
package com.teltenia.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.launcher.util.CommonUtils;

public class SwitchService$RecentsReceiver extends BroadcastReceiver {
	final SwitchService service;

	final void dismissOverlay() {
		service.overlayController.hideOverlay();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (SwitchService.debug) {
			String message = "onReceive " + action;
		}
		if ("com.teltenia.launcher.toucher.ACTION_SHOW_OVERLAY".equals(action)) {
			// Already shown: return, so showOverlay is not repeated.
			if (service.overlayController.isOverlayShown()) {
				return;
			}
			if (SwitchService.debug)
				CommonUtils.newBuilderOf("ACTION_SHOW_OVERLAY ").append(
						System.currentTimeMillis()).toString();
		} else if ("com.teltenia.launcher.toucher.ACTION_HIDE_OVERLAY"
				.equals(action)) {
			if (!service.overlayController.isOverlayShown()) {
				return;
			}
			dismissOverlay();
			return;
		} else {
			if ("com.teltenia.launcher.toucher.ACTION_HANDLE_SHOW".equals(action)) {
				service.handleVisible = true;
				// handleVisible is recorded even when the handle is disabled in settings, so
				// SwitchService still sees the request on configuration change; the handle itself
				// appears only when enabled.
				if (service.settings.handleEnabled)
					service.overlayController.getSidebarWindow().showHandle();
				return;
			}
			if ("com.teltenia.launcher.toucher.ACTION_HANDLE_HIDE".equals(action)) {
				service.handleVisible = false;
				service.overlayController.getSidebarWindow().hideHandle();
				return;
			}
			if ("com.teltenia.launcher.toucher.ACTION_TOGGLE_OVERLAY"
					.equals(action)) {
				// Toggle hides when shown; otherwise it falls through to showOverlay.
				if (service.overlayController.isOverlayShown()) {
					dismissOverlay();
					return;
				}
			} else {
				// Shutdown is ignored, and any action not matched above returns without showing.
				if ("android.intent.action.ACTION_SHUTDOWN".equals(action))
					return;
				if ("android.intent.action.SCREEN_OFF".equals(action)) {
					service.sendBroadcast(new Intent(
							"com.teltenia.launcher.toucher.ACTION_HIDE_OVERLAY"));
				}
				return;
			}
		}
		service.overlayController.showOverlay();
	}

	public SwitchService$RecentsReceiver(SwitchService service) {
		super();
		this.service = service;
	}
}
