/*
 * Click handler for the confirm button of the camera-wallpaper dialog. It resets the wallpaper
 * through the activity's WallpaperManager, then dismisses the dialog.
 */
package com.teltenia.toolbox;

import android.app.Dialog;
import android.view.View;

import java.io.IOException;

class ClearWallpaperListener implements View.OnClickListener
{
    final Dialog dialog;
    final SystemToolsActivity activity;

    @Override
    public void onClick(View v)
    {
        try {
            activity.wallpaperManager.clear();
        } catch (IOException e) {
            // An IOException from the clear is only printed; the dialog still closes below.
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    ClearWallpaperListener(SystemToolsActivity systemtoolsactivity, Dialog dialog1)
    {
        activity = systemtoolsactivity;
        dialog = dialog1;
    }
}
