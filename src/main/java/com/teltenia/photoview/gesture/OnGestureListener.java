/*
 * Declares no methods; MoveGestureDetector casts a listener of this type to PhotoViewListener
 * before calling it.
 */
package com.teltenia.photoview.gesture;

public interface OnGestureListener {
}
