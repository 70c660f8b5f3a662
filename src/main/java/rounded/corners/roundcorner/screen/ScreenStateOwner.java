/*
 * Connects a ScreenStateListener to system broadcasts. register builds one ScreenStateReceiver,
 * passing it this owner and a ReceiverMarker. It then registers the receiver for screen on, screen
 * off and configuration changes.
 */
package rounded.corners.roundcorner.screen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers ScreenStateReceiver for screen on, screen off and configuration changes, and passes
 * them to its listener.
 */
public class ScreenStateOwner {

    final ScreenStateListener listener;
    private ScreenStateReceiver receiver;

    public ScreenStateOwner(ScreenStateListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        // A second call does nothing, even with another context, so the receiver is never
        // registered twice.
        if (receiver != null) {
            return;
        }
        receiver = new ScreenStateReceiver(this, new ReceiverMarker());
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        // Screen on and off broadcasts reach only receivers registered at runtime, so
        // registerReceiver is needed here.
        context.registerReceiver(receiver, filter);
    }
}
