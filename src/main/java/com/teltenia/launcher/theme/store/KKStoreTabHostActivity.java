/*
 * Hosts the theme store as a tab activity and handles its setup and teardown. onCreate initialises
 * ThemeConfig, reads the dialog extra, starts a StoreInitTask and may ask for storage permission.
 * onResume shows an icon-pack tip once, or again on request, and onDestroy cancels the task and
 * may end the process. The static start methods build the launching intent. updateMenu and
 * scaleTabIcons are static helpers that act on a given instance, and updateMenu depends on the
 * menu captured in onCreateOptionsMenu.
 */
package com.teltenia.launcher.theme.store;

import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import stats.tracking.events.ActivityTracker;
import lib.dialogs.core.DialogBuilder;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.config.ThemeConfig;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.Iterator;
import java.util.List;

public class KKStoreTabHostActivity extends TabActivity {
    RadioGroup tabGroup;
    /**
     * Ratio of the regular to the large icon dimension, set by scaleTabIcons.
     */
    float iconScale;

    /**
     * Started in onCreate, then cancelled and cleared in onDestroy so it does not outlive the
     * activity.
     */
    private StoreInitTask loadTask;

    TabHost tabHost;

    /**
     * Null until onCreateOptionsMenu runs; updateMenu does nothing while it is null.
     */
    Menu optionsMenu;

    /**
     * Taken from the "show_dialog_key" extra and reset once onResume shows the tip, so a requested
     * tip appears only once per launch.
     */
    public boolean showDialog;

    Toolbar toolbar;
    String currentTab;

    /**
     * Rebuilds the options menu from scratch: it is cleared on every call, and the Google Play
     * entry is added back only when showGooglePlay is true.
     */
    static void updateMenu(KKStoreTabHostActivity activity, boolean showGooglePlay) {
        Menu menu = activity.optionsMenu;
        if (menu != null) {
            menu.clear();
            if (showGooglePlay) {
                MenuItem item = activity.optionsMenu.add(activity.getString(R.string.menu_google_play));
                // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the item in the action bar
                // instead of the overflow.
                item.setShowAsAction(2);
                item.setIcon(R.drawable.pick_google_play);
            }
        }
    }

