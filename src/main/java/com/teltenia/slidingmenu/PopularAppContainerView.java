/*
 * Builds the sidebar's popular-apps panel with five tiles. Each tile opens a user-chosen app
 * stored as a preference, or a built-in fallback such as the dialer or camera. A long press opens
 * a chooser to change that choice. The light tile can also run the camera flash in torch mode,
 * using a static Camera shared by all instances that previews into a 1x1 SurfaceView. The
 * constructor restores the torch when the saved light state is on, and each flash change updates
 * that preference and broadcasts a light-change intent. onShow releases the camera and unregisters
 * this view's receiver.
 */
package com.teltenia.slidingmenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.hide.ChoseNotificationAppActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import app.launcher.util.CommonUtils;
import stats.tracking.events.Analytics;

public class PopularAppContainerView extends BaseContainer implements View.OnClickListener, SurfaceHolder.Callback, View.OnLongClickListener {
    private Context context;
    private View rootView;
    private LinearLayout clockLayout;
    private LinearLayout calculatorLayout;
    private LinearLayout cameraLayout;
    private LinearLayout phoneLayout;
    private LinearLayout lightLayout;
    private ImageView lightImage;
    private SurfaceHolder previewHolder;
    private Handler messageHandler;
    public static boolean isFlashOn = false;
    /**
     * Static, so all instances share one camera and one flag; the constructor and toggleFlashlight
     * reuse an already-open camera instead of calling Camera.open again.
     */
    public static Camera camera;
    static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};
    private BroadcastReceiver lightReceiver;
    /**
     * Light-tile clicks in onClick queue message 1001 here.
     */
    private Handler flashHandler = new RefreshHandler(PopularAppContainerView.this);

    public PopularAppContainerView(Context ctx, Handler handler) {
        super(ctx);
        lightReceiver = new LightReceiver(PopularAppContainerView.this);
        context = ctx;
        messageHandler = handler;
        // inflate returns the given root when one is passed, so rootView is this container itself.
        rootView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.sliding_bar_popularapp_viewpager_fragment1, this);
        SurfaceView sfPreview = (SurfaceView) rootView.findViewById(R.id.sfPreview);
        phoneLayout = rootView.findViewById(R.id.popularapp_layout_phonecall);
        lightLayout = rootView.findViewById(R.id.popularapp_layout_light);
        lightImage = rootView.findViewById(R.id.popularapp_img_light);
        clockLayout = rootView.findViewById(R.id.popularapp_layout_clock);
        calculatorLayout = rootView.findViewById(R.id.popularapp_layout_calculator);
        cameraLayout = rootView.findViewById(R.id.popularapp_layout_camera);
        // The preview surface shrinks to 1x1 pixels and sits on top, giving setPreviewDisplay a
        // surface while taking almost no space.
        ViewGroup.LayoutParams params = sfPreview.getLayoutParams();
        params.width = 1;
        params.height = 1;
        sfPreview.setLayoutParams(params);
        sfPreview.setZOrderOnTop(true);
        previewHolder = sfPreview.getHolder();
        previewHolder.addCallback(this);
        previewHolder.setFormat(-2);
        // Registered before the flash restore below, so the broadcast sent at the end of this
        // block can reach this view's own receiver.
        CommonUtils.registerContextReceiver("com.teltenia.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE", context, lightReceiver);
        if (context.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            try {
                // The torch is restored only when the saved light state is on; otherwise the
                // camera is left untouched.
                if (LauncherPrefs.isSidebarPopularAppLightState(context)) {
                    if (camera == null) {
                        camera = Camera.open();
                    }

                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode("torch");
                    camera.setParameters(parameters);
                    camera.setPreviewDisplay(previewHolder);
                    camera.startPreview();
                    isFlashOn = true;
                }
            } catch (Exception e) {
                // If reading or setting parameters fails again here, the inner catch still stops
                // the preview and releases the camera.
                try {
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode("off");
                        camera.setParameters(parameters);
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                } catch (Exception e2) {
                    if (camera != null) {
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                }

                // Clearing the saved state keeps the next construction from retrying the torch,
                // and the user sees the unsupported message.
                isFlashOn = false;
                LauncherPrefs.setSidebarPopularAppLightState(context, false);
                Toast.makeText(context, R.string.unsupport, 0).show();
            }

            // Sent whenever the device reports a flash, whether the restore ran, succeeded or
            // failed.
            context.sendBroadcast(new Intent("com.teltenia.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE"));
        }

        // All five tiles share this object for click and long click; onClick and onLongClick tell
        // them apart by comparing the view with each field.
        phoneLayout.setOnClickListener(PopularAppContainerView.this);
        lightLayout.setOnClickListener(PopularAppContainerView.this);
        clockLayout.setOnClickListener(PopularAppContainerView.this);
        calculatorLayout.setOnClickListener(PopularAppContainerView.this);
        cameraLayout.setOnClickListener(PopularAppContainerView.this);
        phoneLayout.setOnLongClickListener(PopularAppContainerView.this);
        lightLayout.setOnLongClickListener(PopularAppContainerView.this);
        clockLayout.setOnLongClickListener(PopularAppContainerView.this);
        calculatorLayout.setOnLongClickListener(PopularAppContainerView.this);
        cameraLayout.setOnLongClickListener(PopularAppContainerView.this);
    }

    // the stored value is "package;activity"
    private void launchPopularApp(final String component) {
        // For "com.example;com.example.Main", parts is ["com.example", "com.example.Main"], giving
        // the package and the activity to startAppComponent.
        final String[] parts = component.split(";");
        if (parts != null && parts.length != 0) {
            AppLaunchUtils.startAppComponent(context, parts[0], parts[1], false);
            // Message 4097 goes to the constructor's handler after each launch, as it does after
            // the fallbacks and the long press.
            sendMessage(4097);
        }
    }

    private void sendMessage(int what) {
        if (messageHandler != null) {
            messageHandler.obtainMessage(what).sendToTarget();
        }

    }

    /**
     * Shows the permission dialog only on API 23 and later when the camera permission is not
     * granted; otherwise nothing happens.
     */
    public static void requestCameraPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
                lib.dialogs.core.DialogBuilder builder = new lib.dialogs.core.DialogBuilder(activity);
                builder.title(R.string.camera_permission_notice);
                builder.content(R.string.camera_permission_request);
                builder.positiveText(R.string.allow);
                builder.negativeText(R.string.deny);
                builder.theme(lib.dialogs.core.Theme.LIGHT);
                builder.cancelable(true);
                builder.callback(new AppDetailsPermissionHandler(activity));
                builder.show();
            }
        }

    }

    /**
     * Forwards to the private setLightSelected.
     */
    static void access$7200(PopularAppContainerView view, boolean selected) {
        view.setLightSelected(selected);
    }

    private void setLightSelected(boolean selected) {
        // Looks the image up again if the field is null while the root view exists; with neither,
        // the call does nothing.
        if (lightImage == null && rootView != null) {
            lightImage = (ImageView) rootView.findViewById(R.id.popularapp_img_light);
        }

        if (lightImage != null) {
            lightImage.setSelected(selected);
        }

    }

    @Override
    public void onShow() {
        // Because camera is static, this releases the camera that every instance shares.
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }

        // unregisterReceiver throws when the receiver is not registered; ignoring that makes
        // repeated calls harmless.
        try {
            context.unregisterReceiver(lightReceiver);
        } catch (Exception e) {
        }

    }

    protected void startAppChooser(String currentApp, final String prefKey) {
        // Passes the stored value and its preference key to the chooser, together with the fixed
        // value 68.
        ChoseNotificationAppActivity.launch(context, currentApp, prefKey, 68);
    }

    /**
     * Flips the torch. If it is on, this turns the flash off, releases the camera and saves the
     * off state. If it is off, this opens the camera if needed, sets torch mode, previews into the
     * 1x1 surface and saves the on state. Any exception goes to the recovery path below.
     */
    protected void toggleFlashlight() {
        if (context.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            try {
                if (isFlashOn) {
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode("off");
                        camera.setParameters(parameters);
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                        isFlashOn = false;
                        LauncherPrefs.setSidebarPopularAppLightState(context, false);
                    } else {
                        // The flag says on but no camera is held, so the saved state is cleared
                        // and the app's own process is killed; nothing after this line runs.
                        isFlashOn = false;
                        LauncherPrefs.setSidebarPopularAppLightState(context, false);
                        Process.killProcess(Process.myPid());
                    }
                } else {
                    if (camera == null) {
                        camera = Camera.open();
                    }

                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode("torch");
                    camera.setParameters(parameters);
                    camera.setPreviewDisplay(previewHolder);
                    camera.startPreview();
                    isFlashOn = true;
                    LauncherPrefs.setSidebarPopularAppLightState(context, true);
                }
            } catch (Exception e) {
                try {
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode("off");
                        camera.setParameters(parameters);
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                } catch (Exception e2) {
                }

                // If the saved state was on, it is cleared and the process killed. Otherwise an
                // Activity context gets the permission dialog and any other context a toast.
                if (LauncherPrefs.isSidebarPopularAppLightState(context)) {
                    LauncherPrefs.setSidebarPopularAppLightState(context, false);
                    Process.killProcess(Process.myPid());
                }

                if (context instanceof Activity) {
                    requestCameraPermission((Activity) context);
                } else {
                    Toast.makeText(context, R.string.unsupport, 0).show();
                }
            }

            // Reached after every attempt that did not kill the process, so both successes and
            // failures are broadcast.
            context.sendBroadcast(new Intent("com.teltenia.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE"));
        } else {
            // No flash hardware, so the same kill rule as the recovery path applies, followed by
            // the unsupported message and the broadcast.
            if (LauncherPrefs.isSidebarPopularAppLightState(context)) {
                LauncherPrefs.setSidebarPopularAppLightState(context, false);
                Process.killProcess(Process.myPid());
            }

            Toast.makeText(context, R.string.unsupport, 0).show();
            context.sendBroadcast(new Intent("com.teltenia.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE"));
        }
    }

    /**
     * Each tile reads its preference. A non-empty value goes through launchPopularApp, while null
     * or empty falls back to a built-in action followed by message 4097. The analytics event is
     * logged in both cases.
     */
    public void onClick(View view) {
        if (view == phoneLayout) {
            String phoneApp = LauncherPrefs.getSidebarPhone(context);
            if (phoneApp != null && !phoneApp.isEmpty()) {
                launchPopularApp(phoneApp);
            } else {
                AppLaunchUtils.openDialer(context);
                sendMessage(4097);
            }

            Analytics.logEvent(context, "Sidebar", "popular_phone");
        }

        if (view == cameraLayout) {
            String cameraApp = LauncherPrefs.getSidebarCamera(context);
            if (cameraApp != null && !cameraApp.isEmpty()) {
                launchPopularApp(cameraApp);
            } else {
                AppLaunchUtils.openCamera(context);
                sendMessage(4097);
            }
            Analytics.logEvent(context, "Sidebar", "popular_camera");
        }

        if (view == clockLayout) {
            String clockApp = LauncherPrefs.getSidebarClock(context);
            if (clockApp != null && !clockApp.isEmpty()) {
                launchPopularApp(clockApp);
            } else {
                AppLaunchUtils.openAlarmClock(context);
                sendMessage(4097);
            }

            Analytics.logEvent(context, "Sidebar", "popular_clock");
        }

        if (view == calculatorLayout) {
            String calculatorApp = LauncherPrefs.getSidebarCalculator(context);
            if (calculatorApp != null && !calculatorApp.isEmpty()) {
                launchPopularApp(calculatorApp);
            } else {
                AppLaunchUtils.openCalculator(context);
                sendMessage(4097);
            }
            Analytics.logEvent(context, "Sidebar", "popular_calculator");
        }

        if (view == lightLayout) {
            String flashlightApp = LauncherPrefs.getSidebarFlashlight(context);
            if (flashlightApp != null && !flashlightApp.isEmpty()) {
                launchPopularApp(flashlightApp);
            } else {
                // Flips the image's selected state at once, then queues message 1001. Removing any
                // pending 1001 first keeps rapid taps to a single queued message. If lightImage is
                // null, the argument is false.
                setLightSelected(lightImage != null && !lightImage.isSelected());
                flashHandler.removeMessages(1001);
                flashHandler.sendEmptyMessage(1001);
            }
            Analytics.logEvent(context, "Sidebar", "popular_flash_light");
        }

    }

    /**
     * Maps each tile to its preference key, reads the stored value and opens the chooser with it.
     * Returning true consumes the long press, so no click follows; any other view returns false.
     */
    public boolean onLongClick(View view) {
        Analytics.logEvent(context, "Sidebar", "popular_onLongClick");
        String prefKey;
        Context prefsContext;
        if (view == phoneLayout) {
            prefKey = "pref_sidebar_phone";
            prefsContext = context;
        } else if (view == cameraLayout) {
            prefKey = "pref_sidebar_camera";
            prefsContext = context;
        } else if (view == clockLayout) {
            prefKey = "pref_sidebar_clock";
            prefsContext = context;
        } else if (view == calculatorLayout) {
            prefKey = "pref_sidebar_calculator";
            prefsContext = context;
        } else {
            if (view != lightLayout) {
                return false;
            }

            prefKey = "pref_sidebar_flashlight";
            prefsContext = context;
        }

        String currentApp = LauncherPrefs.getStringPref(prefsContext, prefKey);
        startAppChooser(currentApp, prefKey);
        sendMessage(4097);
        return true;
    }

    /**
     * The surface callbacks are empty; setPreviewDisplay uses the holder directly.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
