package com.teltenia.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.charging.model.MobiOfferService;
import com.lib.ch.ChargingVersionService;
import com.teltenia.ad.AdEncoder;
import com.teltenia.launcher.content.DrawerAppsLoader;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.locker.UnlockPatternActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.slidingmenu.QuickSettingsPanel;
import app.ads.AdManager;
import stats.tracking.events.AnalyticsEngine;
import common.lib.app.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

class LauncherActionReceiver extends BroadcastReceiver {
    final Launcher launcher;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.teltenia.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
            ArrayList<ComponentName> components = intent.getParcelableArrayListExtra("intent_key_apps");
            String name = intent.getStringExtra("intent_key_title");
            ArrayList<ShortcutInfo> allSelectApps = new ArrayList<ShortcutInfo>();
            for (ComponentName component : components) {
                if (component == null) {
                    continue;
                }
                ShortcutInfo info = new ShortcutInfo(component, launcher.iconCache);
                allSelectApps.add(info);
            }
            int size = allSelectApps.size();
            if (size > 0) {
                FolderInfo folderInfo = launcher.addFolder(-200L, name);
                int perRow = size < 5 ? 2 : (size < 10 ? 3 : 4);
                for (int i = 0; i < size; i++) {
                    int cellX = i / perRow;
                    int cellY = i % perRow;
                    ShortcutInfo info = allSelectApps.get(i);
                    LauncherModel.addOrMoveItemInDatabase(launcher, info, folderInfo.id, 0, cellX, cellY);
                    folderInfo.add(info);
                }
                LauncherModel.desktopFolders.put(folderInfo.id, folderInfo);
                boolean refreshAll = intent.getBooleanExtra("extra_refresh_allapps_view", false);
                if (refreshAll) {
                    launcher.rebuildAllAppsView();
                } else {
                    launcher.appsView.onComponentsUpdated(components, new ArrayList<ComponentName>());
                }
            }
        } else if (action.equals("com.teltenia.launcher.ACTION_TOUCHER_ADD_FAVORITE_APPS")) {
            String apps = intent.getStringExtra("extra_toucher_add_favorite_apps_strings");
            ChoseAppsActivity.start(launcher,
                    AppLaunchUtils.parseComponentList(apps), launcher.getString(R.string.sidebar_favorite_app_title),
                    51);
        } else if (action.equals("com.teltenia.launcher.ACTION_TOUCHER_CHANGE_BRIGHTNESS")) {
            int progress = intent.getIntExtra("extra_change_brightness_progress", -1);
            QuickSettingsPanel.applyBrightness(progress, launcher);
        } else if (action.equals("com.teltenia.launcher.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS")) {
            int progress = intent.getIntExtra("extra_change_brightness_progress", -1);
            QuickSettingsPanel.updateBrightness(progress, launcher);
        } else if (action.equals("com.teltenia.launcher.ACTION_HIDE_APPS_CHANGE")) {

            List<Integer> foldersId = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
            if (foldersId == null || foldersId.size() == 0) {
                return;
            }
            ArrayList updateHideFolderInfos = intent
                    .getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
            for (int i = 0; i < foldersId.size(); i++) {
                FolderInfo folderInfo = (FolderInfo) LauncherModel.folders.get((long) foldersId.get(i));
                List updateHideFolderInfo = (List) updateHideFolderInfos.get(i);
                launcher.updateFolderContents(folderInfo, updateHideFolderInfo, false);
            }
        } else if (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
            if (LauncherPrefs.isDrawerBlurWallpaper(launcher)
                    || LauncherPrefs.isDockColorFromWallpaper(launcher)
                    || TextUtils.equals("auto", LauncherPrefs.getColorMode(launcher))) {
                TaskExecutor.execute(new ResetDesktopWallpaperRunnable(this));
            }
            LauncherPrefs.setDesktopKkColorWallpaper(launcher, 16777215);
            launcher.updateWallpaperColors();
            launcher.refreshWallpaperViews();
        } else if (action.equals("com.teltenia.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
            ComponentName componentName = intent.getParcelableExtra("extra_widget_componentname");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
            String cnAppWidgetId = prefs.getString("KEY_GESTURE_WIDGET_CN_ID", "");
            String cn = componentName.flattenToString();
            if (cnAppWidgetId.indexOf(cn) > -1) {
                StringBuilder sb = new StringBuilder();
                String[] cnAppWidgetIds = cnAppWidgetId.split(";");
                for (int i = 0; i < cnAppWidgetIds.length; ++i) {
                    String cids = cnAppWidgetIds[i];
                    String[] split = cids.split(":");
                    if (split.length == 2) {
                        if (!split[0].equals(cn)) {
                            sb.append(cids).append(";");
                        } else {
                            int appWidgetId = Integer.parseInt(split[1]);
                            launcher.getAppWidgetHost().deleteAppWidgetId(appWidgetId);
                            launcher.gestureWidgetIds.remove(Integer.valueOf(appWidgetId));
                        }
                    }
                }
                prefs.edit().putString("KEY_GESTURE_WIDGET_CN_ID", sb.toString()).commit();
            }
        } else if (action.equals("com.teltenia.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
            ComponentName componentName = intent.getParcelableExtra("extra_widget_componentname");
            if (componentName != null) {
                List<AppWidgetProviderInfo> appWidgetProviderInfoList =
                        (List<AppWidgetProviderInfo>) LauncherModel.widgetProvidersByPackage.get(componentName.getPackageName());
                if (appWidgetProviderInfoList != null) {
                    for (AppWidgetProviderInfo info : appWidgetProviderInfoList) {
                        if (TextUtils.equals(componentName.toString(), info.provider.toString())) {
                            PendingAppWidgetInfo pendingInfo = new PendingAppWidgetInfo(info, null, null);
                            long screenId = intent.getLongExtra("extra_widget_screen", -1);
                            final int[] cellInfo = intent.getIntArrayExtra("extra_widget_cell");
                            final int[] spanInfo = intent.getIntArrayExtra("extra_widget_span");
                            if (screenId != -1 && spanInfo.length == 2 && cellInfo.length == 2) {
                                launcher.customWidgetAdded = true;
                                launcher.customWidgetCell = cellInfo;
                                launcher.addAppWidget(pendingInfo, -100, screenId, cellInfo, spanInfo, null);
                            }
                            break;
                        }
                    }
                }
                if (!launcher.customWidgetAdded) {
                    AppLaunchUtils.launchPackage(launcher, componentName.getPackageName());
                }
            }
        } else if (action.equals("com.teltenia.launcher.ACTION_APPLY_THEME")) {
            String mPkg = intent.getStringExtra("EXTRA_THEME_PKG");
            String mName = intent.getStringExtra("EXTRA_THEME_NAME");
            if (TextUtils.equals("com.teltenia.launcher.androidN_1", mPkg)) {
                LauncherPrefs.setFolderPreviewStyle(launcher, "clip");
            } else if (FeatureFlags.isCoomPackage && TextUtils.equals("com.teltenia.launcher.androidS8.unity", mPkg)) {
                LauncherPrefs.setFolderPreviewStyle(launcher, "grid2");
                LauncherPrefs.setFolderPreviewBackground(launcher, "6");
            } else if (TextUtils.equals("com.teltenia.launcher.squre", mPkg)) {
                LauncherPrefs.setFolderPreviewStyle(launcher, "grid3");
                LauncherPrefs.setFolderPreviewBackground(launcher, "2");
            } else if (TextUtils.equals("com.teltenia.launcher.rounded.squre", mPkg)) {
                LauncherPrefs.setFolderPreviewStyle(launcher, "grid3");
                LauncherPrefs.setFolderPreviewBackground(launcher, "8");
            } else if (TextUtils.equals("com.teltenia.launcher.androidS10", mPkg)) {
                LauncherPrefs.setFolderPreviewStyle(launcher, "grid2");
                LauncherPrefs.setFolderPreviewBackground(launcher, "6");
            } else if (TextUtils.equals("native", mPkg)) {
                LauncherPrefs.setFolderPreviewStyle(launcher, "grid2");
                LauncherPrefs.setFolderPreviewBackground(launcher, "2");
            } else if (TextUtils.equals("com.teltenia.launcher.androidL", mPkg)) {
                if (FeatureFlags.isEmuiPackage || FeatureFlags.isMiPackage) {
                    LauncherPrefs.setFolderPreviewStyle(launcher, "grid3");
                    LauncherPrefs.setFolderPreviewBackground(launcher, "8");
                } else if (FeatureFlags.isCoomPackage) {
                    LauncherPrefs.setFolderPreviewStyle(launcher, "grid2");
                    LauncherPrefs.setFolderPreviewBackground(launcher, "6");
                } else if (FeatureFlags.isPixelPackage) {
                    LauncherPrefs.setFolderPreviewStyle(launcher, "clip");
                }
            }
            final String packageName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
            LauncherPrefs.setThemeFileName(context, packageName);
            LauncherPrefs.setThemeAppName(launcher, mName);
            LauncherPrefs.setThemePackageName(launcher, mPkg);
        } else if (action.equals("com.teltenia.launcher.ACTION_COLOR_THEME_SETTING")) {
            final boolean bResetThemePkg = intent.getBooleanExtra("EXTRA_PREF_CHANGE", false);
            if (bResetThemePkg) {
                LauncherPrefs.setThemePackageName(launcher, "com.teltenia.launcher");
            }
            LauncherPrefs.setThemePackageName(launcher, "com.teltenia.launcher.colortheme");
            LauncherPrefs.setThemeAppName(launcher, (launcher.getString(R.string.android_color_theme)));
            launcher.colorThemeChanged = true;
        } else if (action.equals("com.teltenia.launcher.ACTION_KIDZONE_ACTIVITY")) {
            launcher.kidZoneActive = true;
        } else if (action.equals("com.teltenia.launcher.ACTION_KIDZONE_FINISH")) {
            launcher.kidZoneActive = false;
        } else if (action.equals("com.teltenia.launcher.ACTION_UNLOCK_GUEST_MODE")) {
            AppLaunchUtils.prepareGuestMode(launcher, "com.teltenia.launcher.coom");

            String password = LauncherPrefs.getUnlockPattern(launcher);
            if (password != null && !password.isEmpty()) {
                if (LauncherPrefs.isGuestModeEnabled(launcher)) {
                    UnlockPatternActivity.startUnlock(launcher, 1106, null, null);
                } else {
                    UnlockPatternActivity.startUnlock(launcher, 1105, null, null);
                }
                AnalyticsEngine.logEvent(launcher.getApplicationContext(), "Sidebar", "guestModeClickHasSetPassword");
            } else {
                launcher.enterGuestMode();
                AnalyticsEngine.logEvent(launcher.getApplicationContext(), "Sidebar", "guestModeClickNotSetPassword");
            }
        } else if (action.equals("com.teltenia.launcher.ACTION_UPDATE_UNREAD")) {
            Launcher.missedCallCount = LauncherPrefs.getPrefStringByKey(launcher,
                    "pref_more_missed_call_count_string");
            Launcher.missedCallApp = LauncherPrefs.getMissedCallDockApp(launcher);
            Launcher.unreadSmsCount = LauncherPrefs.getPrefStringByKey(launcher,
                    "pref_more_unread_sms_count_string");
            Launcher.unreadSmsApp = LauncherPrefs.getUnreadSmsDockApp(launcher);
            launcher.updateUnreadViews(false);
        } else if (action.equals("com.teltenia.launcher.ACTION_UNREAD_UPDATE_APP")) {
            String packageName = intent.getStringExtra("extra_app_componentname");
            launcher.updateUnreadForApp(packageName);
        } else if (action.equals("com.teltenia.launcher.ACTION_KK_THEME_ICON_CHANGE")) {
            boolean kk_enable = intent.getBooleanExtra("com.teltenia.launcher.ACTION_KK_THEME_ICON_CHANGE",
                    false);
            if (Launcher.kkThemeIconEnabled != kk_enable) {
                Launcher.kkThemeIconEnabled = kk_enable;
                launcher.onLookChanged(Launcher.kkThemeIconEnabled, "THEME");
            }
        } else if (action.equals("com.teltenia.launcher.ACTION_GROUPS_CHANGE")) {
            // APP抽屉分组有改动
            if (launcher.drawerContainer != null && launcher.appsView != null) {
                launcher.updateDrawerGroups();
                Launcher.groupsChanged = true;
                launcher.drawerContainer.rebuildTabs();
                launcher.appsView.setAppsAndFolders(new ArrayList(launcher.model.allAppsList.data));
                launcher.appsView.setCurrentPage(0);
                launcher.appsView.sortAll();
            }
        } else if (action.equals("com.teltenia.launcher.ACTION_ALL_APPS")) {
            // 进入APP抽屉
            launcher.showAllApps(true, PageTarget.Applications, true);
        } else if (action.equals("com.teltenia.launcher.ACTION_SHOW_TEACHING_VIEW") || action.equals("com.teltenia.launcher.ACTION_TOOLBOX_COOL_HELP")) {
            launcher.showTeachingView();
        } else if (action.equals("com.teltenia.launcher.ACTION_UPDATA_DRAWER_SOFT")) {
            DrawerAppsLoader.getInstance(launcher).refresh();
        } else if (action.equals(launcher.getPackageName() + ".VERSION_CONTROL_ACTION")) {
            // Nothing to do for this action.
        } else if (action.equals(launcher.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION")) {
            launcher.handler.postDelayed(new ShowUnlockScreenAdRunnable(this), 1000);

        } else if (action.equals(launcher.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION")) {
            if (MobiOfferService.shouldRefreshOffers(launcher.getApplicationContext())) {
                try {
                    MobiOfferService.refreshOffers(launcher.getApplicationContext(), AdEncoder.getKey(launcher));
                } catch (Exception e) {
                    // Do nothing
                }
            }
            if (ChargingVersionService.isLoadVersionData(context)) {
                ChargingVersionService.startService(context);
            }

            if (AppLaunchUtils.isBillingEnabled(launcher.getApplicationContext()) == false) {
                AdManager.getInstance(context).preloadAllAds(context);
            }

            if (AppLaunchUtils.isBillingEnabled(launcher) && System.currentTimeMillis() - launcher.lastPriceQueryTime > 24 * 60 * 60 * 1000) {
                if (null != launcher.billingManager)
                    launcher.billingManager.queryProductPrices();
            }
        } else if (action.equals("com.teltenia.launcher.coom.SEND_PURCHASE_FAIL_INTENT")) {
            if (null != launcher.billingManager) {
                final boolean isConnect = launcher.billingConnected;
            }
        } else if (action.equals("com.teltenia.launcher.ACTION_UPDATA_COLOR_WALLPAPER")) {
            int typeFlag = intent.getIntExtra("action_updata_color_wallpaper_intent_key", 0);
            launcher.updateColorWallpaper(typeFlag);
        } else if (action.equals(launcher.getPackageName() + ".ACTION_SEND_TO_DESKTOP")) {
            InstallShortcutReceiver.installShortcut(context, intent);
        } else if (action.equals(launcher.getPackageName() + ".ACTION_SHOW_WORKSPACE")) {
            if (launcher.workspace != null && launcher.workspace.getVisibility() == View.INVISIBLE) {
                launcher.workspace.setVisibility(View.VISIBLE);
                launcher.workspace.getPageIndicator().setVisibility(View.VISIBLE);
            }
            if (launcher.hotseat != null && launcher.hotseat.getVisibility() == View.INVISIBLE) {
                launcher.hotseat.setVisibility(View.VISIBLE);
            }
        } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            launcher.closeSystemDialogs();
        } else if (action.equals(Intent.ACTION_DATE_CHANGED) ||
                action.equals(Intent.ACTION_TIME_CHANGED)) {
            launcher.onDateChanged();
        } else if (action.equals("com.teltenia.launcher.ACTION_TOOLBOX_HIDE_APPS")) {
            Launcher.hideAppsRequested = true;
            // Sent by the system tools screen, which Back on the hidden-apps screen returns to.
            Launcher.returnToToolbox = true;
            launcher.workspace.setVisibility(View.INVISIBLE);
            launcher.hotseat.setVisibility(View.INVISIBLE);
            launcher.workspace.getPageIndicator().setVisibility(View.INVISIBLE);
            if (launcher.overlayLayout != null) {
                launcher.overlayLayout.setVisibility(View.INVISIBLE);
            }
            launcher.handler.postDelayed(new HideAppsRunnable(this), 300);
        } else if (action.equals("com.teltenia.launcher.ACTION_TOOLBOX_FLASH_CALL")) {
            launcher.openFlashCall();
        }
    }
    LauncherActionReceiver(Launcher launcher) {
        this.launcher = launcher;
    }
}
