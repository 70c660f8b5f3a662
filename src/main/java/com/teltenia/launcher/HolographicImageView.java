/*
 * Extends ImageView with an extra drawable state and icon handling through IconStateDrawer. When
 * the second holographic attribute is true, stateHotwordOn is merged into the drawable state. A
 * StateListDrawable image gets each state change pushed to it. After each draw, applyStateIcons
 * runs on this view, and updateHologram resets the icons through resetStateIcons.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;

public class HolographicImageView
extends ImageView {
    boolean unusedFlagA;
    boolean unusedFlagB;
    private final IconStateDrawer hologram;
    private boolean hotwordState;

    public HolographicImageView(Context context) {
        this(context, null, 0);
    }

    @Override
    public int[] onCreateDrawableState(int n) {
        // Asking for one extra slot (n + 1) gives mergeDrawableStates room for the added state.
        int[] drawableState = super.onCreateDrawableState(n + 1);
        if (this.hotwordState) {
            ImageView.mergeDrawableStates(drawableState, new int[]{R.attr.stateHotwordOn});
        }
        return drawableState;
    }

    public HolographicImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HolographicImageView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.hologram = new IconStateDrawer(context);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AttrStyles.holographicAttrs, n, 0);
        // Index 1 of holographicAttrs, false by default, and fixed for the life of the view.
        this.hotwordState = typedArray.getBoolean(1, false);
        typedArray.recycle();
        this.setOnTouchListener(new PressedStateListener(this));
        this.setOnFocusChangeListener(new HologramFocusListener(this));
    }

    void updateHologram() {
        this.hologram.resetStateIcons(this);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = this.getDrawable();
        // Only a StateListDrawable gets the view's current state and is redrawn, while other
        // drawables are left alone.
        if (drawable instanceof StateListDrawable) {
            drawable = (StateListDrawable)drawable;
            drawable.setState(this.getDrawableState());
            drawable.invalidateSelf();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.hologram.applyStateIcons(this);
    }
}
