// Stand-in for the outside analytics SDK's engine entry: each event is written to the log.
package stats.tracking.events;

import android.content.Context;

public final class AnalyticsEngine {

    private AnalyticsEngine() {
    }

    public static void logEvent(Context context, String event, String value) {
        Analytics.log(event, value);
    }
}
