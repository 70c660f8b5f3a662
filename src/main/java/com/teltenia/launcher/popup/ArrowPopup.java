/*
 * Base for floating popups laid over the launcher's drag layer. Subclasses supply the target's
 * rectangle and the type check. reorderAndShow measures the popup within the layer, places it
 * centred on the target and adds it. animateClose removes it from its parent without animating.
 * Touches made while it is open go to onControllerInterceptTouchEvent.
 */
package com.teltenia.launcher.popup;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.teltenia.launcher.AbstractFloatingView;
import com.teltenia.launcher.DragLayer;
import com.teltenia.launcher.Launcher;

/**
 * A popup of rows laid over the drag layer next to a target: above it when there is room, else
 * below, kept inside the layer's width.
 */
public abstract class ArrowPopup extends AbstractFloatingView {

    protected final Launcher launcher;
    /**
     * Reused on each show to receive the target location.
     */
    private final Rect targetRect = new Rect();

    public ArrowPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = Launcher.getLauncher(context);
    }

    /** Where the popup's target stands, in drag layer coordinates. */
    protected abstract void getTargetObjectLocation(Rect outPos);

    protected abstract boolean isOfType(int type);

    /** A touch anywhere while the popup is open; true consumes it. */
    public abstract boolean onControllerInterceptTouchEvent(MotionEvent ev);

    @Override
    protected boolean matchesFlags(int flags) {
        return isOfType(flags);
    }

    @Override
    public boolean onSecondaryTouch(MotionEvent ev) {
        return onControllerInterceptTouchEvent(ev);
    }

    public View inflateAndAdd(int resId, ViewGroup container) {
        // Inflates with the container so layout params apply, but with attach false, then adds the
        // view itself; this way the inflated child is returned, not the container.
        View view = LayoutInflater.from(getContext()).inflate(resId, container, false);
        container.addView(view);
        return view;
    }

    /**
     * Adds the popup, holding itemCount rows, to the drag layer at its place and opens it.
     */
    protected void reorderAndShow(int itemCount) {
        DragLayer dragLayer = launcher.getDragLayer();
        // AT_MOST lets the popup take its wrap size, but never more than the drag layer.
        measure(MeasureSpec.makeMeasureSpec(dragLayer.getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(dragLayer.getHeight(), MeasureSpec.AT_MOST));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        getTargetObjectLocation(targetRect);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(width, height);
        lp.customPosition = true;
        // Centres on the target, then clamps into [0, layerWidth - width]; e.g. layer 1080, width
        // 400, target centre 1000 gives 800, clamped to 680.
        lp.x = Math.max(0, Math.min(targetRect.centerX() - width / 2, dragLayer.getWidth() - width));
        // Above when the space from the layer top to the target top fits the popup; e.g. height
        // 300 and target top 200 put its top edge at the target's bottom instead.
        lp.y = targetRect.top - height >= 0 ? targetRect.top - height : targetRect.bottom;
        open = true;
        dragLayer.addView(this, lp);
    }

    @Override
    protected void animateClose(boolean animate) {
        // Ignores animate; once detached, a further call does nothing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
