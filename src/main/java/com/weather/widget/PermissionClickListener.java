/*
 * Reacts to broadcasts for one GifView. On screen off it stops the view's GIF drawable and clears
 * the view's playing flag; any other broadcast hands control back to the view through
 * updatePlayback.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import pl.droidsonroids.gif.GifDrawable;

/**
 * GifView's screen receiver: screen off stops a playing GIF, screen on lets the view decide again
 * from its visibility.
 */
class PermissionClickListener extends BroadcastReceiver {
    final GifView view;

    PermissionClickListener(GifView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Drawable drawable = view.getDrawable();
            // The instanceof check skips a view that shows no GIF. Checking playing first avoids
            // stopping a GIF that is already stopped.
            if (drawable instanceof GifDrawable && view.playing) {
                ((GifDrawable) drawable).stop();
                view.playing = false;
            }
        } else {
            // Every action other than screen off lands here, not only screen on.
            view.updatePlayback();
        }
    }
}
