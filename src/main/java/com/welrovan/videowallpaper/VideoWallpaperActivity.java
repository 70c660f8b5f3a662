/*
 * Hosts two wallpaper lists, an online store and local videos, as fragments in one container
 * switched by two tab buttons. onCreate shows a loading dialog, reads prime status from billing
 * and sizes the status bar strip. It then either starts the loads at once or first asks for
 * storage permission, whose result handler starts them. initTabs starts an online load and a local
 * load in parallel, each given the shared handler. refreshStore and showLocalFragment then put the
 * right fragment on screen once data has arrived. Fragments are found by tag before being added,
 * so each one is created once and afterwards only hidden or shown. The static startOnLocal flag,
 * set by start, picks which tab the first refresh selects.
 */
package com.welrovan.videowallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import ads.id.StatsReporter;

import com.teltenia.ad.billing.PrimeManager;

import com.welrovan.videowallpaper.fragment.LocalWallpaperFragment;
import com.welrovan.videowallpaper.fragment.StoreFragment;
import com.welrovan.videowallpaper.task.LocalVideoLoadTask2;
import com.welrovan.videowallpaper.task.OnlineWallpaperLoadTask;
import com.welrovan.videowallpaper.view.LoadingDialog;
import com.teltenia.launcher.coom.R;

