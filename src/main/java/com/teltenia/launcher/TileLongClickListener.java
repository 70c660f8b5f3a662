/*
 * Long-click listener for WallpaperPickerActivity tiles. It enters or updates the selection action
 * mode.
 */
package com.teltenia.launcher;

import android.view.View;

/**
 * A long press checks the tile and starts (or updates) the delete selection.
 */
class TileLongClickListener implements View.OnLongClickListener {
    final WallpaperPickerActivity activity;

    TileLongClickListener(WallpaperPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ((CheckableFrameLayout) v).toggle();
        // An open mode is only invalidated, so a second long press does not start another mode.
        if (activity.actionMode != null) {
            activity.actionMode.invalidate();
        } else {
            activity.actionMode = activity.startActionMode(activity.actionModeCallback);
        }
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
