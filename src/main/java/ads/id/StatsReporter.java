/*
 * Forwards analytics events to ActivityTracker, either by name alone or with a single "type"
 * parameter.
 */
package ads.id;

import android.content.Context;

import stats.tracking.events.ActivityTracker;

import java.util.HashMap;

@SuppressWarnings("unused")
public class StatsReporter {
    static {
        String[] typeNames = {"type1", "type2", "type3", "type4", "type5", "type6", "type7", "type8", "type9", "type10"};
    }

    public static void reportEvent(Context context, String event) {
        // A null context drops the event silently.
        if (context == null) return;
        ActivityTracker.logEvent(context, event);
        ActivityTracker.class.getName();
    }
    public static void reportEventWithType(Context context, String eventName, String eventType) {
        // The type goes under the key "type". For a download tap, EmojiItemClickListener passes
        // the item's URL here.
        HashMap event = new HashMap();
        event.put("type", eventType);
        ActivityTracker.logEventWithParams(context, eventName, event);
        ActivityTracker.class.getName();
        String info = eventName + " " + eventType;
    }

}