public class VideoWallpaperActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult, so
     * results of other requests are ignored.
     */
    private static int PERMISSION_REQUEST = 1;

    Activity activity;
    LoadingDialog loadingDialog;
    public boolean launched = false;

    OnlineWallpaperLoadTask onlineLoadTask;
    LocalVideoLoadTask2 localLoadTask;
    /**
     * Passed to both load tasks; results come back through this handler to the activity.
     */
    private Handler handler = new WallpaperHandler(this);

    StoreFragment storeFragment;
    LocalWallpaperFragment localFragment;
    private String storeTag = "store";
    String localTag = "local";

    private RadioButton storeTab;
    private RadioButton localTab;

    private LinearLayout statusBar;

    /**
     * Static, so the value from the most recent start call holds for every instance until start is
     * called again; refreshStore reads it.
     */
    public static boolean startOnLocal;

    /** Prime status, read from billing when the screen opens; prime-only videos need it. */
    public static boolean isPrime;

    static void showLocalFragment(VideoWallpaperActivity activity) {
        // A lookup by tag finds a fragment the manager already holds, including one restored after
        // recreation, so a second copy is not added.
        activity.localFragment = (LocalWallpaperFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.localTag);
        LocalWallpaperFragment localFragment = activity.localFragment;
        if (localFragment == null) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            activity.localFragment = LocalWallpaperFragment.newInstance(activity.localTag);
            StoreFragment storeFragment = activity.storeFragment;
            if (storeFragment != null) {
                fragmentTransaction.hide(storeFragment);
            }
            fragmentTransaction.add(R.id.control, activity.localFragment, activity.localTag);
            // commitAllowingStateLoss does not throw when state is already saved, which lets this
            // run whenever the asynchronous load finishes. A transaction committed after that
            // point may be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        } else if (localFragment.adapter != null) {
            localFragment.refreshGrid();
        }
    }

    /**
     * Shows the store list once the online load has filled StoreFragment.items: the local tab when
     * the screen was started on it, else the store, whose adapter is rebuilt on the new items.
     */
    final void refreshStore() {
        if (startOnLocal) {
            // setChecked on an already checked button does not fire onCheckedChanged, so the local
            // fragment is shown directly in that case.
            if (localTab.isChecked()) {
                showLocalFragment(this);
            } else {
                localTab.setChecked(true);
            }
        } else if (storeFragment == null) {
            // Checking the tab shows the store through onCheckedChanged; a tab already checked
            // does not call it again.
            if (storeTab.isChecked()) {
                showStoreFragment();
            } else {
                storeTab.setChecked(true);
            }
        } else {
            // Detaching and reattaching the same fragment rebuilds its view, which rebuilds the
            // list from the freshly loaded items.
            getSupportFragmentManager().beginTransaction().detach(storeFragment).attach(storeFragment).commitAllowingStateLoss();
        }
    }

    private void initTabs() {
        // 初始化 Tab， 本地和商店
        storeTab = findViewById(R.id.tab_store);
        localTab = findViewById(R.id.tab_local);
        storeTab.setOnCheckedChangeListener(this);
        localTab.setOnCheckedChangeListener(this);

        // Both tasks run on the thread pool executor, not the default serial one, so the online
        // load does not hold up the local scan.
        onlineLoadTask = new OnlineWallpaperLoadTask(activity, handler);
        onlineLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        localLoadTask = new LocalVideoLoadTask2(activity, handler);
        localLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Adds the store fragment when none is tagged, hiding the local one if present. If both exist,
     * it swaps which one is visible. If the store exists and the local fragment is null, nothing
     * changes.
     */
    final void showStoreFragment() {
        storeFragment = (StoreFragment) getSupportFragmentManager().findFragmentByTag(storeTag);
        if (storeFragment == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            String tag = storeTag;
            StoreFragment fragment = new StoreFragment();
            Bundle bundle = new Bundle();
            // The fragment receives its tag under the "Tag" argument key, matching the tag it is
            // added with.
            bundle.putString("Tag", tag);
            fragment.setArguments(bundle);
            storeFragment = fragment;

            if (localFragment != null) {
                fragmentTransaction.hide(localFragment);
            }
            fragmentTransaction.add(R.id.control, storeFragment, storeTag);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (localFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(localFragment);
            fragmentTransaction.show(storeFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.tab_store:
                // Only the tab becoming checked acts; a change with isChecked false is ignored, so
                // each switch runs one transaction.
                if (isChecked) {
                    showStoreFragment();
                }
                break;
            case R.id.tab_local:
                if (isChecked) {
                    // Same lookup-then-add as showLocalFragment. An existing local fragment is
                    // shown in place of the store, and its grid is not refreshed here.
                    localFragment = (LocalWallpaperFragment) getSupportFragmentManager().findFragmentByTag(localTag);
                    if (localFragment == null) {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        localFragment = LocalWallpaperFragment.newInstance(localTag);
                        if (storeFragment != null) {
                            fragmentTransaction.hide(storeFragment);
                        }
                        fragmentTransaction.add(R.id.control, localFragment, localTag);
                        fragmentTransaction.commitAllowingStateLoss();
                    } else if (storeFragment != null) {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.hide(storeFragment);
                        fragmentTransaction.show(localFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_wallpaper);
        loadingDialog = new LoadingDialog(this, "Loading...");
        loadingDialog.show();
        activity = this;
        // Prime is true if either a one-time purchase or a subscription is active; the value stays
        // in the static field for other classes to read.
        isPrime = PrimeManager.isPurchased(this) || PrimeManager.isSubscribed(this);
        statusBar = findViewById(R.id.status_bar);

        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // On API 21+ the status bar translucency set just above is cleared and replaced by a solid
        // store background color; the navigation bar stays translucent.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.live_wallpaper_store_bg));
        }

        StatusBarDarkMode.applyDarkStatusBar(this);

        // The system status_bar_height dimension sets the height of the strip at the top; when the
        // resource is not found, the id is 0 and the strip gets height 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        // Below API 23 permissions are granted at install, so the tabs start at once; 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            initTabs();
        } else {
            // The rationale check is true after the user has denied the permission once, so the
            // explanation toast appears only on a repeat request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                Toast.makeText(this, R.string.permission, Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION_REQUEST);
        }
        StatsReporter.reportEvent(getApplicationContext(), "video_wp_store_show");
    }

    public static void start(Context context, boolean startOnLocal) {
        Intent intent = new Intent(context, VideoWallpaperActivity.class);
        // The flag is written before the activity starts, so the new instance sees the caller's
        // choice.
        VideoWallpaperActivity.startOnLocal = startOnLocal;
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            // A grant of the requested write permission still leads to initTabs only when read and
            // write are both granted; a denial or an empty result shows the toast and closes the
            // screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (hasStoragePermissions()) {
                    initTabs();
                }
            } else {
                Toast.makeText(this, R.string.permission, Toast.LENGTH_LONG).show();
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * True only when both read and write external storage are granted.
     */
    public boolean hasStoragePermissions() {
        int result = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int result1 = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }
}
