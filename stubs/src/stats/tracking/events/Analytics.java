// Stand-in for the outside analytics SDK's event facade (the code imports it under many package
// names). Nothing is sent anywhere: each event is written to the log.
package stats.tracking.events;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class Analytics {
    static final String TAG = "Analytics";

    /** Keys for the launcher packages reported with the uninstall survey, one per package. */
    public static final String[] launcherKeys = {
            "launcher0", "launcher1", "launcher2", "launcher3", "launcher4",
            "launcher5", "launcher6", "launcher7", "launcher8", "launcher9"
    };

    private Analytics() {
    }

    static void log(String event, Object value) {
        Log.i(TAG, value == null ? event : event + ": " + value);
    }

    public static void logEvent(Context context, String event) {
        log(event, null);
    }

    public static void logEvent(Context context, String event, String value) {
        log(event, value);
    }

    public static void logEvent(Context context, String event, Map<?, ?> params) {
        log(event, params);
    }

    public static void logEventParam(Context context, String event, String value) {
        log(event, value);
    }

    public static void logCategoryEvent(Context context, String category, String action) {
        log(category, action);
    }

    public static void onEvent(Context context, String event) {
        log(event, null);
    }

    public static void onEvent(Context context, String event, String value) {
        log(event, value);
    }

    public static void track(Context context, String event, String value) {
        log(event, value);
    }

    public static void trackEvent(Context context, String event, String value) {
        log(event, value);
    }
}
