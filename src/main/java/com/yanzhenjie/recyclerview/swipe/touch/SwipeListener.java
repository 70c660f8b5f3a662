/*
 * Callbacks that receive swipe and drag events, reported as adapter positions.
 */
package com.yanzhenjie.recyclerview.swipe.touch;

public interface SwipeListener {

    void onSwiped(int adapterPosition);

    boolean onMove(int srcPosition, int targetPosition);
}
