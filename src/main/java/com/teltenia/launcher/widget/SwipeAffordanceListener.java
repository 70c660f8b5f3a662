/*
 * Gives the whole affordance view a hardware layer while an animation runs. When the animation
 * ends, it drops the layer, resets the affordance and then clears its animating flag.
 */
package com.teltenia.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SwipeAffordanceListener
        extends AnimatorListenerAdapter {

    final SwipeAffordance affordance;

    SwipeAffordanceListener(SwipeAffordance swipeAffordance) {
        affordance = swipeAffordance;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        affordance.setLayerType(View.LAYER_TYPE_NONE, null);
        // The reset happens before the flag is cleared, so the affordance is back in its rest
        // state before it counts as idle.
        affordance.reset();
        affordance.setAnimating(false);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        affordance.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
