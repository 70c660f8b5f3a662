/*
 * Final-state action whose end hook does nothing; the helper argument is ignored.
 */
package com.teltenia.launcher;

class EmptyEndAnimator extends FinalStateAction {
    @Override
    void onAnimationDone() {
    }

    EmptyEndAnimator(ViewTransitionHelper helper, float finalState) {
        super(finalState);
    }
}
