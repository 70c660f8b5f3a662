/*
 * CircleLayout that spreads up to 14 app slots over one of two fixed coordinate tables and builds
 * each slot's view. The constructor collects installed apps from the launcher model, or from a
 * PackageManager query when the model has none. getItem matches the saved FreeStyleAppInfo at a
 * slot index against those apps and inflates an edit or display item, or else an add placeholder.
 * getPosition turns a slot index into pixels from the screen width. TemplateClickListener and
 * TemplateTouchListener read the mode, apps and shapeSize fields.
 */
package com.teltenia.kkwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.LauncherAppState;
import com.teltenia.launcher.LauncherModel;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.List;

public class TemplateCircleLayout implements CircleLayout
{
    public TemplateCircleLayout(final Context context) {
        // Each table is a list of {column, row} grid points, with columns from 0 to 12 and rows
        // from 0 to 10. The first table has 14 points and serves counts of 13 or more; the second
        // has 12 points and serves smaller counts.
        this.positionTable = new int[][][] { new int[][] { { 6, 2 }, { 8, 1 }, { 10, 0 }, { 12, 1 }, { 12, 4 }, { 10, 6 }, { 8, 8 }, { 6, 10 }, { 4, 8 }, { 2, 6 }, { 0, 4 }, { 0, 1 }, { 2, 0 }, { 4, 1 } }, { { 6, 3 }, { 8, 1 }, { 11, 2 }, { 12, 4 }, { 11, 6 }, { 9, 8 }, { 6, 10 }, { 3, 8 }, { 1, 6 }, { 0, 4 }, { 1, 2 }, { 4, 1 } } };
        this.showTitle = false;
        this.apps = new ArrayList();
        this.mode = 0;
        this.iconTouchListener = new TemplateTouchListener(this);
        this.itemClickListener = new TemplateClickListener(this);
        this.context = context;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        final LauncherModel model = LauncherAppState.getInstance().getModel();
        this.installedApps = (ArrayList) model.allAppsList.data.clone();
        if (this.installedApps.size() == 0) {
            final PackageManager packageManager = context.getPackageManager();
            final Intent intent = new Intent("android.intent.action.MAIN", (Uri)null);
            intent.addCategory("android.intent.category.LAUNCHER");
            final List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            if (queryIntentActivities != null) {
                if (queryIntentActivities.isEmpty()) {
                    // An empty query result ends the constructor early. The other fields are
                    // already set, so the object works with no installed apps.
                    return;
                }
                String s = null;
                if (LauncherPrefs.isGuestModeEnabled(context)) {
                    s = LauncherPrefs.getGuestModeHiddenApps(context);
                }
                for (int i = 0; i < queryIntentActivities.size(); ++i) {
                    final String flattenToString = new ComponentName(queryIntentActivities.get(i).activityInfo.applicationInfo.packageName, queryIntentActivities.get(i).activityInfo.name).flattenToString();
                    // In guest mode the hidden-apps string lists flattened component names, each
                    // followed by ';'. The contains check on "name;" therefore skips hidden
                    // entries.
                    if (s == null || !s.contains(flattenToString + ";")) {
                        this.installedApps.add(new AppInfo(packageManager, queryIntentActivities.get(i), model.iconHelper, null));
                    }
                }
            }
        }
    }
    
