/*
 * Handles taps in the theme picker's list by either showing the picker's unlock prompt or
 * dismissing the dialog and passing the tapped item to the selection callback.
 */
package com.teltenia.launcher.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.ArrayList;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {

    final ThemePicker picker;
    final Context context;
    final AlertDialog dialog;
    final OnThemeSelectedListener listener;
    final ArrayList themes;

    ThemeItemClickListener(ThemePicker picker, Context context, AlertDialog dialog, OnThemeSelectedListener listener, ArrayList themes) {
        this.picker = picker;
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
        this.themes = themes;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i > 2147483646 && !AppLaunchUtils.isPrimeActive(context)) {
            picker.showUnlockPrompt(context);
            return;
        } else {
            dialog.dismiss();
            // Index i reads the same list the adapter shows, so the callback gets the tapped
            // ThemeItem; the static flags and two -1 values fill the other arguments.
            listener.onThemeSelected(ThemePicker.flags, -1, -1, themes.get(i));
        }
    }

}
