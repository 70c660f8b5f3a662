/*
 * On touch-down, saves the overlay's handle side, start and height to SharedPreferences under
 * landscape or portrait keys, then hides the overlay; all events are consumed.
 */
package com.teltenia.sidebar.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.teltenia.launcher.coom.R;

class SaveHandleListener implements View.OnTouchListener
{
    final DragHandleOverlay sidebar;

    SaveHandleListener(DragHandleOverlay dragHandleOverlay)
    {
      sidebar = dragHandleOverlay;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == 0)
        {
            SharedPreferences.Editor editor = sidebar.prefs.edit();
            editor.putInt("drag_handle_location_new", sidebar.handleLocation);
            // handle start stored as a percentage of the screen height
            int handlePosition = sidebar.handleTop / (sidebar.sidebarSettings.getScreenHeight() / 100);
            boolean isRotate = sidebar.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            boolean isTranspose = sidebar.context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
            // Landscape keys are used only when the device is in landscape and the resource flag
            // asks to transpose with orientation; otherwise the portrait keys are written.
            if(isRotate && isTranspose)
            {
                editor.putInt("handle_pos_start_relative_land", handlePosition);
                editor.putInt("handle_height_land", sidebar.handleBottom - sidebar.handleTop);
            } else
            {
                editor.putInt("handle_pos_start_relative_port", handlePosition);
                editor.putInt("handle_height_port", sidebar.handleBottom - sidebar.handleTop);
            }
            // commit writes synchronously, so the values are stored before hide runs.
            editor.commit();
            sidebar.hide();
        } else
        {
            return true;
        }
        return true;
    }
}
