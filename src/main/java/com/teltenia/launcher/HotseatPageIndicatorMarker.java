/*
 * Shows a page marker as two stacked images, whose references onFinishInflate takes from the
 * inflated layout; setIcons, activate and deactivate need that to have run first. activate fades
 * the active image in on each change to active. deactivate at once hides the active image and
 * shows the inactive one.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;

public class HotseatPageIndicatorMarker extends FrameLayout {

    private ImageView activeImage;

    private ImageView inactiveImage;

    /**
     * Guards activate so that repeated calls do not restart the fade.
     */
    private boolean active;

    public HotseatPageIndicatorMarker(Context context) {
        this(context, null, 0);
    }
    public HotseatPageIndicatorMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotseatPageIndicatorMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        active = false;
    }

    /**
     * Both arguments are drawable resource ids.
     */
    void setIcons(int active, int inactive) {
        Resources res = getResources();
        this.activeImage.setImageDrawable(res.getDrawable(active));
        this.inactiveImage.setImageDrawable(res.getDrawable(inactive));
    }

    /**
     * show is not used. Only the change from inactive plays the 575 ms fade of the active image
     * from 0 to 1; the inactive image is hidden.
     */
    void activate(boolean show) {
        if (!active) {
            activeImage.setAlpha(0f);
            activeImage.animate().alpha(1f).setDuration(575).start();
            inactiveImage.setAlpha(0f);
        }
        active = true;
    }

    void deactivate(boolean show) {
        // Cancelling first stops an unfinished fade-in from raising the active image's alpha
        // again.
        activeImage.animate().cancel();
        activeImage.setAlpha(0f);
        inactiveImage.setAlpha(1f);
        active = false;
    }

    @Override
    protected void onFinishInflate() {
        activeImage = (ImageView) findViewById(R.id.active);
        inactiveImage = (ImageView) findViewById(R.id.inactive);
    }
}
