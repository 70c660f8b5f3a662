/*
 * On a tap, asks MemoryUtils to clear background processes and then has the panel refresh, in that
 * order, so the new reading is taken after the clean was requested.
 */
package com.teltenia.slidingmenu;

import android.view.View;

import com.teltenia.cleanupwidget.MemoryUtils;

/**
 * Fast-clean tap on the sidebar memory panel: clears the background processes, then refreshes the
 * memory figures.
 */
class PermissionClickListener implements View.OnClickListener {
    final CleanupToolView view;

    PermissionClickListener(CleanupToolView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        MemoryUtils.clearBackgroundProcesses(view.context);
        view.refreshMemoryInfo();
    }
}
