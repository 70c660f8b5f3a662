/*
 * Offers deletion on a long press of a wallpaper cell by showing a dialog whose delete button is
 * handled by DeleteDialogListener. The choose cell (id 0) gets no dialog, yet every press returns
 * true, so no normal click follows.
 */
package com.teltenia.launcher.theme.store;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class WallpaperItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final WallpaperLocalView localView;

    WallpaperItemLongClickListener(WallpaperLocalView view) {
        localView = view;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (l == 0) {
            return true;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this.localView.activity).create();
        alertDialog.setTitle("deletewallpaper");
        alertDialog.setButton("delete", new DeleteDialogListener( this, view, alertDialog));
        alertDialog.show();
        return true;
    }
}
