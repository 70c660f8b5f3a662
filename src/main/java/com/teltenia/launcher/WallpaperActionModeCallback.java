/*
 * Action mode callback for deleting wallpaper tiles. Each prepare counts the checked tiles: none
 * ends the mode, and otherwise the count becomes the title. Delete detaches each checked tile's
 * source and removes those tiles. Destroying the mode unchecks all tiles, selects the crop
 * container and clears the activity's actionMode.
 */
package com.teltenia.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

class WallpaperActionModeCallback implements ActionMode.Callback {
    final WallpaperPickerActivity activity;

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        int n = activity.wallpaperList.getChildCount();
        int numChecked = 0;
        for (int i = 0; i < n; i++) {
            if (((CheckableFrameLayout) activity.wallpaperList.getChildAt(i)).isChecked()) {
                numChecked++;
            }
        }
        // Unchecking the last tile ends the action mode instead of leaving an empty selection.
        if (numChecked == 0) {
            mode.finish();
        } else {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument.
            mode.setTitle(activity.getResources().getQuantityString(
                    R.plurals.number_of_items_selected,
                    numChecked,
                    numChecked));
        }
        return true;
    }

    WallpaperActionModeCallback(WallpaperPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            int n = activity.wallpaperList.getChildCount();
            // Checked tiles are gathered first and removed in a second loop. Removing while
            // indexing the children would shift them and skip tiles.
            ArrayList<View> viewsToRemove = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                CheckableFrameLayout c = (CheckableFrameLayout) activity.wallpaperList.getChildAt(i);
                if (c.isChecked()) {
                    WallpaperPickerSource wallpaperPickerSource = (WallpaperPickerSource) c.getTag();
                    // Each source is detached before its tile is removed from the list.
                    wallpaperPickerSource.onDetach(activity);
                    viewsToRemove.add(c);
                }
            }
            for (View v : viewsToRemove) {
                activity.wallpaperList.removeView(v);
            }
            activity.updateAccessibilityNames();
            mode.finish();
            return true;
        }
        // Items other than delete are not handled here.
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.cab_delete_wallpapers, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        int n = activity.wallpaperList.getChildCount();
        for (int i = 0; i < n; i++) {
            ((CheckableFrameLayout) activity.wallpaperList.getChildAt(i)).setChecked(false);
        }
        // After every tile is unchecked, the crop container is marked selected again.
        activity.cropViewContainer.setSelected(true);
        activity.actionMode = null;
    }
}
