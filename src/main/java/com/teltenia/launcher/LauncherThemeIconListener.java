/*
 * Handles a pick in the theme picker opened from the icon editor. It logs the chosen theme's label
 * and package to Analytics. It then restores the item's icon when the package is the launcher's
 * own. For any other package it starts ChangeIconSelectActivity with the package name and label,
 * and the result comes back to the Launcher under request code 16.
 */
package com.teltenia.launcher;

import android.content.Intent;

import stats.tracking.events.Analytics;

import com.teltenia.launcher.desktop.ChangeIconSelectActivity;
import com.teltenia.launcher.theme.OnThemeSelectedListener;
import com.teltenia.launcher.theme.ThemeItem;

class LauncherThemeIconListener implements OnThemeSelectedListener {
    final ThemeEditorMenuListener owner;

    LauncherThemeIconListener(ThemeEditorMenuListener editor) {
        owner = editor;
    }

    @Override
    public void onThemeSelected(int category, int categoryIndex, int position, Object postItem) {
        ThemeItem bean = (ThemeItem) postItem;
        final String pkgName = bean.getPackageName();
        final String label = bean.getLabel();
        try {
            // Analytics failures are swallowed so that logging can never stop the icon change
            // below.
            Analytics.logEvent(owner.editor.launcher, "Theme_EditIcon", label + " " + pkgName);
        } catch (Exception e) {
        }
        if (pkgName.equals("com.teltenia.launcher")) {
            owner.editor.resetItemIcon();
        } else {
            Intent chooseIcon = new Intent(owner.editor.launcher, ChangeIconSelectActivity.class);
            chooseIcon.putExtra("package_name", bean.getPackageName());
            chooseIcon.putExtra("app_name", bean.getLabel());
            // The activity is started for a result only when the editor's host is a Launcher.
            if (owner.editor.launcher instanceof Launcher) {
                owner.editor.launcher.startActivityForResult(chooseIcon, 16);
            }
        }
    }

}
