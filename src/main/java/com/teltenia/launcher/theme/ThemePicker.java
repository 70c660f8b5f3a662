/*
 * Builds and shows the theme chooser dialog. In mode 0 the list holds only a theme store entry. In
 * mode 1 it asks the package manager for activities matching five theme intents and adds their
 * packages in query order. The list feeds a ThemeItemAdapter, and a ThemeItemClickListener on the
 * dialog's list view hands the tapped item to the caller's OnThemeSelectedListener. The inflater
 * set here is shared with the adapter, so rows can only be drawn after showThemePicker has run.
 */
package com.teltenia.launcher.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemePicker {

    /**
     * Static value passed as the first argument of every selection callback, so changing it
     * affects all pickers.
     */
    public static int flags = 196609;
    private int mode = 0;
    private Context context;
    LayoutInflater inflater;

    /**
     * Linear scan by package name; TextUtils.equals treats two null names as equal.
     */
    private boolean containsPackage(ArrayList list, ThemeItem item) {
        Iterator<ThemeItem> iterator = list.iterator();
        while (iterator.hasNext())
            if (TextUtils.equals(iterator.next().packageName, item.packageName))
                return true;
        return false;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Empty here, so a tap that takes this path does nothing unless a subclass overrides this
     * method.
     */
    protected void showUnlockPrompt(Context context) {
    }

    public void showThemePicker(final Context context, final OnThemeSelectedListener listener) {
        this.context = LauncherApplication.getAppContext();
        inflater = (LayoutInflater) ThemePicker.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PackageManager packageManager = this.context.getPackageManager();
        ArrayList list = new ArrayList(5);
        Resources resources = this.context.getResources();
        // Any mode other than 0 or 1 leaves the list empty, so the dialog shows the no-icon-pack
        // message.
        if (mode == 0) {
            Drawable drawable = resources.getDrawable(R.drawable.ic_more_theme);
            list.add(new ThemeItem(this, drawable, this
                    .context.getString(R.string.theme_store), "more"));
        } else if (mode == 1) {
            Intent intent = new Intent("com.gau.go.launcherex.theme");
            List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
            // Results of this first query are added without a duplicate check, so one package with
            // several matching activities can appear more than once.
            int count = apps.size();

            for (int i = 0; i < count; i++) {
                ResolveInfo resolveInfo = apps.get(i);
                Drawable drawable = resolveInfo.loadIcon(packageManager);
                CharSequence charSequence = resolveInfo.loadLabel(packageManager);
                list.add(new ThemeItem(this, drawable, charSequence.toString(), resolveInfo.activityInfo.packageName));
            }

            // Each later query adds only packages not already listed, so the first source that
            // lists a package decides its label and icon.
            List<ResolveInfo> apps2 = packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
            for (int i = 0; i < apps2.size(); i++) {
                ResolveInfo resolveInfo = apps2.get(i);
                Drawable drawable = resolveInfo.loadIcon(packageManager);
                CharSequence charSequence = resolveInfo.loadLabel(packageManager);
                ThemeItem item = new ThemeItem(this, drawable, charSequence.toString(), resolveInfo.activityInfo.packageName);
                if (!containsPackage(list, item))
                    list.add(item);
            }

            apps2 = packageManager.queryIntentActivities(new Intent("com.teltenia.launcher.themes"), 0);
            for (int i = 0; i < apps2.size(); i++) {
                ResolveInfo resolveInfo = apps2.get(i);
                Drawable drawable = resolveInfo.loadIcon(packageManager);
                CharSequence charSequence = resolveInfo.loadLabel(packageManager);
                ThemeItem item = new ThemeItem(this, drawable, charSequence.toString(), resolveInfo.activityInfo.packageName);
                if (!containsPackage(list, item))
                    list.add(item);
            }

            // These last two sources match the MAIN action plus a category rather than a custom
            // action.
            Intent intent1 = new Intent("android.intent.action.MAIN");
            intent1.addCategory("com.fede.launcher.THEME_ICONPACK");
            apps2 = packageManager.queryIntentActivities(intent1, 0);
            for (int i = 0; i < apps2.size(); i++) {
                ResolveInfo resolveInfo = apps2.get(i);
                Drawable drawable = resolveInfo.loadIcon(packageManager);
                CharSequence charSequence = resolveInfo.loadLabel(packageManager);
                ThemeItem item = new ThemeItem(this, drawable, charSequence.toString(), resolveInfo.activityInfo.packageName);
                if (!containsPackage(list, item))
                    list.add(item);
            }

            intent1 = new Intent("android.intent.action.MAIN");
            intent1.addCategory("com.anddoes.launcher.THEME");
            apps2 = packageManager.queryIntentActivities(intent1, 0);
            for (int i = 0; i < apps2.size(); i++) {
                ResolveInfo resolveInfo = apps2.get(i);
                Drawable drawable = resolveInfo.loadIcon(packageManager);
                CharSequence charSequence = resolveInfo.loadLabel(packageManager);
                ThemeItem item = new ThemeItem(this, drawable, charSequence.toString(), resolveInfo.activityInfo.packageName);
                if (!containsPackage(list, item))
                    list.add(item);
            }
        }

        ArrayAdapter adapter = new ThemeItemAdapter(this, this.context, list);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.HoloLightAlertDialog);
        builder.setTitle(R.string.pref_icon_theme_title);
        // With no items the dialog shows a message instead of a list, so getListView() can return
        // null and no click listener is attached.
        if (list.isEmpty())
            builder.setMessage(R.string.no_icon_pack_tip);
        else builder.setAdapter(adapter, null);
        AlertDialog dialog = builder.create();
        ListView listView = dialog.getListView();
        // Passing null to setAdapter leaves item taps to this listener, which dismisses the dialog
        // itself.
        if (listView != null)
            listView.setOnItemClickListener(new ThemeItemClickListener(this, context, dialog, listener, list));

        dialog.show();
    }

}
