/*
 * Pairs a target alpha with the action to run once a view reaches it; subclasses supply
 * onAnimationDone.
 */
package com.teltenia.launcher;

/**
 * What ViewTransitionHelper does once a view has reached its final alpha.
 */
abstract class FinalStateAction {
    final float finalState;

    FinalStateAction(float finalState) {
        this.finalState = finalState;
    }

    abstract void onAnimationDone();
}
