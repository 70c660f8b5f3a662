/*
 * Plays a finger demo over a background image and a foreground image. Six animators run in
 * sequence, each moving or scaling the finger or scrolling the background, while end listeners
 * swap pictures. GuideAnimationListener resets the views at the start of each loop and posts the
 * next loop one second after each one ends; playNextLoop allows at most five loops. The host
 * activity calls releaseAnimators on finish to end the chain.
 */
package com.teltenia.launcher.desktopguide;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;

public class GuideSetDefaultView extends FrameLayout {

    ImageView backgroundImage;
    ImageView foregroundImage;
    ImageView fingerImage;


    private ValueAnimator scaleDownAnimator, scaleUpAnimator, translateYAnimator, translateXAnimator, scaleDownAnimator2, diagonalAnimator;
    private AnimatorSet animatorSet;

    /**
     * Counts the loops left. playNextLoop starts one loop and decrements this count, so the demo
     * plays at most five times.
     */
    private int remainingLoops = 5;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backgroundImage = findViewById(R.id.iv_background);
        foregroundImage = findViewById(R.id.iv_foreground);
        fingerImage = findViewById(R.id.iv_finger);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        scaleDownAnimator = ValueAnimator.ofFloat(1, 0.8f);
        scaleDownAnimator.addUpdateListener(new ScaleUpdateListener(this));
        scaleDownAnimator.addListener(new ForegroundEndListener(this));

        scaleUpAnimator = ValueAnimator.ofFloat(0.8f, 1);
        scaleUpAnimator.addUpdateListener(new ScaleUpdateListener2(this));
        scaleUpAnimator.addListener(new ForegroundEndListener2(this));

        // translateY runs from 0 to −80 dp. Its listener gets −30 dp and 30 dp, so the finger
        // follows only through the first 30 dp.
        float height = FeatureFlags.dpToPixels(80, dm);
        float yStart = -FeatureFlags.dpToPixels(30, dm);
        float yOffset = FeatureFlags.dpToPixels(30, dm);
        translateYAnimator = ValueAnimator.ofFloat(0, -height);
        translateYAnimator.addUpdateListener(new TranslateYUpdateListener(this, yStart, yOffset));

        translateXAnimator = ValueAnimator.ofFloat(0, FeatureFlags.dpToPixels(20, dm));
        translateXAnimator.addUpdateListener(new TranslateXUpdateListener(this));

        scaleDownAnimator2 = ValueAnimator.ofFloat(1, 0.8f);
        scaleDownAnimator2.addUpdateListener(new ScaleUpdateListener3(this));
        scaleDownAnimator2.addListener(new ScrollOnListener(this));

        diagonalAnimator = ValueAnimator.ofFloat(0, 150);
        diagonalAnimator.addUpdateListener(new DiagonalMoveUpdateListener(this));

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(scaleDownAnimator, scaleUpAnimator, translateYAnimator, translateXAnimator, scaleDownAnimator2, diagonalAnimator);
        // On a set, setDuration applies to every child. Each of the six steps therefore lasts 1000
        // ms, so a loop takes about 6 s, plus the 1 s gap posted at its end.
        animatorSet.setDuration(1000);
        animatorSet.addListener(new GuideAnimationListener(this));
    }

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void releaseAnimators() {

        if (animatorSet != null) {
            // Listeners are removed before cancel, because cancelling a set reports
            // onAnimationEnd; otherwise that would make GuideAnimationListener post another loop.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }

        if (scaleDownAnimator != null) {
            scaleDownAnimator.removeAllUpdateListeners();
            scaleDownAnimator.cancel();
        }

        if (scaleUpAnimator != null) {
            scaleUpAnimator.removeAllUpdateListeners();
            scaleUpAnimator.cancel();
        }

        if (translateYAnimator != null) {
            translateYAnimator.removeAllUpdateListeners();
            translateYAnimator.cancel();
        }

        if (translateXAnimator != null) {
            translateXAnimator.removeAllUpdateListeners();
            translateXAnimator.cancel();
        }

        if (scaleDownAnimator2 != null) {
            scaleDownAnimator2.removeAllUpdateListeners();
            scaleDownAnimator2.cancel();
        }

        if (diagonalAnimator != null) {
            diagonalAnimator.removeAllUpdateListeners();
            diagonalAnimator.cancel();
        }

        // Nulling the fields turns any loop that is already posted into a no-op in playNextLoop. A
        // repeated call then skips every null-checked block.
        animatorSet = null;
        scaleDownAnimator = null;
        scaleUpAnimator = null;
        translateYAnimator = null;
        translateXAnimator = null;
        scaleDownAnimator2 = null;
        diagonalAnimator = null;
    }

    public void playNextLoop() {
        // This is called first by ActivityRevealRunnable and then by each LoopRunnable. Counts of
        // 5, 4, 3, 2 and 1 each start a loop, and at 0 the call returns.
        if (remainingLoops == 0)
            return;
        if (animatorSet != null) {
            animatorSet.start();
        }
        remainingLoops--;
    }
}
