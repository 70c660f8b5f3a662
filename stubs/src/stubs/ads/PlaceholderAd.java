// Shared by the ad stand-ins (Google Mobile Ads, Facebook Audience Network): there is no ad
// network, so every request is answered on the main looper with a plain placeholder ad, a grey
// box saying "Ad", with these texts.
package stubs.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class PlaceholderAd {
    public static final String HEADLINE = "Test ad";
    public static final String BODY = "A placeholder ad; no ad network is reached.";
    public static final String SOCIAL_CONTEXT = "Placeholder";
    public static final String CALL_TO_ACTION = "Open";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    /** Runs the answer to a request on the main looper, as the real SDKs call back. */
    public static void answer(Runnable callback) {
        // Every request succeeds here, while the real ad SDKs fetch over the network and can
        // report a failed load.
        MAIN.post(callback);
    }

    public static TextView newView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }
}