    // Scales the tab icons from the large icon size down to the regular icon size.
    static void scaleTabIcons(KKStoreTabHostActivity activity) {
        Resources resources = activity.getResources();
        // Example: a regular size of 48 over a large size of 64 gives 0.75, so a selector drawable
        // 64 pixels wide is bounded to 48 pixels.
        activity.iconScale = resources.getDimension(R.dimen.app_icon_size) / resources.getDimension(R.dimen.app_icon_size_large);
        Drawable themeIcon = resources.getDrawable(R.drawable.play_theme_tab_selector);
        themeIcon.setBounds(0, 0, (int) (themeIcon.getMinimumWidth() * activity.iconScale),
                (int) (themeIcon.getMinimumHeight() * activity.iconScale));
        ((RadioButton) activity.findViewById(R.id.theme_tab)).setCompoundDrawables(null, themeIcon, null, null);
        Drawable wallpaperIcon = resources.getDrawable(R.drawable.play_wallpaper_tab_selector);
        wallpaperIcon.setBounds(0, 0, (int) (wallpaperIcon.getMinimumWidth() * activity.iconScale),
                (int) (wallpaperIcon.getMinimumHeight() * activity.iconScale));
        ((RadioButton) activity.findViewById(R.id.wallpaper_tab)).setCompoundDrawables(null, wallpaperIcon, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ThemeConfig is initialised before super.onCreate, so it is ready before any content or
        // task of this activity is created.
        ThemeConfig.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_main_activity);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Integer.MIN_VALUE is the 0x80000000 bit, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
            // setStatusBarColor needs in order to take effect.
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        if (getIntent() != null) {
            this.showDialog = getIntent().getBooleanExtra("show_dialog_key", false);
        }
        this.loadTask = new StoreInitTask(this);
        this.loadTask.execute(new Integer[0]);

        if (Build.VERSION.SDK_INT >= 23) {
            // A result of 0 is PERMISSION_GRANTED.
            int checkSelfPermission = checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            int checkSelfPermission2 = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            // The dialog appears when either storage permission is missing, except when the system
            // wants a rationale for READ but not for WRITE. For example, a first run with both
            // permissions missing and neither rationale flag set shows it.
            if ((checkSelfPermission != 0 || checkSelfPermission2 != 0) && (!shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE") || shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE"))) {
                DialogBuilder dialogBuilder = new DialogBuilder(this);
                dialogBuilder.content(R.string.request_permission_toast);
                dialogBuilder.cancelable(false);
                dialogBuilder.positiveText(R.string.got_it);
                // PermissionRequester runs when the non-cancelable dialog is confirmed.
                dialogBuilder.onPositive(new PermissionRequester( this));
                dialogBuilder.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
    	// Finds this process's name among the running processes; it stays null if no entry
    	// matches.
    	int pid = android.os.Process.myPid();
        String processName = null;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningAppProcesses != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ActivityManager.RunningAppProcessInfo next = it.next();
                if (next.pid == pid) {
                    processName = next.processName;
                    break;
                }
            }
        }
        // On API 23 and later, a storage permission still missing plus a process name unequal to
        // the package name (a null name counts as unequal) releases the tracker and ends the
        // process.
        if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0 || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) && !TextUtils.equals(processName, getPackageName())) {
            ActivityTracker.release(getApplicationContext());
            View decorView = null;
            if (getWindow() != null) {
                decorView = getWindow().getDecorView();
            }
            if (decorView != null) {
                // ProcessKiller is posted 1500 ms later on the decor view; with no decor view to
                // post on, the process is killed immediately.
                decorView.postDelayed(new ProcessKiller(this), 1500);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        // cancel(true) also interrupts the worker thread if StoreInitTask is still running.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("Icon_Dialog", 0);
            // The tip shows on the first resume, because a missing preference defaults to true, or
            // whenever the launching intent asked for it.
            if (sharedPreferences.getBoolean("is_first_dialog", true) || this.showDialog) {
                // commit writes synchronously, so the flag is stored before the dialog appears.
                sharedPreferences.edit().putBoolean("is_first_dialog", false).commit();
                DialogBuilder dialogBuilder = new DialogBuilder(this);
                dialogBuilder.title(R.string.tip_about_icon_packs);
                dialogBuilder.content(R.string.icon_packs_prompt);
                dialogBuilder.positiveText(R.string.got_it);
                dialogBuilder.show();
                if (this.showDialog) {
                    this.showDialog = false;
                }
            }
        } catch (Exception e) {
        	// A failure while building the dialog is printed and ignored so super.onResume still
        	// runs.
        	e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Launches the store in a new task; the tab string is attached only when non-null, and z
     * becomes the show-dialog extra.
     */
    public static void start(Context context, String str, boolean z) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("show_dialog_key", z);
        if (str != null) {
            intent.putExtra("EXTRA_TAB_STRING", str);
        }
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as start, but context must be a Launcher, since it is cast to one to
     * launch through startActivitySafely with the clicked view.
     */
    public static void startFromLauncher(Context context, String str, boolean z, View view) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("show_dialog_key", z);
        if (str != null) {
            intent.putExtra("EXTRA_TAB_STRING", str);
        }
        ((Launcher)context).startActivitySafely(view, intent, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.optionsMenu = menu;
        return true;
    }

    /**
     * The Google Play item is recognised by its title, and every selection returns true, including
     * unmatched items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (getString(R.string.menu_google_play).equals(menuItem.getTitle())) {
            // Opens the store's asset browser only when its package is installed; otherwise a
            // not-found toast is shown.
            if (AppLaunchUtils.isPackageInstalled(this, "com.android.vending")) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"));
                startActivity(intent);
            } else {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only request code 123 is handled, and only the first grant result is checked; an empty
        // result counts as a denial, which shows a toast and finishes the activity.
        if (i == 123) {
            if (iArr.length <= 0 || iArr[0] != 0) {
                Toast.makeText(this, R.string.request_permission_fail, Toast.LENGTH_LONG).show();
                finish();
            } else {
                // On a grant, broadcasts ThemeOnlineView's UNINSTALLED_THEME_ACTION so its
                // receivers are notified.
                sendBroadcast(new Intent(ThemeOnlineView.UNINSTALLED_THEME_ACTION));
            }
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
    }
}
