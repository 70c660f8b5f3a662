/*
 * Keeps one process-wide instance that closes a registered Activity on request, but only after it
 * has been armed while corners are enabled. Callers register the Activity with setActivity, arm
 * the flag with armFinish, then call finishActivity. The flag stays set until an Activity is
 * actually finished, so a call made while the reference is empty or cleared leaves it armed.
 */
package rounded.corners.roundcorner.screen;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import rounded.corners.roundcorner.util.CornerPreferences;

public class CornerGuardManager {

    private static CornerGuardManager instance;
    private WeakReference activityRef;
    private boolean pendingFinish;
    private Context appContext;

    private CornerGuardManager(Context context) {
        appContext = context;
    }

    public static CornerGuardManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is stored, so the singleton does not hold on to a
            // caller's Activity.
            instance = new CornerGuardManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 有待关闭标记时关闭持有的 Activity
     */
    public void finishActivity() {
        if (!pendingFinish) {
            return;
        }

        if (activityRef != null) {
            Activity activity = (Activity) activityRef.get();
            if (activity != null) {
                activity.finish();
                pendingFinish = false;
            }
        }
    }

    /**
     * 圆角开启时标记待关闭
     */
    public void armFinish() {
        if (pendingFinish) {
            return;
        }

        if (CornerPreferences.isEnableCorner(appContext)) {
            pendingFinish = true;
        }
    }
}
