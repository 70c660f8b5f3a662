/*
 * Stacks the arrow, icon and hint text in a centred column and runs a two-step loop on them.
 * setRunning starts or stops the loop. Each playNextStep sets the animating flag and either lifts
 * the arrow and text or fades the whole view, alternating. The next step is posted STEP_DELAY
 * later only when setAnimating(false) is called while still running, so whatever ends an animation
 * must call it for the loop to continue. Stopping cancels all three animators and restores alpha
 * and offsets.
 */
package com.teltenia.launcher.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

/**
 * "Swipe up for apps" hint shown above the dock until the drawer has been opened once. While it
 * runs, the arrow and text rise, then the whole hint fades out and comes back, in a loop.
 */
public class SwipeAffordance extends LinearLayout {
    /**
     * Pause in milliseconds between the end of one step and the start of the next.
     */
    private static final long STEP_DELAY = 800;

    public final ImageView iconView;
    public final ImageView arrowView;
    public final TextView hintView;
    private boolean running;
    private boolean animating;
    /**
     * Which step comes next: false lifts the arrow and text, true fades the view. reset does not
     * clear it, so a restart goes on with the step that was due.
     */
    private boolean fadeNext;
    private final Runnable nextStep = new NextStepRunnable(this);

    public SwipeAffordance(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.swipe_affordance_arrow);
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.swipe_affordance_icon);
        hintView = new TextView(context);
        hintView.setText(R.string.user_guide_drawer);
        hintView.setTextColor(0xFFFFFFFF);
        addView(arrowView);
        addView(iconView);
        addView(hintView);
    }

    public void setRunning(boolean running) {
        this.running = running;
        // Any queued step is dropped first, so calling setRunning(true) twice never queues two
        // steps.
        removeCallbacks(nextStep);
        if (running) {
            // While a step is animating, nothing is posted here; the next step then comes from
            // setAnimating(false).
            if (!animating) {
                post(nextStep);
            }
        } else {
            animate().cancel();
            arrowView.animate().cancel();
            hintView.animate().cancel();
            reset();
        }
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
        if (!animating && running) {
            postDelayed(nextStep, STEP_DELAY);
        }
    }

    public void reset() {
        setAlpha(1f);
        arrowView.setTranslationY(0);
        hintView.setTranslationY(0);
    }

    void playNextStep() {
        // Also guards against a late queued step after stopping, or a second step while one still
        // runs.
        if (!running || animating) {
            return;
        }
        setAnimating(true);
        // A rise of 16 dp as negative pixels, so upward; at density 2.0 it is -32 px.
        float rise = -getResources().getDisplayMetrics().density * 16;
        if (fadeNext) {
            animate().alpha(0f).setDuration(600).setListener(new SwipeAffordanceListener(this));
        } else {
            arrowView.animate().translationY(rise).setDuration(600);
            hintView.animate().translationY(rise).setDuration(600)
                    .setListener(new SwipeAffordanceLayerListener(this));
        }
        fadeNext = !fadeNext;
    }

    static class NextStepRunnable implements Runnable {
        final SwipeAffordance owner;

        NextStepRunnable(SwipeAffordance owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.playNextStep();
        }
    }
}
