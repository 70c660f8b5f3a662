/*
 * ImageView for GIFs that pauses animation while the view is not visible on screen. Before each
 * draw, onPreDraw records whether any part of the view is visible, and updatePlayback starts or
 * stops the GifDrawable only when that differs from the playing flag. While attached, the view
 * also registers a receiver for screen on and off broadcasts and unregisters it on detach.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifView extends GifImageView implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Starts true, so the first visible pre-draw does not call start again.
     */
    boolean playing = true;
    /**
     * Built with this view and registered for SCREEN_OFF and SCREEN_ON while attached.
     */
    private BroadcastReceiver screenReceiver = new PermissionClickListener(this);
    private boolean visibleOnScreen;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void updatePlayback() {
        Drawable drawable = getDrawable();
        // A null or non-GIF drawable fails instanceof, so nothing happens.
        if (!(drawable instanceof GifDrawable)) {
            return;
        }
        // Example: scrolling the view off screen makes visibleOnScreen false while playing is
        // true, so the GIF is stopped; scrolling back restarts it.
        if (visibleOnScreen && !playing) {
            ((GifDrawable) drawable).start();
            playing = true;
        } else if (!visibleOnScreen && playing) {
            ((GifDrawable) drawable).stop();
            playing = false;
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same receiver is registered twice with different filters; the single
        // unregisterReceiver on detach removes both registrations.
        getContext().registerReceiver(screenReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
        getContext().registerReceiver(screenReceiver, new IntentFilter("android.intent.action.SCREEN_ON"));
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().addOnPreDrawListener(this);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the failure is only logged.
        try {
            getContext().unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().removeOnPreDrawListener(this);
        }
    }

    public boolean onPreDraw() {
        // getGlobalVisibleRect returns false when the view is fully clipped or off screen.
        visibleOnScreen = getGlobalVisibleRect(new Rect());
        updatePlayback();
        // Returning true lets the pending draw proceed.
        return true;
    }
}
