/*
 * Supports an affordance animation. At start it gives the icon, arrow and hint views hardware
 * layers so the animation draws cheaply. At end it returns them to no layer and clears the
 * affordance's animating flag.
 */
package com.teltenia.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SwipeAffordanceLayerListener
        extends AnimatorListenerAdapter {

    final SwipeAffordance affordance;

    SwipeAffordanceLayerListener(SwipeAffordance swipeAffordance) {
        affordance = swipeAffordance;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        affordance.iconView.setLayerType(View.LAYER_TYPE_NONE, null);
        affordance.arrowView.setLayerType(View.LAYER_TYPE_NONE, null);
        affordance.hintView.setLayerType(View.LAYER_TYPE_NONE, null);
        // The animating flag is cleared last, after all three layers are dropped.
        affordance.setAnimating(false);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        affordance.iconView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        affordance.arrowView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        affordance.hintView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
