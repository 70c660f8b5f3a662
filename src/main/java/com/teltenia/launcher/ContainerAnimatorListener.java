package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.HashMap;
import java.util.Set;

class ContainerAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        container.setVisibility(View.GONE);
        controller.dispatchTransitionEnd(container, animate, true);
        controller.dispatchTransitionEnd(primaryView, animate, true);

        if (endAction != null) {
            endAction.run();
        }

        // Reset layer types
        for (View v : (Set<View>) layerTypes.keySet()) {
            if (((Integer) layerTypes.get(v)).intValue() == 1) {
                v.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
        if (resetView != null) {
            resetView.setTranslationX(0);
            resetView.setTranslationY(0);
            resetView.setAlpha(1f);
        }
        controller.currentAnimation = null;
        callback.onTransitionComplete();
    }
    final ContainerTransitionAnimation controller;
    final BaseContainerView container;
    final boolean animate;
    final View primaryView;
    final Runnable endAction;
    final HashMap layerTypes;
    final View resetView;
    final TransitionCallback callback;
    ContainerAnimatorListener(ContainerTransitionAnimation controller, BaseContainerView container,
                              boolean animate, View primaryView, Runnable endAction,
                              HashMap layerTypes, View resetView, TransitionCallback callback) {
        this.controller = controller;
        this.container = container;
        this.animate = animate;
        this.primaryView = primaryView;
        this.endAction = endAction;
        this.layerTypes = layerTypes;
        this.resetView = resetView;
        this.callback = callback;
    }
}
