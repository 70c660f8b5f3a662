// Stand-in for the ripple library's RippleView (the tree holds its helper tasks beside it), a
// RelativeLayout that answers a tap with a circle spreading from the touch point over its
// children, then tells its OnRippleCompleteListener. Inside a list, a tap or long press also
// clicks the row.
package com.teltenia.ripple.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {
    private static final int DURATION = 400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final RippleInvalidateTask invalidateTask = new RippleInvalidateTask(this);
    private OnRippleCompleteListener listener;
    private ValueAnimator animator;
    private float x;
    private float y;
    private float radius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // The ripple's color and duration are fixed in this stub; the library's RippleView reads
        // them, with its other ripple options, from the view's XML attributes.
        paint.setColor(0x33000000);
        gestureDetector = new GestureDetector(context, new RippleLongPressListener(this));
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isEnabled() && gestureDetector.onTouchEvent(event)) {
            animateRipple(event);
            post(new RippleResetTask(this, invalidateTask));
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return isEnabled();
    }

    void animateRipple(MotionEvent event) {
        if (animator != null && animator.isRunning()) {
            return;
        }
        x = event.getX();
        y = event.getY();
        float end = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        animator = ValueAnimator.ofFloat(0, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new RadiusUpdater(this));
        animator.addListener(new CompletionListener(this));
        animator.start();
    }

    /** Clicks (or long-clicks) this row when the view is a row of a list. */
    void sendClickEvent(boolean longClick) {
        if (getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) getParent();
            int position = list.getPositionForView(this);
            long id = list.getItemIdAtPosition(position);
            if (longClick) {
                AdapterView.OnItemLongClickListener longListener = list.getOnItemLongClickListener();
                if (longListener != null) {
                    longListener.onItemLongClick(list, this, position, id);
                }
            } else {
                list.performItemClick(this, position, id);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (radius > 0) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    static final class RadiusUpdater implements ValueAnimator.AnimatorUpdateListener {
        final RippleView view;

        RadiusUpdater(RippleView view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            view.radius = (Float) animation.getAnimatedValue();
            view.invalidate();
        }
    }

    /** Clears the circle when it has spread and tells the listener. */
    static final class CompletionListener extends AnimatorListenerAdapter {
        final RippleView view;

        CompletionListener(RippleView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.radius = 0;
            view.post(view.invalidateTask);
            if (view.listener != null) {
                view.listener.onComplete(view);
            }
        }
    }
}
