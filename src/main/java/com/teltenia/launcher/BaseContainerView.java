/*
 * Abstract container frame for a launcher panel; the subclass supplies the content view. A tap
 * that starts to the left or right of the content and ends within the touch slop returns the
 * launcher to its workspace. This is checked both during intercept and in onTouchEvent. The styled
 * background drawable is wrapped in InsetDrawables sized from the device profile and set on
 * main_content and reveal_view. While attached, the view listens for inset changes. On each
 * layout, an expanded touch delegate on the content's parent has its bounds grown by the reveal
 * background's padding.
 */
package com.teltenia.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.teltenia.launcher.coom.R;

public abstract class BaseContainerView extends FrameLayout implements
        InsetListener {

    /**
     * Scratch rect used only in onLayout to read padding, which avoids allocating one per layout.
     */
    private static final Rect tempRect = new Rect();

    protected final Drawable backgroundDrawable;
    /**
     * (-1, -1) means no outside press is being tracked; handleTouch treats x > -1 as a pending
     * tap.
     */
    private final PointF touchDownPoint = new PointF(-1, -1);

    private View mainContent;
    private View revealView;
    
    private com.teltenia.launcher.util.ExpandedTouchDelegate touchDelegate;

    public BaseContainerView(Context context) {
        this(context, null, 0);
    }

    public BaseContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 0 of the styleable array is the background drawable; it stays null if the
        // attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, LauncherStyleable.BASE_CONTAINER_VIEW, defStyle, 0);
        backgroundDrawable = ta.getDrawable(0);
        ta.recycle();
    }

    // A tap outside the content view returns to the workspace
    private boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            View content = getContentView();
            float startX = content.getLeft();
            float endX = startX + content.getWidth();
            // Only the horizontal span is tested, so a press above or below the content but within
            // its left and right edges is not tracked.
            if (event.getX() < startX || event.getX() > endX) {
                touchDownPoint.set((int) event.getX(), (int) event.getY());
            }
            // Down always returns false so children still receive the gesture; a stored point only
            // marks a possible outside tap.
            return false;
        case MotionEvent.ACTION_CANCEL:
            break;
        case MotionEvent.ACTION_UP:
            if (touchDownPoint.x > -1) {
                // For example, with a slop of 24 px, a down at (5, 100) and an up at (10, 110) are
                // about 11.2 px apart. That counts as a tap, so the workspace is shown and the
                // event is consumed.
                float dist = PointF.length(event.getX() - touchDownPoint.x,
                        event.getY() - touchDownPoint.y);

                if (dist < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    final Launcher launcher = Launcher.getLauncher(getContext());
                    launcher.showWorkspace(true);
                    return true;
                }
            }
            break;
        default:
            return false;
        }
        // Cancel, a lift with no tracked press and a lift that moved too far all clear the point.
        // Other actions, such as moves, return earlier and keep it.
        touchDownPoint.set(-1, -1);
        return false;
    }

    private void updateInsets() {
        DeviceProfile grid = Launcher.getLauncher(getContext()).getDeviceProfile();

        int[] smallestSize = grid.getWorkspaceOffsets();
        int paddingLeft = smallestSize[0];
        int paddingRight = smallestSize[1];
        int paddingBottom = 0;
        int paddingTop = 0;

        // In the non-transposed case, edgeMargin is added on every side. For example, offsets
        // [10, 20] with edgeMargin 8 give left 18, top 8, right 28, bottom 8. When transposed,
        // top and bottom stay 0.
        if (!grid.isVerticalBarLayout()) {
            paddingTop = grid.edgeMargin;
            paddingLeft += paddingTop;
            paddingRight += paddingTop;
            paddingBottom = paddingTop;
        }
        setInsets(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void onInsetsChanged() {
        updateInsets();
    }

    protected void setInsets(int left, int top, int right, int bottom) {
        // A GradientDrawable background is recolored to opaque 0xff212121 on every call. The same
        // drawable backs both InsetDrawables below.
        if (backgroundDrawable instanceof GradientDrawable) {
            ((GradientDrawable)backgroundDrawable).setColor(0xff212121);
        }

        // revealView and mainContent must already be found, which is why onFinishInflate looks
        // them up before calling updateInsets.
        revealView.setBackgroundDrawable(
                new InsetDrawable(backgroundDrawable, left, top, right, bottom));
        mainContent.setBackgroundDrawable(
                new InsetDrawable(backgroundDrawable, left, top, right, bottom));
    }

    public final View getMainContent() {
        return mainContent;
    }

    public final View getRevealView() {
        return revealView;
    }

    public abstract View getContentView();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This registration is paired with removeListener in onDetachedFromWindow, so inset
        // changes arrive only while the view is attached.
        Launcher.getLauncher(getContext()).getDeviceProfile().addListener(this);

        View contentView = getContentView();
        if (contentView != null) {
            // The delegate is created only when content exists; onLayout uses it under the same
            // null check.
            touchDelegate = new com.teltenia.launcher.util.ExpandedTouchDelegate(contentView);
            ((View) contentView.getParent()).setTouchDelegate(touchDelegate);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Launcher.getLauncher(getContext()).getDeviceProfile().removeListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mainContent = findViewById(R.id.main_content);
        revealView = findViewById(R.id.reveal_view);

        updateInsets();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        View contentView = getContentView();
        if (contentView != null) {
            // The reveal background is the InsetDrawable, whose padding includes the insets. For
            // example, a left inset of 18 widens the touch area by 18 px on the left.
            getRevealView().getBackground().getPadding(tempRect);
            touchDelegate.setBounds(
                    contentView.getLeft() - tempRect.left,
                    contentView.getTop() - tempRect.top,
                    contentView.getRight() + tempRect.right,
                    contentView.getBottom() + tempRect.bottom);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }
}
