/*
 * Receives the sidebar's show, hide, toggle and handle broadcasts and turns each one into a call
 * on the owning service's overlay controller or sidebar window. Show and hide first check
 * isOverlayShown, so a repeated broadcast does nothing. Toggle picks whichever of the two applies.
 * The screen-off branch does not hide directly; it sends the hide action as a new broadcast.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LauncherService$RecentsReceiver extends BroadcastReceiver{
    /**
     * This is the service that registers this receiver. Its sidebar and sidebarOverlay fields are
     * read on every broadcast, so the service sets both before registering.
     */
    final LauncherService service;

    public LauncherService$RecentsReceiver(final LauncherService service) {
        this.service = service;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Actions that none of the branches match fall through and are ignored.
        final String action = intent.getAction();
        if ("com.teltenia.launcher.toucher.ACTION_SHOW_OVERLAY".equals(action)) {
            if (!this.service.sidebarOverlay.isOverlayShown()) {
                if (LauncherService.logEnabled) {
                    new StringBuilder("ACTION_SHOW_OVERLAY ").append(System.currentTimeMillis()).toString();
                }
                this.service.sidebarOverlay.showOverlay();
            }
        }
        else if ("com.teltenia.launcher.toucher.ACTION_HIDE_OVERLAY".equals(action)) {
            if (!this.service.sidebarOverlay.isOverlayShown()) {
                return;
            }
            this.hideSidebarPanel();
        }
        else if ("com.teltenia.launcher.toucher.ACTION_HANDLE_SHOW".equals(action)) {
            // The handle shows only while the sidebar settings enable it, but hiding it has no
            // such check.
            if (this.service.sidebar.handleEnabled) {
                this.service.sidebarOverlay.getSidebarWindow().showHandle();
            }
        }
        else if ("com.teltenia.launcher.toucher.ACTION_HANDLE_HIDE".equals(action)) {
            this.service.sidebarOverlay.getSidebarWindow().hideHandle();
        }
        else if ("com.teltenia.launcher.toucher.ACTION_TOGGLE_OVERLAY".equals(action)) {
            if (this.service.sidebarOverlay.isOverlayShown()) {
                this.hideSidebarPanel();
            }
            else {
                this.service.sidebarOverlay.showOverlay();
            }
        }
        else if (!"android.intent.action.ACTION_SHUTDOWN".equals(action) && "android.intent.action.SCREEN_OFF".equals(action)) {
            this.service.sendBroadcast(new Intent("com.teltenia.launcher.toucher.ACTION_HIDE_OVERLAY"));
        }
    }

    /**
     * The service also calls this on a configuration change, so both paths close the panel the
     * same way.
     */
    final void hideSidebarPanel() {
        this.service.sidebarOverlay.hideOverlay();
    }

}
