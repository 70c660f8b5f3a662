/*
 * Handler for the edit row: it asks to enter edit mode and always reports the click as consumed.
 */
package com.teltenia.launcher.views;

import android.view.View;

final class EditLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View view) {
        OptionsPopupView.enterEditMode(view);
        return true;
    }
}
