/*
 * Shows a pattern unlock screen whose layout, title and icon depend on the request code that
 * startUnlock puts in the intent, and can run fingerprint unlocking alongside it. onCreate builds
 * a FingerprintUnlocker when the setting is on and the platform is M or later. setupLockView then
 * reads the intent, fills in the header and connects the pattern view to UnlockPatternListener.
 * For request code 1103, a successful unlock launches the locked app named by the component extra;
 * other codes return a result to the caller. onDestroy releases the fingerprint unlocker and ends
 * the whole process.
 */
package com.teltenia.launcher.locker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.videowallpaper.StatusBarDarkMode;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import stats.tracking.events.ActivityTracker;

/*
 * 底层锁，手势解锁
 * **/
public class UnlockPatternActivity extends AppCompatActivity {
    protected LockPatternView patternView;
    /**
     * Read from the intent with 1100 as the default; setupLockView sets header text only for 1101
     * to 1106.
     */
    int requestCode;
    /**
     * Value from LauncherPrefs.getUnlockPattern, read again each time setupLockView runs.
     */
    String lockStyle;
    /**
     * Set only for code 1103 and used by launchLockedApp.
     */
    private ComponentName lockedComponent;
    private FingerprintUnlocker fingerprintUnlocker;
    /**
     * Kept in a field because FingerprintUnlocker holds the listener only through a weak
     * reference.
     */
    private AuthResultListener resultListener = new ActivityAuthResultHandler(this);

