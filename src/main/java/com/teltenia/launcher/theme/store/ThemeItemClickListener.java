/*
 * Handles a tap in the per-theme options dialog. The tapped row's tag text is compared, ignoring
 * case, with the localized apply, share, rate and uninstall labels. The matching action then runs
 * with the theme position, file name and package captured at construction. The dialog is dismissed
 * after every tap, whichever label matched.
 */
package com.teltenia.launcher.theme.store;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.OptionsDialog;
import com.teltenia.launcher.theme.store.model.ThemeWallpaperInfo;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.LauncherFiles;

import java.io.File;
import stats.tracking.events.Analytics;


class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeInstalledView themeView;
    final OptionsDialog dialog;
    final String fileName;
    final int position;
    final String themePkg;

    ThemeItemClickListener(ThemeInstalledView themeInstalledView, int i, String str, String str2, OptionsDialog optionsDialog) {
        this.themeView = themeInstalledView;
        this.position = i;
        this.fileName = str;
        this.themePkg = str2;
        this.dialog = optionsDialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String opStr = view.getTag().toString();
        if (opStr.equalsIgnoreCase(this.themeView.context.getString(R.string.theme_apply))) {
            this.themeView.applyTheme(this.position);
            Analytics.logEvent(this.themeView.context, "theme_click_apply");
            Analytics.logEvent(this.themeView.context, "ThemeStore", "applyTheme");
        }
        if (opStr.equalsIgnoreCase(this.themeView.context.getString(R.string.theme_share))) {
            AppLaunchUtils.shareText(this.themeView.context, this.fileName, this.themePkg);
            Analytics.logEvent(this.themeView.context, "ThemeStore", "share");
        }
        if (opStr.equalsIgnoreCase(this.themeView.context.getString(R.string.theme_rate))) {
            AppLaunchUtils.openGooglePlay(this.themeView.context, this.themePkg);
            Analytics.logEvent(this.themeView.context, "ThemeStore", "rate");
        }
        if (opStr.equalsIgnoreCase(this.themeView.context.getString(R.string.theme_uninstall))) {
            // If the theme being removed is the active one, the theme at list position 2 is
            // applied first.
            if (TextUtils.equals(this.themeView.currentPackage, this.themePkg)) {
                this.themeView.applyTheme(2);
            }
            // An installed theme app goes through the system uninstall flow; otherwise the theme
            // is handled as files on disk.
            if (AppLaunchUtils.isPackageInstalled(this.themeView.context, this.themePkg)) {
                AppLaunchUtils.uninstallPackage(this.themeView.context, this.themePkg);
            } else {
                String realpkg = ((ThemeWallpaperInfo) this.themeView.themes.get(this.position)).url;
                // The listed built-in packages are skipped, as is any package name of 22
                // characters or fewer.
                if (!TextUtils.equals("native", realpkg) && !TextUtils.equals("com.teltenia.launcher.androidL", realpkg) && !TextUtils.equals("com.teltenia.launcher.androidN_1", realpkg) && !TextUtils.equals("com.teltenia.launcher.androidS8", realpkg) && !TextUtils.equals("com.teltenia.launcher.androidS8.unity", realpkg) && !TextUtils.equals("com.teltenia.launcher.colortheme", realpkg) && realpkg.length() > 22) {
                    // The directory path is the item's author field with the captured file name
                    // appended. It is deleted recursively only if it exists; then the view's
                    // selection is cleared and an uninstalled-theme broadcast is sent.
                    File file = new File(((ThemeWallpaperInfo) this.themeView.themes.get(this.position)).author + this.fileName);
                    if (file.exists()) {
                        LauncherFiles.deleteRecursive(file.getPath());
                        this.themeView.setSelected(false);
                        Intent intent = new Intent();
                        intent.setAction(ThemeOnlineView.UNINSTALLED_THEME_ACTION);
                        this.themeView.context.sendBroadcast(intent);
                    }
                }
            }
            // Logged even when nothing was deleted.
            Analytics.logEvent(this.themeView.context, "ThemeStore", "uninstall");
        }
        this.dialog.dismiss();
    }
}
