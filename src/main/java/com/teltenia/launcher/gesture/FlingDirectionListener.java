/*
 * Receives the direction code from FlingDetector: 0 when no threshold was met, otherwise 1 to 4.
 */
package com.teltenia.launcher.gesture;

public interface FlingDirectionListener {
    void onFlingDirection(int direction);
}
