/*
 * Keeps one process-wide set of up to four overlay windows, one per screen corner, matched to
 * CornerPreferences. Every change goes through refresh, which removes all windows and adds the
 * selected ones again, so no window is ever updated in place. The instance registers itself
 * through ScreenStateOwner when it is created. It refreshes on screen-on and configuration-change
 * events and does nothing on screen off.
 */
package rounded.corners.roundcorner;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import rounded.corners.roundcorner.screen.ScreenStateListener;
import rounded.corners.roundcorner.screen.ScreenStateOwner;
import rounded.corners.roundcorner.util.CornerPreferences;

/**
 * The rounded screen corners: an overlay window at each selected corner of the screen showing the
 * chosen style drawable in the corner colour and radius. It shows while corners are enabled and
 * the app may draw over other apps, and is laid out again when the screen turns on or the
 * configuration changes.
 */
public class RoundCornerManager implements ScreenStateListener {

    /** top-left, top-right, bottom-right, bottom-left: the order of CornerPreferences' flags */
    static final int[] GRAVITIES = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT};

    /**
     * Created on first request and never cleared.
     */
    private static RoundCornerManager instance;

    private final Context context;
    private final WindowManager windowManager;
    /**
     * Slot i holds the window for GRAVITIES[i], or null when that corner is not shown.
     */
    final ImageView[] cornerViews = new ImageView[4];

    private RoundCornerManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Uses the application context from getInstance, so the registration is not tied to an
        // activity.
        new ScreenStateOwner(this).register(context);
        // Corners appear as soon as the manager is first requested.
        refresh();
    }

    public static RoundCornerManager getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new RoundCornerManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setCornerStyle(int styleResId) {
        // Saves the style drawable's resource id and redraws every corner with it.
        CornerPreferences.setStyleSelected(context, styleResId);
        refresh();
    }

    /**
     * Takes the corners off the screen and puts the selected ones back with the saved style.
     */
    public void refresh() {
        for (int i = 0; i < cornerViews.length; i++) {
            if (cornerViews[i] != null) {
                // Every old window is removed first, so no refresh leaves stale corners behind.
                windowManager.removeView(cornerViews[i]);
                cornerViews[i] = null;
            }
        }
        // When corners are disabled or overlay leave is missing, the refresh ends with no corners
        // shown.
        if (!CornerPreferences.isEnableCorner(context) || !canDrawOverlays()) {
            return;
        }
        String[] selected = CornerPreferences.getSelectedCorner(context).split(",");
        int radius = CornerPreferences.getCornerRadius(context);
        // A flags string with fewer than four entries leaves the later corners off.
        for (int i = 0; i < cornerViews.length && i < selected.length; i++) {
            if (!Boolean.parseBoolean(selected[i])) {
                continue;
            }
            ImageView view = new ImageView(context);
            view.setImageResource(CornerPreferences.getStyleSelected(context));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // SRC_IN keeps the drawable's shape but paints it entirely in the corner colour.
            view.setColorFilter(CornerPreferences.getCornerColor(context), PorterDuff.Mode.SRC_IN);
            // the style draws the top-left corner; the others are turned from it
            view.setRotation(90 * i);
            // Rotating 90 degrees per index follows the clockwise order of GRAVITIES; index 2
            // turns 180 degrees to become bottom-right. The window is radius by radius pixels and
            // is pinned by gravity.
            windowManager.addView(view, layoutParams(GRAVITIES[i], radius));
            cornerViews[i] = view;
        }
    }

    private WindowManager.LayoutParams layoutParams(int gravity, int size) {
        // From API 26 app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_OVERLAY.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        // Not focusable and not touchable, so keys and touches pass through to the apps beneath.
        // The layout flags let the window reach the screen's true corners, over the system bars.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        lp.gravity = gravity;
        return lp;
    }

    private boolean canDrawOverlays() {
        // Before API 23 the permission needs no runtime grant, so this is true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    @Override
    public void onScreenOn() {
        // The windows are rebuilt when the screen turns on.
        refresh();
    }

    @Override
    public void onScreenOff() {
    }

    @Override
    public void onConfigurationChanged() {
        // Rebuilt on a configuration change such as a rotation, so the corners follow the new
        // screen edges.
        refresh();
    }
}
