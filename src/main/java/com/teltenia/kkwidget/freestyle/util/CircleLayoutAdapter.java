/*
 * Lays out app shortcuts on a circle and builds one view per slot. The constructor snapshots the
 * launcher's app list, and queries launcher activities instead when that list is empty. Callers
 * set count, items, mode and showTitle first. getPosition then places slot N on the circle.
 * getItem returns the matching app's icon view, an add-item placeholder for an empty slot, or null
 * when the slot's app is not in the snapshot. Each returned view gets the adapter's shared click
 * listener and carries its slot index as its view id.
 */
package com.teltenia.kkwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.DisplayMetrics;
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
import java.util.Iterator;
import java.util.List;

public class CircleLayoutAdapter implements CircleLayout {
    private boolean showTitle;
    /**
     * Number of slots on the circle; getPosition divides 360 by it, so it must be non-zero before
     * any position is requested.
     */
    int count ;
    /**
     * FreeStyleAppInfo entries; each one's getPosition() names the slot it fills, and a slot with
     * no entry shows the add-item view.
     */
    List items ;
    /**
     * Installed apps used to turn an item's component name into its icon and title.
     */
    private List appList ;
    Context context ;
    int gap ;
    /**
     * 0 selects the edit-mode layout and size, 1 the show-mode layout and the app icon size.
     */
    int mode ;
    private View.OnClickListener clickListener;
    private View.OnTouchListener touchListener;
    private int screenWidth ;

    public CircleLayoutAdapter(Context context) {
        this.showTitle = false;
        this.items = new ArrayList();
        this.mode = 0;
        this.touchListener = new AdapterTouchListener(this);
        this.clickListener = new AdapterClickListener(this);
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        LauncherModel model = LauncherAppState.getInstance().getModel();
        // The list is cloned, so the fallback entries added below do not touch the model's own
        // list.
        this.appList = (ArrayList<AppInfo>) model.allAppsList.data.clone();
        if (this.appList.size() == 0) {
            PackageManager mPm = context.getPackageManager();
            Intent mainIntent = new Intent("android.intent.action.MAIN", null);
            mainIntent.addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> apps = mPm.queryIntentActivities(mainIntent, 0);
            if (apps != null && !apps.isEmpty()) {
                String hiddenApps = null;
                // Hidden-app filtering applies only while guest mode is on;
                // otherwise every launcher activity is kept.
                if (LauncherPrefs.isGuestModeEnabled(context)) {
                    hiddenApps = LauncherPrefs.getGuestModeHiddenApps(context);
                }

                for(int count = 0; count < apps.size(); ++count) {
                    ResolveInfo item = apps.get(count);
                    ComponentName cn = new ComponentName(item.activityInfo.applicationInfo.packageName, item.activityInfo.name);
                    String com1 = cn.flattenToString();
                    // A component is dropped when its flattened name followed by ';' appears
                    // anywhere in the hidden-apps string.
                    if (hiddenApps == null || !hiddenApps.contains(com1 + ";")) {
                        AppInfo appInfo = new AppInfo(mPm, item, model.iconHelper, null);
                        this.appList.add(appInfo);
                    }
                }
            }
        }

    }

    /**
     * Places slot positionId on a circle centred at (screenWidth/2, screenWidth/2) with radius
     * screenWidth/2.5. Slot 0 is at the top and later slots go clockwise, since screen y grows
     * downwards. E.g. width 1000 and count 4 give centre 500 and radius 400; slot 0 sits at -90
     * degrees, giving (500, 100), and slot 1 at 0 degrees, giving (900, 500).
     */
    public IconPosition getPosition(int positionId) {
        int centerX = this.screenWidth / 2;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        int height = (int)(this.screenWidth / 2.5F);
        // 360 / count is integer division, so 7 slots step by 51 degrees. The result is turned
        // into radians by multiplying by pi/180.
        double angle = (360 / this.count * positionId - 90.0D) * 0.017453292519943295D;
        int x = (int)((double)centerX + (double)height * Math.cos(angle));
        int y = (int)((double)centerX + (double)height * Math.sin(angle));
        return new IconPosition(x, y);
    }

    /**
     * Builds the view for one slot. Any mode other than 0 or 1 leaves the width at 0.
     */
    public View getItem(int positionId) {
        int mShortCutWidth = 0;
        switch(this.mode) {
            case 0:
                mShortCutWidth = this.context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                break;
            case 1:
                mShortCutWidth = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        }

        // A slot counts as filled when some item reports this positionId; the first match wins.
        boolean isExist = false;
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            FreeStyleAppInfo appInfo = (FreeStyleAppInfo)iterator.next();
            if(appInfo.getPosition() == positionId) {
                isExist = true;
                break;
            }
        }

        View view = null;
        ViewGroup.LayoutParams params;
        if(isExist) {
            FreeStyleAppInfo item = null;
            Iterator itemIterator = this.items.iterator();

            while(itemIterator.hasNext()) {
                FreeStyleAppInfo cn = (FreeStyleAppInfo)itemIterator.next();
                if(cn.getPosition() == positionId) {
                    item = cn;
                    break;
                }
            }

            ComponentName cn1 = item.getComponentName();
            AppInfo appInfo1 = null;

            // The item's component is looked up in the installed-app snapshot. With no match, the
            // slot yields null rather than a placeholder.
            for(Iterator appIterator = this.appList.iterator(); appIterator.hasNext(); ) {
                AppInfo ai = (AppInfo)appIterator.next();
                if(ai.componentName.equals(cn1)) {
                    appInfo1 = ai;
                    break;
                }
            }

            if(appInfo1 == null) {
                view = null;
            } else {
                switch(this.mode) {
                    case 0:
                        view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, (ViewGroup)null);
                        break;
                    case 1:
                        view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, (ViewGroup)null);
                }

                // Both item layouts must contain icon and title views; the title is hidden unless
                // showTitle is set.
                ImageView icon = (ImageView)view.findViewById(R.id.icon);
                TextView title = (TextView)view.findViewById(R.id.title);
                icon.setImageBitmap(appInfo1.iconBitmap);
                view.setOnTouchListener(this.touchListener);
                if(this.showTitle) {
                    title.setText(appInfo1.title);
                } else {
                    title.setVisibility(View.GONE);
                }

                // The tag carries the component name, and the view id set below carries the slot.
                view.setTag(cn1);
            }

            if(view == null) {
                return null;
            } else {
                // Filled slots use wrap-content height (-2), while the add-item placeholder below
                // is square.
                params = new ViewGroup.LayoutParams(mShortCutWidth, -2);
            }
        } else {
            view = View.inflate(this.context, R.layout.freestyle_widget_additem, (ViewGroup)null);
            params = new ViewGroup.LayoutParams(mShortCutWidth, mShortCutWidth);
        }

        if(view == null) {
            return null;
        } else {
            view.setLayoutParams(params);
            view.setOnClickListener(this.clickListener);
            // The view id is the slot index; the click listener is shared by every slot.
            view.setId(positionId);
            return view;
        }
    }

    /**
     * Fixed value that does not depend on count, items or mode, as are getRowCount, getMaxItems
     * and getItemType below.
     */
    public int getPadding() {
        return 14;
    }

    public int getCount() {
        return this.count;
    }

    public int getRowCount() {
        return 6;
    }

    public int getMaxItems() {
        return 20;
    }

    public int getItemType() {
        return 101;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are seen by getItem.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
