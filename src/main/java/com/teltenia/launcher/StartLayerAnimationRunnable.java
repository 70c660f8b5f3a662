package com.teltenia.launcher;

import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import java.util.HashMap;
import java.util.Set;

class StartLayerAnimationRunnable implements Runnable {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void run() {
        if (controller.currentAnimation != animatorSet) {
            return;
        }

        controller.dispatchTransitionStart(container, animate, false);
        controller.dispatchTransitionStart(secondaryView, animate, false);
        for (View v : (Set<View>) layerTypes.keySet()) {
            if (((Integer) layerTypes.get(v)).intValue() == 1) {
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            if (FeatureFlags.isAtLeastLollipop && v.isAttachedToWindow()) {
                v.buildLayer();
            }
        }
        animatorSet.start();
    }

    final ContainerTransitionAnimation controller;
    final AnimatorSet animatorSet;
    final BaseContainerView container;
    final boolean animate;
    final View secondaryView;
    final HashMap layerTypes;
    StartLayerAnimationRunnable(ContainerTransitionAnimation controller, AnimatorSet animatorSet, BaseContainerView container, boolean animate, View secondaryView, HashMap layerTypes) {
        this.controller = controller;
        this.animatorSet = animatorSet;
        this.container = container;
        this.animate = animate;
        this.secondaryView = secondaryView;
        this.layerTypes = layerTypes;
    }
}
