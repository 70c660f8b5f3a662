// Stand-in for the outside analytics SDK's event logger: each event is written to the log.
package stats.tracking.events;

import android.content.Context;

public final class EventLogger {

    private EventLogger() {
    }

    public static void logEvent(Context context, String event) {
        Analytics.log(event, null);
    }
}
