/*
 * A shortcut row view. onFinishInflate looks up its label, icon and divider children and styles
 * the label as black 16 sp text with no compound drawables; the getters and visibility setters
 * then hand out or change those children. Until inflation finishes, the child fields are null, so
 * the setters need an inflated view. onMeasure records the measured size into bounds as a
 * rectangle at the origin.
 */
package com.teltenia.launcher.shortcuts;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.teltenia.launcher.BubbleTextView;
import com.teltenia.launcher.coom.R;

public class DeepShortcutView extends FrameLayout {

    private static final Point sTmpPoint = new Point();
    private final Rect bounds;
    private BubbleTextView bubbleText;
    private View divider;
    private View iconView;

    public DeepShortcutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeepShortcutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bounds = new Rect();
    }

    public DeepShortcutView(Context context) { this(context, null, 0); }

    public BubbleTextView getBubbleText() {
        return bubbleText;
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    public View getIconView() {
        return iconView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bubbleText = (BubbleTextView) findViewById(R.id.bubble_text);
        // setTextSize with a bare float uses scaled pixels, so 16 follows the user's font size
        // setting.
        bubbleText.setTextColor(0xFF000000); bubbleText.setTextSize(16);
        // A row is a label: no icon above it, as a desktop icon's text view has.
        bubbleText.setCompoundDrawables(null, null, null, null);
        iconView = findViewById(R.id.icon);
        divider = findViewById(R.id.divider);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // bounds is refreshed on every measure pass, after the superclass has set the measured
        // size.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
