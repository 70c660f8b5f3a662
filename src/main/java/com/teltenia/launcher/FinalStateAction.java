package com.teltenia.launcher;

/**
 * Work to run when a transition ends, with the state (such as an alpha or scale) it ends in.
 */
abstract class FinalStateAction {
    final float finalState;

    FinalStateAction(float finalState) {
        this.finalState = finalState;
    }

    abstract void onAnimationDone();
}