    protected void setupLockView() {
        String componentName = getIntent().getStringExtra(EXTRA_COMPONENTNAME);
        ComponentName component = null;
        if (componentName != null) {
            component = ComponentName.unflattenFromString(componentName);
        }
        // The app-lock layout is used only for code 1103 with a component whose package is not the
        // app-lock package itself; every other case gets the plain layout.
        if (getIntent().getIntExtra(EXTRA_REQUEST_TAG, 1100) == 1103
                && component != null
                && !TextUtils.equals(component.getPackageName(), "com.oreo.launcher.applock")) {
            setContentView(R.layout.unlock_pattren_activity_layout_for_app_lock);
        } else {
            setContentView(R.layout.unlock_pattren_activity_layout);
        }
        ImageView titleIcon = (ImageView) findViewById(R.id.titleIcon);
        TextView titleText = (TextView) findViewById(R.id.titleText);
        TextView messageText = (TextView) findViewById(R.id.messageText);
        LinearLayout titleBg = (LinearLayout) findViewById(R.id.title_bg);
        // Read with the same default as the layout choice above, so the two always agree.
        requestCode = getIntent().getIntExtra(EXTRA_REQUEST_TAG, 1100);
        lockStyle = LauncherPrefs.getUnlockPattern(UnlockPatternActivity.this);
        switch (requestCode) {
            case 1101: // hidden apps
                titleIcon.setImageResource(R.drawable.unlock_hide_apps);
                titleText.setText(R.string.hide_apps_show_title);
                messageText.setText(R.string.unlock_draw_pattern);
                break;
            case 1102: // security and privacy settings
                titleIcon.setImageResource(R.drawable.setting_security_and_privacy_pattern_title_icon);
                titleText.setText(R.string.pref_common_security_and_privacy_title);
                messageText.setText(R.string.unlock_draw_pattern);
                break;
            case 1103: // app lock
                // White status bar with dark icons only for a real locked app; SDK 21 is the first
                // with setStatusBarColor.
                if (component != null && !TextUtils.equals(component.getPackageName(), "com.oreo.launcher.applock")) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    }
                    StatusBarDarkMode.applyDarkStatusBar(this);
                }
                lockStyle = LauncherPrefs.getUnlockPattern(UnlockPatternActivity.this);
                lockedComponent = component;
                PackageManager packageManager = getPackageManager();
                try {
                    // With no component extra, lockedComponent is null, and the resulting
                    // NullPointerException lands in the catch below, leaving the header unfilled.
                    if (TextUtils.equals(lockedComponent.getPackageName(), "com.oreo.launcher.applock")) {
                        titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.app_lock));
                        titleText.setText("");
                    } else {
                        // Icon and label come from the package's ApplicationInfo; an unknown
                        // package throws NameNotFoundException, which is caught below.
                        ApplicationInfo applicationInfo = packageManager
                                .getApplicationInfo(lockedComponent.getPackageName(), 0);
                        Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
                        String label = packageManager.getApplicationLabel(applicationInfo).toString();
                        titleIcon.setImageDrawable(drawable);
                        titleText.setText(label);
                    }
                    messageText.setText(R.string.unlock_draw_pattern);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1104: // private folder
                // When started through startUnlock this bundle is always present, though the
                // bitmap inside is null if the caller passed null.
                Bundle b = getIntent().getBundleExtra(EXTRA_BUNDLE);
                titleIcon.setImageBitmap((Bitmap) b.getParcelable(EXTRA_ICON_BITMAP));
                titleText.setText(R.string.editmode_private_folder_title);
                messageText.setText(R.string.unlock_draw_pattern);
                break;
            case 1105: // enter guest mode
                titleIcon.setImageResource(R.drawable.guest_mode_on);
                titleText.setText(R.string.guest_mode_enter);
                titleText.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                messageText.setText(R.string.unlock_draw_pattern);
                break;
            case 1106: // exit guest mode
                titleIcon.setImageResource(R.drawable.guest_mode_off);
                titleText.setText(R.string.guest_mode_exit);
                titleText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                messageText.setText(R.string.unlock_draw_pattern);
                break;
        }

        patternView = (LockPatternView) findViewById(R.id.unlockPattern);
        // Disabling state saving keeps a drawn pattern from being restored when the activity is
        // recreated.
        patternView.setSaveEnabled(false);
        patternView.setFocusable(false);
        patternView.setOnPatternListener(new UnlockPatternListener(this, null));
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bars, so the height test uses the full screen size.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Only screens taller than 1280 px get padding of 7% of the width on every side; a 1080 px
        // wide screen gets (int)(1080 × 0.07) = 75 px.
        if (dm.heightPixels > 1280) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            if (metrics != null) {
                if (metrics.widthPixels > 0) {
                    int paddingddddddddd = (int) (metrics.widthPixels * 0.07f);
                    patternView.setPadding(paddingddddddddd, paddingddddddddd, paddingddddddddd, paddingddddddddd);
                }
            }
        }
    }

    public void launchLockedApp() {
        ComponentName componentName = this.lockedComponent;
        // Skips the launch when no component was set or it is the app-lock package itself; a
        // failed start is ignored.
        if (componentName != null && !TextUtils.equals(componentName.getPackageName(), "com.oreo.launcher.applock")) {
            Intent intent = AppLaunchUtils.createLauncherIntent(this.lockedComponent.getPackageName(),
                    this.lockedComponent.getClassName());
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    public void resetPattern() {
        patternView.clearPattern();
        patternView.setEnabled(true);
        patternView.reset();
    }

    public static final String EXTRA_REQUEST_TAG = "extra_requestcode_tag";
    public static final String EXTRA_BUNDLE = "extra_bundle";
    public static final String EXTRA_ICON_BITMAP = "extra_icon_bitmap";
    public static final String EXTRA_COMPONENTNAME = "extra_componentname";

    /**
     * Builds the unlock intent; the bitmap bundle is always attached, even for a null bitmap, and
     * a null or empty component name is left out.
     */
    public static void startUnlock(Context mContext, int requestCode, String componentName, Bitmap bitmap) {
        Intent intent = new Intent(mContext, UnlockPatternActivity.class);
        intent.putExtra(EXTRA_REQUEST_TAG, requestCode);
        Bundle b = new Bundle();
        b.putParcelable(EXTRA_ICON_BITMAP, bitmap);
        intent.putExtra(EXTRA_BUNDLE, b);
        if (componentName != null && !componentName.isEmpty()) {
            intent.putExtra(EXTRA_COMPONENTNAME, componentName);
        }
        // Codes other than 1103 need a result, so the context must be an Activity; 1103 uses plain
        // startActivity.
        if (requestCode != 1103) {
            try {
                ((Activity) mContext).startActivityForResult(intent, requestCode);
            } catch (Exception ex) {
                // If the first start throws, it is tried once more with FLAG_ACTIVITY_NEW_TASK; a
                // second failure is not caught.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) mContext).startActivityForResult(intent, requestCode);
            }

        } else {
            try {
                mContext.startActivity(intent);
            } catch (Exception ex) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FingerprintManager exists only from M on, so both the user setting and the version must
        // allow it.
        if (LauncherPrefs.isFingerprintUnlockEnabled(getApplicationContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.fingerprintUnlocker = new FingerprintUnlocker(this);
            // The listener is set right after creation, before any scan can start.
            fingerprintUnlocker.setListener(resultListener);
        }
        setupLockView();
    }

    @Override
    protected void onDestroy() {
        if (fingerprintUnlocker != null) {
            // Release cancels any running scan and drops the unlocker's references before the view
            // is torn down.
            fingerprintUnlocker.release();
            fingerprintUnlocker = null;
        }
        resultListener = null;
        super.onDestroy();
        patternView.reset();
        patternView = null;
        // Ends the whole app process, not just this activity, so everything else running in it
        // stops too.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResumed(this);
    }

    Runnable resetRunnable = new ResetPatternRunnable(this);
}
