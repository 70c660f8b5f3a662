// Stand-in for the outside analytics SDK's error reporter: each report is written to the log.
package stats.tracking.events;

import android.content.Context;

public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Context context, String message) {
        Analytics.log("error", message);
    }
}
