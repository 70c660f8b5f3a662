/*
 * Callback a pop-up menu calls with its handle, the picked entry's id, the view and the item.
 */
package com.teltenia.launcher.widget;

import android.view.View;

/**
 * Told which entry of a pop-up menu was picked, for which view and item.
 */
public interface PopupMenuListener {
    void onMenuItemSelected(PopupHandle popupHandle, int menuId, View view, Object obj);
}
