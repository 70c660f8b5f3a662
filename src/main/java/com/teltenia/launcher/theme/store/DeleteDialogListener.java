/*
 * Handles the confirm button of the delete dialog for one local wallpaper. The item view's tag
 * gives the base name, whose .jpg download and .png thumbnail are deleted before the grid reloads
 * its list and the dialog closes.
 */
package com.teltenia.launcher.theme.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;

class DeleteDialogListener implements DialogInterface.OnClickListener {
    final WallpaperItemLongClickListener outer;
    final View itemView;
    final AlertDialog dialog;

    DeleteDialogListener(WallpaperItemLongClickListener outer, View itemView, AlertDialog dialog) {
        this.outer = outer;
        this.itemView = itemView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String tag = this.itemView.getTag().toString();
        WallpaperFiles.deleteNetFile(tag + ".jpg");
        WallpaperFiles.deleteThumb(tag + ".png");
        // The path list must be replaced before notifyDataSetChanged so the adapter's count
        // reflects the deletion.
        this.outer.localView.wallpaperPaths = WallpaperFiles.listThumbs();
        this.outer.localView.adapter.notifyDataSetChanged();
        this.dialog.cancel();
    }
}
