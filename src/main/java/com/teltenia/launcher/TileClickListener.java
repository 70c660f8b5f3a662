/*
 * Click listener for WallpaperPickerActivity tiles. It works in two modes depending on whether the
 * activity's action mode is open. In selection mode it only toggles checkable tiles and refreshes
 * the action mode. Otherwise it moves the selection to croppable tiles and calls prepareCrop on
 * the tile's source.
 */
package com.teltenia.launcher;

import android.view.View;

/**
 * A tap on a tile: while tiles are being selected for deletion it checks or unchecks a deletable
 * tile; otherwise a croppable source becomes the selected tile and is shown in the crop view, and
 * any other source starts its own flow.
 */
class TileClickListener implements View.OnClickListener {
    final WallpaperPickerActivity activity;

    TileClickListener(WallpaperPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.actionMode != null) {
            // Long-clickability marks the tiles that may be checked. Other tiles ignore taps while
            // selecting.
            if (v.isLongClickable()) {
                ((CheckableFrameLayout) v).toggle();
                // The action mode is invalidated so its menu reflects the new checked set.
                activity.actionMode.invalidate();
            }
            return;
        }
        // Every tile must carry its WallpaperPickerSource as its tag.
        WallpaperPickerSource source = (WallpaperPickerSource) v.getTag();
        if (source.supportsCrop()) {
            // Only one tile is selected at a time, and the previous one is cleared first.
            if (activity.cropViewContainer != null) {
                activity.cropViewContainer.setSelected(false);
            }
            v.setSelected(true);
            activity.cropViewContainer = v;
            // The color preview background is cleared when a croppable tile is picked.
            activity.colorWallpaperPreview.setBackground(null);
        }
        // Called for croppable and non-croppable sources alike.
        source.prepareCrop(activity);
    }
}
