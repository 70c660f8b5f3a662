/*
 * Shows up to five app icons from a ResolveInfo list in fixed slots. Tapping a slot launches that
 * app's activity, sends message 4097 to the given handler and logs an analytics event.
 * refreshItems rebuilds the slots in the constructor and in setRecentApps, loading icons through
 * loadAppIcon and setIconWithFallback.
 */
package com.teltenia.slidingmenu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltenia.launcher.LauncherAppState;
import com.teltenia.launcher.IconCache2;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;
import stats.tracking.events.Analytics;

import java.util.ArrayList;

public class RecentAppsView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private Handler handler;
    private View rootView;
    private ArrayList recentApps;
    private LinearLayout appLayout1;
    private LinearLayout appLayout2;
    private LinearLayout appLayout3;
    private LinearLayout appLayout4;
    private LinearLayout appLayout5;
    private ImageView appIcon1;
    private ImageView appIcon2;
    private ImageView appIcon3;
    private ImageView appIcon4;
    private ImageView appIcon5;
    IconCache2 iconCache;

    public RecentAppsView(Context ctx, ArrayList apps, Handler messageHandler) {
        super(ctx);
        context = ctx;
        recentApps = apps;
        handler = messageHandler;
        rootView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.siding_bar_recentapps_childview_first, this);
        appLayout1 = rootView.findViewById(R.id.recent_app_layout1);
        appLayout2 = rootView.findViewById(R.id.recent_app_layout2);
        appLayout3 = rootView.findViewById(R.id.recent_app_layout3);
        appLayout4 = rootView.findViewById(R.id.recent_app_layout4);
        appLayout5 = rootView.findViewById(R.id.recent_app_layout5);
        appIcon1 = rootView.findViewById(R.id.recent_app_img1);
        appIcon2 = rootView.findViewById(R.id.recent_app_img2);
        appIcon3 = rootView.findViewById(R.id.recent_app_img3);
        appIcon4 = rootView.findViewById(R.id.recent_app_img4);
        appIcon5 = rootView.findViewById(R.id.recent_app_img5);
        appLayout5.setOnClickListener(this);
        appLayout4.setOnClickListener(this);
        appLayout3.setOnClickListener(this);
        appLayout2.setOnClickListener(this);
        appLayout1.setOnClickListener(this);
        // Fetched once here; loadAppIcon fetches it again if it is still null.
        iconCache = LauncherAppState.getInstance().getIconCache();
        refreshItems();
    }

    private void refreshItems() {
        // Every slot is cleared and made unclickable first, so slots beyond a shorter new list
        // lose their old icon and stop responding.
        setIconDrawable(appIcon5, null);
        setIconDrawable(appIcon4, null);
        setIconDrawable(appIcon3, null);
        setIconDrawable(appIcon2, null);
        setIconDrawable(appIcon1, null);
        appLayout5.setClickable(false);
        appLayout4.setClickable(false);
        appLayout3.setClickable(false);
        appLayout2.setClickable(false);
        appLayout1.setClickable(false);
        int count;
        // count is the list size capped at 5. An empty list gives count 0, which reaches only
        // default, so every slot stays blank.
        if (recentApps.size() > 5) {
            count = 5;
        } else {
            count = recentApps.size();
        }

        // One fallback drawable serves every slot whose icon is missing or unusable.
        Drawable fallbackIcon = getResources().getDrawable(R.drawable.ic_launcher_info_normal_holo);
        Drawable icon;
        // fills the slots from the last used one down to the first
        switch (count) {
            // The cases have no break, so entry falls through every lower case. With 3 apps, it
            // starts at case 3 and fills slots 3, 2 and 1 from indexes 2, 1 and 0, leaving 4 and 5
            // blank.
            case 5:
                appLayout5.setClickable(true);
                icon = loadAppIcon((ResolveInfo) recentApps.get(4));
                setIconWithFallback(appIcon5, icon, fallbackIcon);
            case 4:
                appLayout4.setClickable(true);
                icon = loadAppIcon((ResolveInfo) recentApps.get(3));
                setIconWithFallback(appIcon4, icon, fallbackIcon);
            case 3:
                appLayout3.setClickable(true);
                icon = loadAppIcon((ResolveInfo) recentApps.get(2));
                setIconWithFallback(appIcon3, icon, fallbackIcon);
            case 2:
                appLayout2.setClickable(true);
                icon = loadAppIcon((ResolveInfo) recentApps.get(1));
                setIconWithFallback(appIcon2, icon, fallbackIcon);
            case 1:
                appLayout1.setClickable(true);
                icon = loadAppIcon((ResolveInfo) recentApps.get(0));
                setIconWithFallback(appIcon1, icon, fallbackIcon);
            default:
                break;
        }
    }

    /**
     * Slot n launches index n-1 of the list. An exception, such as an index past a shorter list,
     * is swallowed and skips the launch and the message, but the analytics event is still logged.
     */
    public void onClick(View view) {
        if (view == appLayout1) {
            try {
                AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo)this.recentApps.get(0)).activityInfo.packageName, ((ResolveInfo)this.recentApps.get(0)).activityInfo.name, false);
                sendMessage(4097);
            } catch (Exception e) {
            }

          Analytics.logEvent(context, "Sidebar", "Recent1 + Fav");
        }

        if (view == appLayout2) {
            try {
                AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo)this.recentApps.get(1)).activityInfo.packageName, ((ResolveInfo)this.recentApps.get(1)).activityInfo.name, false);
                sendMessage(4097);
            } catch (Exception e) {
            }

            Analytics.logEvent(context, "Sidebar", "Recent2 + Fav");
        }

        if (view == appLayout3) {
            try {
                AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo)this.recentApps.get(2)).activityInfo.packageName, ((ResolveInfo)this.recentApps.get(2)).activityInfo.name, false);
                sendMessage(4097);
            } catch (Exception e) {
            }

            Analytics.logEvent(context, "Sidebar", "Recent3 + Fav");
        }

        if (view == appLayout4) {
            try {
                AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo)this.recentApps.get(3)).activityInfo.packageName, ((ResolveInfo)this.recentApps.get(3)).activityInfo.name, false);
                sendMessage(4097);
            } catch (Exception e) {
            }

            Analytics.logEvent(context, "Sidebar", "Recent4 + Fav");
        }

        if (view == appLayout5) {
            try {
                AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo)this.recentApps.get(4)).activityInfo.packageName, ((ResolveInfo)this.recentApps.get(4)).activityInfo.name, false);
                sendMessage(4097);
            } catch (Exception e) {
            }

            Analytics.logEvent(context, "Sidebar", "Recent5 + Fav");
        }

    }

    /**
     * Tries the launcher's icon cache first and asks the package manager only when the cache
     * returns null. A null info or a package manager failure gives null, which setIconWithFallback
     * replaces.
     */
    private Drawable loadAppIcon(ResolveInfo info) {
        if (info == null) {
            return null;
        } else {
            if (iconCache == null) {
                iconCache = LauncherAppState.getInstance().getIconCache();
            }

            Drawable icon = iconCache.getIconForResolveInfo(info);
            if (icon == null) {
                PackageManager packageManager = context.getPackageManager();

                try {
                    icon = info.loadIcon(packageManager);
                } catch (Exception e) {
                }
            }

            return icon;
        }
    }

    private void sendMessage(int what) {
        if (handler != null) {
            handler.obtainMessage(what).sendToTarget();
        }

    }

    /**
     * Icons are set as the view's background, not its image content.
     */
    private void setIconDrawable(ImageView view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * Uses icon only if it is non-null and, for a BitmapDrawable, its bitmap is not recycled,
     * since drawing a recycled bitmap throws. Anything else, or an exception while checking, shows
     * the fallback.
     */
    private void setIconWithFallback(ImageView view, Drawable icon, Drawable fallbackIcon) {
        if (view != null) {
            try {
                if (icon != null && (!(icon instanceof BitmapDrawable) || !((BitmapDrawable) icon).getBitmap().isRecycled())) {
                    setIconDrawable(view, icon);
                } else {
                    setIconDrawable(view, fallbackIcon);
                }
            } catch (Exception e) {
                setIconDrawable(view, fallbackIcon);
            }

        }
    }

    /**
     * Replaces the list reference and redraws all five slots.
     */
    public void setRecentApps(ArrayList apps) {
        recentApps = apps;
        refreshItems();
    }
}
