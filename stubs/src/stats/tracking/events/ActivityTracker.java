// Stand-in for the outside analytics SDK's screen tracker (the code imports it under many package
// names and calls its pause/resume hooks under several spellings). Each call is written to the log.
package stats.tracking.events;

import android.content.Context;

import java.util.Map;

/**
 * Keeps no session state and sends nothing. Each hook, under any spelling, only logs the context's
 * simple class name, or the event, params or error, so pause and resume need no pairing or order
 * here.
 */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    private static void resumed(Context context) {
        Analytics.log("resume", context.getClass().getSimpleName());
    }

    private static void paused(Context context) {
        Analytics.log("pause", context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        resumed(context);
    }

    public static void onPause(Context context) {
        paused(context);
    }

    public static void onResumed(Context context) {
        resumed(context);
    }

    public static void onPaused(Context context) {
        paused(context);
    }

    public static void activityResumed(Context context) {
        resumed(context);
    }

    public static void activityPaused(Context context) {
        paused(context);
    }

    public static void onActivityResume(Context context) {
        resumed(context);
    }

    public static void onActivityPause(Context context) {
        paused(context);
    }

    public static void onActivityResumed(Context context) {
        resumed(context);
    }

    public static void onActivityPaused(Context context) {
        paused(context);
    }

    public static void trackResume(Context context) {
        resumed(context);
    }

    public static void trackPause(Context context) {
        paused(context);
    }

    public static void release(Context context) {
        Analytics.log("release", null);
    }

    public static void logEvent(Context context, String event) {
        Analytics.log(event, null);
    }

    public static void onEvent(Context context, String event) {
        Analytics.log(event, null);
    }

    public static void trackEvent(Context context, String event) {
        Analytics.log(event, null);
    }

    public static void logEventWithParams(Context context, String event, Map<?, ?> params) {
        Analytics.log(event, params);
    }

    public static void track(Context context, String event, Map<?, ?> params) {
        Analytics.log(event, params);
    }

    public static void reportMap(Context context, String event, Map<?, ?> params) {
        Analytics.log(event, params);
    }

    public static void logException(Context context, Throwable error) {
        Analytics.log("exception", error);
    }

    public static void reportException(Context context, Throwable error) {
        Analytics.log("exception", error);
    }

    public static void reportError(Context context, Throwable error) {
        Analytics.log("error", error);
    }

    public static void reportError(Context context, String message) {
        Analytics.log("error", message);
    }
}
