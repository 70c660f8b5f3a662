/*
 * Forwards screen-on, screen-off and configuration-changed broadcasts to the listener held by its
 * owner; any other action is ignored.
 */
package rounded.corners.roundcorner.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 锁屏监听
 *
 */

class ScreenStateReceiver extends BroadcastReceiver {

    final ScreenStateOwner owner;

    /**
     * Only the owner is stored; the marker argument is not kept.
     */
    ScreenStateReceiver(ScreenStateOwner owner, ReceiverMarker marker) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // owner.listener is read on each broadcast, so it must be set before one arrives.
            owner.listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            owner.listener.onScreenOff();
        } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            owner.listener.onConfigurationChanged();
        }
    }
}
