/*
 * Toolbox screen whose rows each route a click to another activity, a broadcast, a dialog or a
 * permission request. onCreate makes this activity the click listener of every row, builds the
 * fixed broadcast intents, creates the receivers and redraws the row icons at scaled size.
 * onResume registers the receivers and refreshes the battery-time text and the trash-cleaner row
 * from shared state. onStop and onDestroy unregister the receivers. onClick first runs a
 * subscription check for three rows, then a second switch chooses the action.
 */
package com.teltenia.toolbox;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.battery.ui.CleanJunkFragment;

import com.battery.activities.CleanJunkActivity;
import com.battery.activities.FileViewActivity;
import com.battery.battery.BatteryActivity;
import com.battery.battery.BatteryPrefs;
import com.battery.battery.BatteryReceiver;
import com.battery.util.CleanState;
import com.example.search.SearchDataUtils;
import com.welrovan.videowallpaper.VideoWallpaperActivity;
import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.launcher.FastBitmapDrawable;
import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.prime.PrimeActivity;
import com.teltenia.wallpaper.TransparentWpaperService;

import rounded.corners.roundcorner.MainActivity;
import rounded.corners.roundcorner.util.CornerPreferences;

public class SystemToolsActivity extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout batteryLayout;
    private LinearLayout trashCleanerLayout;

    private LinearLayout manageAppsLayout;
    private LinearLayout dateUsageLayout;

    private LinearLayout hideAppsLayout;
    private LinearLayout flashCallLayout;

    private LinearLayout liveWallpaperLayout;
    private LinearLayout roundCornerLayout;

    private LinearLayout feedbackLayout;
    private LinearLayout note9HelpLayout;

    private LinearLayout videoWallpaperLayout;

    private LinearLayout storageSpaceLayout;

    /**
     * The hide-apps, flash-call and help intents are built once in onCreate. The battery and trash
     * intents are instead created anew on each click.
     */
    private Intent hideAppsIntent;
    private Intent flashCallIntent;
    private Intent note9HelpIntent;
    private Intent batteryIntent;
    private Intent trashCleanerIntent;
    /**
     * Registered in every onResume; unregistered and set to null only in onDestroy.
     */
    private BatteryReceiver batteryReceiver;
    private TextView batteryTextView;
    private TextView trashContentView;
    private TextView trashTitleView;
    private ImageView trashIconView;
    private Toolbar toolbar;

    /**
     * Request code for the camera permission; onRequestPermissionsResult reacts only to results
     * with this code.
     */
    private int permissionRequestCode = 0;
    /**
     * Package-visible so ClearWallpaperListener can clear the wallpaper; set in onCreate before
     * any click can use it.
     */
    WallpaperManager wallpaperManager;

    /**
     * Registered in onResume, then unregistered and set to null in onStop, so onResume rebuilds it
     * when it is null.
     */
    private ActivityLauncher observedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbox_new);
        toolbar=findViewById(R.id.toolbox_toolbar);
        toolbar.setTitle(getResources().getString(R.string.toolbox_title));
        // Installed as the support action bar; its item clicks arrive in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        wallpaperManager = WallpaperManager.getInstance(this);
        //battery
        trashCleanerLayout = (LinearLayout) findViewById(R.id.tool_box_trash_cleaner);
        batteryLayout = (LinearLayout) findViewById(R.id.tool_box_battery);
        //manageApps
        manageAppsLayout = (LinearLayout) findViewById(R.id.tool_box_manage_apps);
        //dateUsage
        dateUsageLayout = (LinearLayout) findViewById(R.id.tool_box_date_usage);
        //hideApps
        hideAppsLayout = (LinearLayout) findViewById(R.id.tool_box_hide_apps);
        //flashCall
        flashCallLayout = (LinearLayout) findViewById(R.id.tool_box_flash_call);
        //roundCorner
        roundCornerLayout = (LinearLayout) findViewById(R.id.tool_box_round_corner);

        //video wallpaper
        videoWallpaperLayout =  (LinearLayout) findViewById(R.id.tool_box_video_wallpaper);
        //liveWallpaper
        liveWallpaperLayout = (LinearLayout) findViewById(R.id.tool_box_live_wallpaper);
        //feedBack
        feedbackLayout = (LinearLayout) findViewById(R.id.tool_box_feed_back);
        //note9Help
        note9HelpLayout = (LinearLayout) findViewById(R.id.tool_box_note9_help);
        //storageSpace
        storageSpaceLayout = (LinearLayout) findViewById(R.id.tool_box_storage_space);


        //battery
        trashCleanerLayout.setOnClickListener(this);
        // Every row shares this activity as its listener, and onClick tells the rows apart by view
        // id.
        batteryLayout.setOnClickListener(this);
        //manageApps
        manageAppsLayout.setOnClickListener(this);
        //dateUsage
        dateUsageLayout.setOnClickListener(this);
        //hideApps
        hideAppsLayout.setOnClickListener(this);
        //flashCall
        flashCallLayout.setOnClickListener(this);
        //roundCorner
        roundCornerLayout.setOnClickListener(this);
        //video wallpaper
        videoWallpaperLayout.setOnClickListener(this);
        //liveWallpaper
        liveWallpaperLayout.setOnClickListener(this);
        //feedBack
        feedbackLayout.setOnClickListener(this);
        //note9Help
        note9HelpLayout.setOnClickListener(this);
        //storage space
        storageSpaceLayout.setOnClickListener(this);
        //hideApps
        hideAppsIntent = new Intent("com.teltenia.launcher.ACTION_TOOLBOX_HIDE_APPS");
        //flashCall
        flashCallIntent = new Intent("com.teltenia.launcher.ACTION_TOOLBOX_FLASH_CALL");
        //note9Help
        note9HelpIntent = new Intent("com.teltenia.launcher.ACTION_TOOLBOX_COOL_HELP");

        // Created here and registered in onResume.
        batteryReceiver = new BatteryReceiver();
        // Also built here, so the first onResume finds it non-null and only registers it.
        observedReceiver = new ActivityLauncher(SystemToolsActivity.this);
        batteryTextView = findViewById(R.id.tv_battery);
        trashContentView = findViewById(R.id.tv_trash_cleaner_content);
        trashTitleView = findViewById(R.id.tv_trash_cleaner_title);
        trashIconView = findViewById(R.id.iv_trash_cleaner);
        ImageView imageView = findViewById(R.id.tool_box_storage_space_iv);
        // Each row icon is redrawn through scaleIcon; a view that is not found is skipped there.
        scaleIcon(imageView);
        imageView = findViewById(R.id.tool_box_date_usage_iv);
        scaleIcon(imageView);
        imageView = findViewById(R.id.tool_box_manage_apps_iv);
        scaleIcon(imageView);
        imageView = findViewById(R.id.tool_box_hide_apps_iv);
        scaleIcon(imageView);
        imageView = findViewById(R.id.tool_box_flash_call_iv);
        scaleIcon(imageView);
        imageView = findViewById(R.id.tool_box_round_corner_iv);
        scaleIcon(imageView);
        imageView = findViewById(R.id.tool_box_video_wallpaper_iv);
        scaleIcon(imageView);
        imageView = findViewById(R.id.tool_box_live_wallpaper_iv);
        scaleIcon(imageView);
        imageView = findViewById(R.id.tool_box_feed_back_iv);
        scaleIcon(imageView);
        imageView = findViewById(R.id.tool_box_note9_help_iv);
        scaleIcon(imageView);
        imageView = findViewById(R.id.tool_box_battery_iv);
        scaleIcon(imageView);
        AppLaunchUtils.tryShowProAd(SystemToolsActivity.this, "chaye_4");
    }

    /**
     * Replaces an icon with a FastBitmapDrawable made from the bitmap that FeatureFlags builds
     * from its current drawable. The bounds are a square whose side is the base icon width times
     * the scale for size 1. For example, a width of 48 with a scale of 1.25 gives bounds of 0, 0,
     * 60, 60. A null view is skipped.
     */
    private void scaleIcon(ImageView imageView) {
        if (imageView != null) {
            // The cast requires the current drawable to be a BitmapDrawable; any other drawable
            // type throws a ClassCastException.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
            final Bitmap icon = FeatureFlags.createIconBitmap(bitmapDrawable,SystemToolsActivity.this);
            final float iconWidth = FeatureFlags.iconBitmapWidth;
            final int width = (int) (iconWidth * FeatureFlags.getScaleForSize(SystemToolsActivity.this, 1));
            final Drawable drawable = new FastBitmapDrawable(icon);
            drawable.setBounds(0, 0, width, width);
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    protected void onResume() {
        {
            // Listens for the app's own broadcast action with the ActivityLauncher, which is
            // rebuilt first if onStop set it to null.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.battery.fragment.mObservedReceiver");
            if (observedReceiver == null) {
                observedReceiver = new ActivityLauncher(SystemToolsActivity.this);
            }
            registerReceiver(observedReceiver, intentFilter);
            IntentFilter batteryFilter = new IntentFilter();
            batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // The battery-changed broadcast is sticky, so the receiver gets the last value right
            // after it registers.
            registerReceiver(batteryReceiver, batteryFilter);
            // Fills the remaining-time text from stored preferences at once, without waiting for a
            // broadcast.
            updateBatteryTime();
        }
        {
            // The shared clean state chooses the look of the trash row. States 1 and 3 show a red
            // title, text and icon, with the size taken from CleanState or CleanJunkFragment.
            // State 2 says the phone is clean, and state 4 shows a blue 0B. Any other value shows
            // CleanJunkFragment.sizeText in blue with the default colors.
            final int state = CleanState.state;
            if (state == 1) {
                trashTitleView.setTextColor(getResources().getColor(R.color.red_light));
                trashContentView.setTextColor(getResources().getColor(R.color.red_light));
                trashContentView.setText(CleanState.cleanSize + " trash to clean ");
                trashIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_tool_box_trash_cleaner_red));
            } else if (state == 2) {
                trashTitleView.setTextColor(getResources().getColor(R.color.toolbox_trash_cleaner_title));
                trashContentView.setTextColor(getResources().getColor(R.color.toolbox_trash_cleaner_content));
                trashContentView.setText("Your phone is clean ");
                trashIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_tool_box_trash_cleaner));
            } else if (state == 3) {
                trashTitleView.setTextColor(getResources().getColor(R.color.red_light));
                trashContentView.setTextColor(getResources().getColor(R.color.red_light));
                trashContentView.setText(CleanJunkFragment.sizeText + " trash to clean ");
                trashIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_tool_box_trash_cleaner_red));
            } else if (state == 4) {
                trashTitleView.setTextColor(getResources().getColor(R.color.toolbox_trash_cleaner_title));
                trashContentView.setTextColor(getResources().getColor(R.color.toolbox_trash_cleaner_content));
                trashContentView.setText(Html.fromHtml("<font color='#0000ff'>0B</font> trash to clean "));
                trashIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_tool_box_trash_cleaner));
            } else {
                trashTitleView.setTextColor(getResources().getColor(R.color.toolbox_trash_cleaner_title));
                trashContentView.setTextColor(getResources().getColor(R.color.toolbox_trash_cleaner_content));
                String cleanStr = new StringBuilder("<font color='#0000ff'>")
                        .append(CleanJunkFragment.sizeText)
                        .append("</font> trash to clean ")
                        .toString();
                trashContentView.setText(Html.fromHtml(cleanStr));
                trashIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_tool_box_trash_cleaner));
            }
            // The icon was just reloaded from resources, so scaleIcon scales a new drawable on
            // each resume rather than the one it built before.
            scaleIcon(trashIconView);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Stays null on every path that returns; startActivity at the end is reached only through
        // a break that has set it.
        Intent intent=null;
        switch (v.getId()) {
            //battery
            case R.id.tool_box_battery:
            case R.id.tool_box_round_corner:
            case R.id.tool_box_trash_cleaner:
            // For the battery, round-corner and trash-cleaner rows, a subscribed user gets no
            // action, because the click returns before the second switch.
            if (PrimeManager.isSubscribed(this)) {
                  return;
               }
                break;
            default:
                break;
        }
        switch (v.getId()) {
            //battery
            case R.id.tool_box_trash_cleaner:
                // Only the trash cleaner, battery, round corner and storage cases break out of the
                // switch to reach startActivity. Every other case returns.
                intent = trashCleanerIntent = new Intent(SystemToolsActivity.this, CleanJunkActivity.class);
                break;
            case R.id.tool_box_battery:
                intent = batteryIntent = new Intent(SystemToolsActivity.this, BatteryActivity.class);
                break;
            //manageApps
            case R.id.tool_box_manage_apps:
                SettingsActivity.openAllApps(SystemToolsActivity.this);
                return;
            //dateUsage
            case R.id.tool_box_date_usage:
                SettingsActivity.openDataUsage(SystemToolsActivity.this);
                return;
            //hideApps
            case R.id.tool_box_hide_apps:
                // Hide apps and flash call need an active prime status; without it, only the prime
                // screen opens.
                if (!AppLaunchUtils.isPrimeActive(SystemToolsActivity.this)) {
                    PrimeActivity.launch(SystemToolsActivity.this);
                    return;
                }
                sendBroadcast(hideAppsIntent);
                // After the hide-apps broadcast this screen closes, while flash call leaves it
                // open.
                finish();
                return;
            //flashCall
            case R.id.tool_box_flash_call:
                if (!AppLaunchUtils.isPrimeActive(SystemToolsActivity.this)) {
                    PrimeActivity.launch(SystemToolsActivity.this);
                    return;
                }
                sendBroadcast(flashCallIntent);
                return;
            //roundCorner
            case R.id.tool_box_round_corner:
                intent = new Intent(this, MainActivity.class);
                // On the first visit to the round-corner screen, the first-run and guard flags are
                // both cleared before it opens.
                if (CornerPreferences.isFirstRun(this)) {
                    CornerPreferences.setFirstRun(this,false);
                    CornerPreferences.setNeedGuard(this,false);
                }
                break;
            //liveWallpaper
            case R.id.tool_box_live_wallpaper:
                // getWallpaperInfo returns null when the current wallpaper is not a live one, so
                // the class name is read only for a live wallpaper.
                WallpaperInfo info = wallpaperManager.getWallpaperInfo();
                String name=null;
                if(info!=null){
                    name = info.getComponent().getClassName();
                }
                // If the transparent camera wallpaper is already live, a dialog is shown instead:
                // the yes button clears the wallpaper and the no button only closes the dialog.
                if(info!=null&&name.equalsIgnoreCase(TransparentWpaperService.class.getName())) {

                    LayoutInflater inflater = LayoutInflater.from(this);
                    View contentView = inflater.inflate(R.layout.dialog_camera_wallpaper, null);
                    final Dialog dialog = new Dialog(this);
                    TextView tvNo = (TextView) contentView.findViewById(R.id.camera_dialog_no);
                    TextView tvYes = (TextView) contentView.findViewById(R.id.camera_dialog_yes);
                    final Window window = dialog.getWindow();
                    // Size and gravity are applied only when the dialog has a window; the button
                    // listeners and show() run either way.
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.dialog_camera_wallpaper_bg);
                        window.setGravity(Gravity.CENTER);
                        window.setContentView(contentView);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        // The dialog width is 85 percent of the screen width; for example, a 1080
                        // px screen gives 918 px.
                        double width = getResources().getDisplayMetrics().widthPixels * 0.85;
                        lp.width = (int) (width);
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(lp);
                    }
                    tvNo.setOnClickListener(new DismissDialogListener(this, dialog));
                    tvYes.setOnClickListener(new ClearWallpaperListener(this, dialog));
                    dialog.show();

                    return;
                }

                // Any other wallpaper state leads to the camera-permission path, which opens the
                // transparent live wallpaper.
                requestCameraPermission();
                return;
            //feedBack
            case R.id.tool_box_feed_back:
                // Opens the feedback screen with this app's package name and its dark primary
                // theme color.
                SearchDataUtils.openFeedbackActivity(SystemToolsActivity.this, "com.teltenia.launcher.coom", getResources().getColor(R.color.theme_color_primary_dark));
                return;
            //note9Help
            case R.id.tool_box_note9_help:
                // Like hide apps, the help broadcast is followed by closing this screen.
                sendBroadcast(note9HelpIntent);
                finish();
                return;

            //storage space
            case R.id.tool_box_storage_space:
                // The file browser, opened at the storage's root.
                intent = new Intent(SystemToolsActivity.this, FileViewActivity.class)
                        .putExtra("path", Environment.getExternalStorageDirectory().getAbsolutePath())
                        .putExtra("from", "storage");
                break;

            //video wallpaper
            case R.id.tool_box_video_wallpaper:

                // The video wallpaper screen opens only when the purchase check returns false;
                // otherwise the click does nothing.
                if (!PrimeManager.isPurchased(this)) {
                    VideoWallpaperActivity.start(this,true);
                }
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Opens the transparent live wallpaper at once if the camera permission is held. Otherwise it
     * asks for the permission, and onRequestPermissionsResult opens the wallpaper if the
     * permission is granted.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(SystemToolsActivity.this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            AppLaunchUtils.openLiveWallpaper(SystemToolsActivity.this, TransparentWpaperService.class);
        } else {
            ActivityCompat.requestPermissions(SystemToolsActivity.this,
                    new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
        }
    }

    /**
     * Estimates the remaining battery time in minutes from stored preferences: the level times the
     * lifetime per percent, plus the two stored bonus times. It then prints the result as hours
     * and minutes.
     */
    final void updateBatteryTime() {
        int proportion = BatteryPrefs.getInt(this, "battery_level", 0);
        long maxTime = BatteryPrefs.getLong(this, "battery_lifetime"
                , proportion <= 10 ? 9L : 15L);
        int cleanTime = BatteryPrefs.getInt(this, "add_clean_lifetime", 0);
        int troubleTime = BatteryPrefs.getInt(this, "add_advanced_time", 0);
        // The long product plus the int bonuses is widened to float, so the division and remainder
        // below work on a float.
        float now = (maxTime * proportion) + (cleanTime + troubleTime);

        // (int)(now / 60) gives whole hours, and now % 60 gives the remaining minutes, with any
        // fraction dropped by the cast.
        StringBuilder sb = new StringBuilder("<font color='#0000ff'>")
                .append(String.valueOf((int) (now / 60))).append("h ")
                .append(String.valueOf((int) (now % 60))).append("min</font> remaining ");
        String s = sb.toString();
        batteryTextView.setText(Html.fromHtml(s));
    }

    @Override
    protected void onDestroy() {
        // The null check and the reset to null keep a second call from unregistering the receiver
        // twice.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The home/up item acts as back, and the superclass still gets the item afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // An empty results array means the request was interrupted, so the wallpaper does not
            // open.
            if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppLaunchUtils.openLiveWallpaper(SystemToolsActivity.this, TransparentWpaperService.class);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onResume; setting it to null lets the next onResume build
        // a new receiver.
        if (observedReceiver != null) {
            unregisterReceiver(observedReceiver);
            observedReceiver = null;
        }
        super.onStop();
    }
}
