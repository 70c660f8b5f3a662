// Stand-in for the PhotoView library's attacher, the listener of the tree's gesture detectors: it
// fits the image in its view, then pans it on a drag, flings it, and zooms it between 1x and 3x
// about the pinch, keeping the image over the view while it is larger than the view.
package com.teltenia.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.teltenia.photoview.gesture.OnGestureListener;
import com.teltenia.photoview.gesture.ScaleDragGestureDetector;
import com.teltenia.photoview.scroller.ScrollerBase;

public class PhotoViewListener implements OnGestureListener, View.OnTouchListener {
    static final float MIN_SCALE = 1f;
    static final float MAX_SCALE = 3f;

    final ImageView view;
    private final ScaleDragGestureDetector detector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];

    public PhotoViewListener(ImageView view) {
        this.view = view;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        // Only drags, flings and pinches are handled in this stub; the library's attacher also
        // zooms on a double tap and reports taps on the photo to its listeners.
        detector = new ScaleDragGestureDetector(view.getContext());
        detector.setListener(this);
    }

    /** Fits the drawable in the view again and drops the user's zoom and pan. */
    public void update() {
        Drawable drawable = view.getDrawable();
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        baseMatrix.reset();
        userMatrix.reset();
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0
                && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    public float getScale() {
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (view.getDrawable() == null) {
            return false;
        }
        return detector.onTouchEvent(event);
    }

    public void onDrag(float dx, float dy) {
        if (detector.isScaling()) {
            return;
        }
        userMatrix.postTranslate(dx, dy);
        apply();
    }

    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        int fromX = Math.round(-rect.left);
        int fromY = Math.round(-rect.top);
        int maxX = Math.max(0, Math.round(rect.width() - width));
        int maxY = Math.max(0, Math.round(rect.height() - height));
        ScrollerBase scroller = ScrollerBase.getScroller(view.getContext());
        scroller.fling(fromX, fromY, Math.round(velocityX), Math.round(velocityY), 0, maxX, 0, maxY, 0, 0);
        view.postOnAnimation(new FlingRunnable(this, scroller, fromX, fromY));
    }

    public void onScale(float factor, float focusX, float focusY) {
        float scale = getScale();
        if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
            userMatrix.postScale(target / scale, target / scale, focusX, focusY);
            apply();
        }
    }

    RectF getDisplayRect() {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return null;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    void translate(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
        apply();
    }

    /** Keeps the image over the view on each axis where it is larger, centred where smaller. */
    private void apply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = correction(rect.left, rect.right, view.getWidth());
            float dy = correction(rect.top, rect.bottom, view.getHeight());
            userMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(userMatrix);
        }
        view.setImageMatrix(drawMatrix);
    }

    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    /** Moves the image along the fling, a frame at a time. */
    static final class FlingRunnable implements Runnable {
        final PhotoViewListener listener;
        final ScrollerBase scroller;
        int currentX;
        int currentY;

        FlingRunnable(PhotoViewListener listener, ScrollerBase scroller, int startX, int startY) {
            this.listener = listener;
            this.scroller = scroller;
            currentX = startX;
            currentY = startY;
        }

        @Override
        public void run() {
            if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                return;
            }
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            listener.translate(currentX - x, currentY - y);
            currentX = x;
            currentY = y;
            listener.view.postOnAnimation(this);
        }
    }
}
