/*
 * Shows a grid of apps from one of two lists saved in LauncherPrefs: request code 1001 uses
 * setHiddenApps/getHiddenApps and 1002 uses the private-folder entries. The code comes from the
 * "extra_request_code" extra. The saved value is one ";"-separated string, and refreshApps turns
 * it into package names or component lists for SimpleHideAppsView. Edit results come back through
 * onActivityResult, which saves the new string and runs refreshApps again. onCreate registers a
 * screen-off receiver that onDestroy unregisters, and onDestroy also broadcasts
 * ACTION_SHOW_WORKSPACE.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.toolbox.SystemToolsActivity;

import stats.tracking.events.ActivityTracker;

import java.util.ArrayList;
import java.util.Iterator;

public class HideAppsShowActivity
extends Activity {
    /**
     * Package names handed to the view's package filter in mode 1001, rebuilt on each refresh.
     */
    private ArrayList hiddenPackages = new ArrayList();
    /**
     * The raw ";"-separated string for the current mode; null leaves the 1001 list empty.
     */
    String savedApps;
    private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
    private SimpleHideAppsView hideAppsView;
    /**
     * Decides which list refreshApps loads, and starts at 1001 until the launch extra or a result
     * changes it.
     */
    int requestCode = 1001;
    ArrayList appList = new ArrayList();
    /**
     * Set in onCreate from the showing flag that start() writes before launching.
     */
    public static boolean sHideAppsEnabled = false;

    /**
     * bl true, as passed by refresh(), skips updatePageLayout, while false re-lays out the view
     * after filtering.
     */
    private void refreshApps(boolean bl) {
        ArrayList arrayList;
        String[] arrstring;
        int n;
        ArrayList arrayList2;
        switch (this.requestCode) {
            default: {
                break;
            }
            case 1002: {
                this.appList = AppLaunchUtils.parseComponentList(this.savedApps);
                if (this.hideAppsView != null) {
                    this.hideAppsView.updateAppsList(this.appList);
                }
                break;
            }
            case 1001: {
                // The list is recreated if null, as onDestroy leaves it, and otherwise cleared so
                // that entries never pile up across refreshes.
                arrayList2 = this.hiddenPackages;
                if (arrayList2 == null) {
                    this.hiddenPackages = new ArrayList();
                } else {
                    arrayList2.clear();
                }
                if (this.savedApps != null) {
                    arrayList = null;
                    // With Launcher.useComponentFilter on, the guest-mode component list is parsed
                    // once, before the loop.
                    if (Launcher.useComponentFilter) {
                        arrayList = AppLaunchUtils.parseComponentList(LauncherPrefs.getGuestModeHiddenApps(this));
                    }
                    // For example "p/c;q/d;" splits to ["p/c", "q/d"], since split drops the
                    // trailing empty string, and then reduces to "p" and "q". A package listed
                    // twice is added twice.
                    arrstring = this.savedApps.split(";");
                    for (n = 0; n < arrstring.length; ++n) {
                        if (arrstring[n] == null || arrstring[n].isEmpty()) continue;
                        // Entries are stored as "package/class"; the view filters by package
                        arrstring[n] = arrstring[n].split("/")[0];
                        // packages already filtered as components are skipped
                        boolean bl2 = false;
                        if (arrayList != null) {
                            Iterator iterator = arrayList.iterator();
                            while (iterator.hasNext()) {
                                if (TextUtils.equals(((ComponentName)iterator.next()).getPackageName(), (CharSequence)arrstring[n])) {
                                    bl2 = true;
                                    break;
                                }
                            }
                        }
                        if (bl2) continue;
                        this.hiddenPackages.add(arrstring[n]);
                    }
                }
                if (this.hideAppsView != null) {
                    this.hideAppsView.filterByPackages(this.hiddenPackages);
                }
                break;
            }
        }
        if (this.hideAppsView != null && !bl) {
            this.hideAppsView.updatePageLayout();
        }
    }

    @Override
    protected void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Only result code -1 with non-null data goes on, and any other result leaves the lists as
        // they were.
        if (n2 != -1) {
            return;
        }
        if (intent == null) {
            return;
        }
        if (n == 33) {
            this.requestCode = 1001;
            // Each app string is followed by ";", so ["p/c", "q/d"] becomes "p/c;q/d;", which is
            // the form refreshApps splits.
            StringBuffer stringBuffer = new StringBuffer();
            ArrayList<String> apps = intent.getStringArrayListExtra("intent_key_apps");
            Iterator<String> iterator = apps.iterator();
            while (iterator.hasNext()) {
                String string2 = iterator.next();
                stringBuffer.append(string2);
                stringBuffer.append(";");
            }
            this.savedApps = stringBuffer.toString();
            // A failed save is only printed, and the refresh below still shows the new selection.
            try {
                LauncherPrefs.setHiddenApps(this, this.savedApps);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (n == 69) {
            // This result is stored as received, with no joining, and switches the screen to the
            // 1002 list.
            this.requestCode = 1002;
            this.savedApps = intent.getStringExtra("intent_key_apps");
            LauncherPrefs.setPrivateFolderApps(this, this.savedApps);
        } else {
            return;
        }
        this.refreshApps(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The slide-out transition is used only when Launcher.restartAnimation is 1.
        if (Launcher.restartAnimation == 1) {
            this.overridePendingTransition(0, R.anim.app_open_animation_slide_up_out);
        }
    }

    public static void start(Activity activity, int n) {
        // The showing flag is saved before launching, so onCreate reads it back into
        // sHideAppsEnabled.
        LauncherPrefs.setHideAppsIsShowing(activity, true);
        Intent intent = new Intent(activity, HideAppsShowActivity.class);
        intent.putExtra("extra_request_code", n);
        activity.startActivity(intent);
    }

    public void refresh() {
        this.refreshApps(true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.hide_apps_show_activity_layout);
        Window window = this.getWindow();
        FeatureFlags.setStatusBarColor(this, Color.parseColor("#00000000"));
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(201326592);
            window.getDecorView().setSystemUiVisibility(1792);
            window.addFlags(Integer.MIN_VALUE);
            window.setNavigationBarColor(Color.parseColor("#4c000000"));
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        this.registerReceiver(this.screenOffReceiver, intentFilter);
        // Any code other than 1001 or 1002 leaves savedApps null and the notify button untouched,
        // so refreshApps only re-lays out the view.
        this.requestCode = this.getIntent().getIntExtra("extra_request_code", 1001);
        sHideAppsEnabled = LauncherPrefs.isHideAppsShowing(this);
        boolean bl = this.getResources().getConfiguration().orientation == 2;
        if (!bl) {
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int densityDpi = displayMetrics.densityDpi;
            int n = display.getWidth();
            int n2 = display.getHeight();
            Math.sqrt(n2 * n2 + n * n);
        }
        this.hideAppsView = (SimpleHideAppsView)this.findViewById(R.id.hide_app_viewgroup);
        switch (this.requestCode) {
            default: {
                break;
            }
            case 1002: {
                ((TextView)this.findViewById(R.id.hide_apps_show_title)).setText(R.string.editmode_private_folder_title);
                this.savedApps = LauncherPrefs.getPrivateFolderApps(this);
                break;
            }
            case 1001: {
                this.savedApps = LauncherPrefs.getHiddenApps(this);
                break;
            }
        }
        ((ImageView)this.findViewById(R.id.hide_app_edit_button)).setOnClickListener(new EditClickListener(this));
        // The notify button is shown and wired only for 1001 and hidden for 1002.
        ImageView notifyButton = (ImageView)this.findViewById(R.id.hide_app_notify_button);
        switch (this.requestCode) {
            default: {
                break;
            }
            case 1002: {
                notifyButton.setVisibility(View.GONE);
                break;
            }
            case 1001: {
                notifyButton.setVisibility(View.VISIBLE);
                notifyButton.setOnClickListener(new HideAppsClickListener(this));
                break;
            }
        }
        this.refreshApps(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastReceiver broadcastReceiver = this.screenOffReceiver;
        if (broadcastReceiver != null) {
            // unregisterReceiver throws when the receiver is not registered, so that failure is
            // caught to let teardown go on.
            try {
                this.unregisterReceiver(broadcastReceiver);
            }
            catch (Exception exception) {
                // empty catch block
            }
        }
        // Both lists are nulled after clearing, and refreshApps recreates hiddenPackages if it
        // runs again.
        this.hiddenPackages.clear();
        this.hiddenPackages = null;
        this.appList.clear();
        this.appList = null;
        this.hideAppsView.apps.clear();
        this.hideAppsView.apps = null;
        this.hideAppsView.removeAllViewsInLayout();
        Intent intent = new Intent();
        // The action is built from this app's package name, so the workspace is asked to show
        // again whenever this screen is destroyed.
        intent.setAction(this.getPackageName() + ".ACTION_SHOW_WORKSPACE");
        this.sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int n, KeyEvent keyEvent) {
        // Key code 4 opens SystemToolsActivity only once per set flag, since the flag is reset,
        // and the event still goes to super.
        if (n == 4 && Launcher.returnToToolbox) {
            this.startActivity(new Intent(this, SystemToolsActivity.class));
            Launcher.returnToToolbox = false;
            this.finish();
        }
        return super.onKeyDown(n, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
