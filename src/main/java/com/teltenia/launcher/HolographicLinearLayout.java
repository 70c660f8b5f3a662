/*
 * Does for a LinearLayout what the image view variant does for itself, but it applies the state
 * icons to a child ImageView. The child's id comes from index 0 of holographicAttrs and index 1
 * turns on stateHotwordOn. The child is looked up on the first draw. Once it is found, state
 * changes push the layout's drawable state into the child's StateListDrawable.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltenia.launcher.coom.R;

public class HolographicLinearLayout
extends LinearLayout {
    private int iconResId;
    private ImageView iconView;
    boolean unusedFlagA;
    private final IconStateDrawer hologram;
    private boolean hotwordOn;
    boolean unusedFlagB;

    public HolographicLinearLayout(Context context) {
        this(context, null, 0);
    }

    @Override
    public int[] onCreateDrawableState(int n) {
        int[] drawableState = super.onCreateDrawableState(n + 1);
        if (this.hotwordOn) {
            LinearLayout.mergeDrawableStates(drawableState, new int[]{R.attr.stateHotwordOn});
        }
        return drawableState;
    }

    public HolographicLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HolographicLinearLayout(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AttrStyles.holographicAttrs, n, 0);
        // -1 is the default when the attribute is absent.
        this.iconResId = typedArray.getResourceId(0, -1);
        this.hotwordOn = typedArray.getBoolean(1, false);
        typedArray.recycle();
        // A LinearLayout skips onDraw by default, and the icon lookup and apply below happen only
        // in onDraw.
        this.setWillNotDraw(false);
        this.hologram = new IconStateDrawer(context);
        this.setOnTouchListener(new HologramTouchListener(this));
        this.setOnFocusChangeListener(new HologramFocusListener2(this));
    }

    void updateHologram() {
        this.hologram.resetStateIcons(this.iconView);
        // invalidate() forces a redraw, so onDraw applies the reset icons.
        this.invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Until the first onDraw has found the child, state changes are not passed on.
        if (this.iconView != null) {
            this.hologram.applyStateIcons(this.iconView);
            Drawable drawable = this.iconView.getDrawable();
            if (drawable instanceof StateListDrawable) {
                drawable = (StateListDrawable)drawable;
                drawable.setState(this.getDrawableState());
                drawable.invalidateSelf();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.iconView == null) {
            // The lookup is deferred to drawing, when child views exist, and is not repeated once
            // it finds the view.
            this.iconView = (ImageView)this.findViewById(this.iconResId);
        }
        this.hologram.applyStateIcons(this.iconView);
    }
}