    @Override
    public View getItem(final int index) {
        int size = 0;
        // Mode 0 uses the add-item size and mode 1 the app icon size; any other mode leaves size
        // at 0.
        switch (this.mode) {
            case 0: {
                size = this.context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                break;
            }
            case 1: {
                size = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                break;
            }
        }
        View itemView = null;
        ViewGroup.LayoutParams layoutParams = null;
        for (final Object item : this.apps) {
            final FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo)item;
            // The first saved entry whose position equals the slot index decides the slot; later
            // entries with the same position are ignored.
            if (freeStyleAppInfo.getPosition() == index) {
                final ComponentName componentName = freeStyleAppInfo.getComponentName();
                AppInfo appInfo = null;
                for (final Object installed : this.installedApps) {
                    final AppInfo candidate = (AppInfo)installed;
                    // A null saved component never equals an installed one, so such an entry
                    // counts as not installed.
                    if (candidate.componentName.equals(componentName)) {
                        appInfo = candidate;
                        break;
                    }
                }
                if (appInfo != null) {
                    switch (this.mode) {
                        case 0: {
                            itemView = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, (ViewGroup)null);
                            break;
                        }
                        case 1: {
                            itemView = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, (ViewGroup)null);
                            break;
                        }
                    }
                    final ImageView imageView = (ImageView)itemView.findViewById(R.id.icon);
                    final TextView textView = (TextView)itemView.findViewById(R.id.title);
                    imageView.setImageBitmap(appInfo.iconBitmap);
                    itemView.setOnTouchListener(this.iconTouchListener);
                    if (this.showTitle) {
                        textView.setText(appInfo.title);
                    }
                    else {
                        textView.setVisibility(View.GONE);
                    }
                    // TemplateClickListener launches this tagged ComponentName in mode 1. The add
                    // placeholder has no tag, so a click on it opens the picker.
                    itemView.setTag((Object)componentName);
                }
                // A slot assigned to an app missing from installedApps returns null, and ShapeView
                // shows an empty view there rather than the add placeholder.
                if (itemView == null) {
                    return null;
                }
                // The width is fixed to size; -2 is WRAP_CONTENT, so the height grows to fit the
                // title.
                layoutParams = new ViewGroup.LayoutParams(size, -2);
                break;
            }
        }
        // no app assigned to this slot: show the add placeholder
        if (itemView == null) {
            itemView = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
            layoutParams = new ViewGroup.LayoutParams(size, size);
        }
        itemView.setLayoutParams(layoutParams);
        itemView.setOnClickListener(this.itemClickListener);
        // The slot index becomes the view id, and TemplateClickListener passes it to the picker as
        // the chosen position.
        itemView.setId(index);
        return itemView;
    }
    
    @Override
    public int getMaxItems() {
        return 14;
    }
    
    @Override
    public void setItems(final List apps) {
        this.apps = apps;
    }
    
    @Override
    public void setShowTitle(final boolean showTitle) {
        this.showTitle = showTitle;
    }
    
    @Override
    public void setCount(final int itemCount) {
        this.itemCount = itemCount;
    }
    
    @Override
    public int getItemType() {
        return 102;
    }
    
    @Override
    public IconPosition getPosition(final int index) {
        int x = 0;
        int y = 0;
        // An index past the chosen table's end keeps (0, 0). Worked example: screen width 1080,
        // count 6, index 2 reads {11, 2}, giving x = 12 * 1080 / 14 = 925 and y = 3 * 1080 / 12 =
        // 270 in integer arithmetic.
        if (this.itemCount < 13) {
            if (index < 12) {
                x = this.positionTable[1][index][0];
                y = this.positionTable[1][index][1];
                x = (x + 1) * this.screenWidth / 14;
                y = (y + 1) * this.screenWidth / 12;
            }
        }
        else if (index < 14) {
            x = this.positionTable[0][index][0];
            y = this.positionTable[0][index][1];
            x = (x + 1) * this.screenWidth / 14;
            y = (y + 1) * this.screenWidth / 12;
        }
        return new IconPosition(x, y);
    }
    
    @Override
    public int getRowCount() {
        return 12;
    }
    
    @Override
    public void setGap(final int shapeSize) {
        // FreeStyleWidget passes its widget id here, and TemplateClickListener forwards this value
        // to AppsSelectActivity.startForWidget.
        this.shapeSize = shapeSize;
    }
    
    @Override
    public int getPadding() {
        return 1;
    }
    
    @Override
    public void setMode(final int mode) {
        this.mode = mode;
    }
    
    @Override
    public int getCount() {
        // ShapeView creates this many children, so with a count above 14 the extra slots sit at
        // (0, 0).
        return this.itemCount;
    }
    private int[][][] positionTable;
    private boolean showTitle;
    int shapeSize;
    public int screenWidth;
    int mode;
    public int itemCount;
    public Context context;
    private List installedApps;
    List apps;
    private View.OnTouchListener iconTouchListener;
    private View.OnClickListener itemClickListener;
}
