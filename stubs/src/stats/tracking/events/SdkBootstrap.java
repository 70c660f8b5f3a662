// Stand-in for the outside analytics SDK's start-up calls. It starts nothing; the calls are written
// to the log like the events.
package stats.tracking.events;

import android.content.Context;

public final class SdkBootstrap {
    private SdkBootstrap() {
    }

    public static void init(Context context, int mode, String channel) {
        Analytics.log("sdk_init", mode);
    }

    public static void setEnabled(boolean on) {
        Analytics.log("sdk_enabled", on);
    }
}
