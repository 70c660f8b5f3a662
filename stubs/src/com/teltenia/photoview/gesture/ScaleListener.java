// Stand-in for the PhotoView library's pinch listener inside the tree's ScaleDragGestureDetector:
// hands each scale step to the detector's PhotoViewListener.
package com.teltenia.photoview.gesture;

import android.view.ScaleGestureDetector;

import com.teltenia.photoview.PhotoViewListener;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ScaleDragGestureDetector detector;

    ScaleListener(ScaleDragGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        float factor = scaleDetector.getScaleFactor();
        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
            return false;
        }
        ((PhotoViewListener) detector.listener).onScale(factor, scaleDetector.getFocusX(),
                scaleDetector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
    }
}
