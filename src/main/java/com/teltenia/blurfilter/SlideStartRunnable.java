/*
 * Drawer step of the guide. It places the hand and the upward gesture trail 20 dp right of and 80
 * dp below their layout position, then animates both up together to a fifth of the screen height
 * above that position over two seconds. While they move, forty GestureHeightRunnable posts spaced
 * 50 ms apart stretch the trail to follow the hand. It stores both animators and the next two
 * runnables in the teaching view, so that hideGuide can cancel the animators and remove those
 * runnables. DrawerGuideRunnable posts this runnable 2.6 seconds after showing the drawer text.
 */
package com.teltenia.blurfilter;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.teltenia.launcher.DelayedInterpolator;
import com.teltenia.launcher.Launcher;

class SlideStartRunnable implements Runnable {
    final TeachingView teachingView;

    @Override
    public void run() {
        if (Launcher.isShowingGuide) {
            this.teachingView.settingView.setVisibility(View.GONE);
            this.teachingView.gestureTopView.setVisibility(View.VISIBLE);
            this.teachingView.handView.setVisibility(View.VISIBLE);
            // heightPixels and density come from the default display and are used for every offset
            // below.
            DisplayMetrics metrics = new DisplayMetrics();
            this.teachingView.windowManager.getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            // Translations are in pixels, so dp distances are multiplied by density; at density 3,
            // 20 dp is 60 px and 80 dp is 240 px.
            this.teachingView.handView.setTranslationX(20.0f * metrics.density);
            this.teachingView.handView.setTranslationY(80.0f * metrics.density);
            this.teachingView.gestureTopView.setTranslationX(20.0f * metrics.density);
            this.teachingView.gestureTopView.setTranslationY(80.0f * metrics.density);
            ImageView handView = this.teachingView.handView;
            float[] values = new float[2];
            values[0] = 80.0f * metrics.density;
            // The integer division happens before the cast, so it truncates. A height of 1920
            // gives -384.0, and 1921 also gives -384.0.
            float endY = (float) (-height / 5);
            values[1] = endY;
            this.teachingView.handAnimator = ObjectAnimator.ofFloat(handView, "translationY", values);
            this.teachingView.handAnimator.setDuration(2000);
            this.teachingView.handAnimator.setInterpolator(new DelayedInterpolator(100, 0));
            this.teachingView.handAnimator.start();
            ImageView gestureTopView = this.teachingView.gestureTopView;
            values = new float[2];
            values[0] = 80.0f * metrics.density;
            values[1] = endY;
            this.teachingView.gestureAnimator = ObjectAnimator.ofFloat(gestureTopView, "translationY", values);
            this.teachingView.gestureAnimator.setDuration(2000);
            this.teachingView.gestureAnimator.setInterpolator(new DelayedInterpolator(100, 0));
            this.teachingView.gestureAnimator.start();
            // Resize the gesture trail every 50 ms while the hand moves up
            int i = 0;
            int timecount = 50;
            // This gives posts at 50, 100, up to 2000 ms, 40 in all, so the last resize lands at
            // the end of the two-second animation.
            while (i < 40) {
                this.teachingView.postDelayed(new GestureHeightRunnable(this.teachingView, metrics), (long) timecount);
                i++;
                timecount += 50;
            }
            // Both runnables are created before the delayed post, because SlideGuideRunnable reads
            // guideStepRunnable from the teaching view when it runs.
            this.teachingView.guideStepRunnable = new GuideStepRunnable(this.teachingView);
            this.teachingView.slideGuideRunnable = new SlideGuideRunnable(this.teachingView);
            // The two-second delay matches the animators' duration, so the drawer opens just as
            // the motion finishes.
            this.teachingView.postDelayed(this.teachingView.slideGuideRunnable, 2000);
        }
    }

    SlideStartRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }
}
