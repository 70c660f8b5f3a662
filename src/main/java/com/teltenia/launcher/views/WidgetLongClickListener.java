/*
 * Handler for the widget row, bound to one launcher. It asks for the widget picker and returns
 * true even when safe mode blocks the picker.
 */
package com.teltenia.launcher.views;

import android.view.View;

import com.teltenia.launcher.Launcher;

final class WidgetLongClickListener implements View.OnLongClickListener {

    final Launcher launcher;

    WidgetLongClickListener(Launcher l) {
        launcher = l;
    }

    @Override
    public boolean onLongClick(View view) {
        OptionsPopupView.openWidgetPicker(launcher);
        return true;
    }
}
