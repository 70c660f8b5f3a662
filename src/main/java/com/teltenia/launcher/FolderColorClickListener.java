/*
 * Handles taps on the folder color swatches. It clears the check mark from the swatch matching the
 * folder's stored color and resolves the tapped view to a FolderColor. If a color is found, it
 * marks that swatch, saves the color by folder id, refreshes the folder icon preview and tints the
 * option button. In every case it then toggles the color picker.
 */
package com.teltenia.launcher;

import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;

class FolderColorClickListener implements View.OnClickListener {
    final Folder folder;

    FolderColorClickListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onClick(View selectedView) {
        FolderColor color = folder.getFolderColor(selectedView);
        // Maps the stored color to its swatch so its check mark can be removed. A stored color of
        // 0 is handled like the first swatch. A color not listed here leaves every swatch
        // unchanged.
        switch (folder.folderInfo.iconColor) {
            case 0:
            case -460819:
                folder.colorViews.get(FolderColor.FOLDER_COLOR_1).setImageDrawable(null);
                break;
            case -6630913:
                folder.colorViews.get(FolderColor.FOLDER_COLOR_2).setImageDrawable(null);
                break;
            case -8985682:
                folder.colorViews.get(FolderColor.FOLDER_COLOR_3).setImageDrawable(null);
                break;
            case -1131138:
                folder.colorViews.get(FolderColor.FOLDER_COLOR_4).setImageDrawable(null);
                break;
            case -794227:
                folder.colorViews.get(FolderColor.FOLDER_COLOR_5).setImageDrawable(null);
                break;
        }
        // -1 marks "no swatch matched". The update block below runs only when a case replaced it.
        int currentColor = -1;
        // a view without a color leaves the selection unchanged
        if (color != null) {
            switch (color) {
                case FOLDER_COLOR_1:
                    currentColor = FolderColor.FOLDER_COLOR_1.color;
                    break;
                case FOLDER_COLOR_2:
                    currentColor = FolderColor.FOLDER_COLOR_2.color;
                    break;
                case FOLDER_COLOR_3:
                    currentColor = FolderColor.FOLDER_COLOR_3.color;
                    break;
                case FOLDER_COLOR_4:
                    currentColor = FolderColor.FOLDER_COLOR_4.color;
                    break;
                case FOLDER_COLOR_5:
                    currentColor = FolderColor.FOLDER_COLOR_5.color;
                    break;
            }
        }
        if (currentColor != -1) {
            ((ImageView) selectedView).setImageResource(R.drawable.homescreen_folder_color_selected);
            folder.folderInfo.iconColor = currentColor;
            // Persists the color under the folder's id. It is written after iconColor is set, so
            // the preview refresh on the next line reads the new value.
            Folder.saveFolderIconColor(folder.launcher, folder.folderInfo.id, folder.folderInfo.iconColor);
            folder.folderIcon.updatePreviewDefault(folder.folderInfo);
            Drawable optionButton = ((ImageView) folder.optionButton).getDrawable();
            // The tint is applied only when the option button shows a BitmapDrawable. A new
            // drawable wraps the same bitmap, so the color filter is set on that new drawable and
            // not on the old one.
            if (optionButton instanceof BitmapDrawable) {
                Drawable optionButtonDrawable = new BitmapDrawable(((BitmapDrawable) optionButton).getBitmap());
                optionButtonDrawable.setColorFilter(currentColor, PorterDuff.Mode.SRC_ATOP);
                ((ImageView) folder.optionButton).setImageDrawable(optionButtonDrawable);
            }
        }
        // Runs whether or not a color was chosen, so any tap on a swatch closes or opens the
        // picker.
        folder.toggleColorPicker();
    }
}
