/*
 * Callback contract for handling a motion event as a primary or a secondary touch, each returning
 * a boolean result.
 */
package com.teltenia.launcher.util;

import android.view.MotionEvent;

public interface TouchListener  {
    boolean onPrimaryTouch(MotionEvent motionEvent);

    boolean onSecondaryTouch(MotionEvent motionEvent);
}
