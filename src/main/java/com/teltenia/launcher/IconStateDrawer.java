/*
 * Wraps an ImageView's current drawable in a state list. Pressed and focused states show a tinted
 * bitmap snapshot of the icon, and the default state shows the original drawable. The original is
 * kept so that resetStateIcons can undo the wrapping.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/**
 * Gives an icon its pressed and focused look: the icon's own image tinted with a highlight colour,
 * set on the view as a state list over the plain image. Made once per image until reset.
 */
class IconStateDrawer {
    /**
     * The tint is drawn with SRC_ATOP, so only the icon's painted pixels take it and its
     * transparent surroundings stay clear.
     */
    private static final int HIGHLIGHT_COLOR = 0xAA33B5E5;

    private final Context context;
    private StateListDrawable states;
    private Drawable base;

    IconStateDrawer(Context context) {
        this.context = context;
    }

    void applyStateIcons(ImageView view) {
        Drawable current = view.getDrawable();
        // The checks skip a drawable that is already this state list, so a repeat call doesn't
        // wrap it twice. They also skip a view that hasn't been laid out, because its size of zero
        // can't back a bitmap.
        if (current == null || current == states || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap pressed = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pressed);
        // The view's image matrix is applied so the snapshot is scaled and positioned the same way
        // the view draws the image, and lines up with the plain one.
        canvas.concat(view.getImageMatrix());
        current.draw(canvas);
        // The matrix is reset before tinting, so the colour fill isn't affected by the image
        // transform.
        canvas.setMatrix(null);
        canvas.drawColor(HIGHLIGHT_COLOR, PorterDuff.Mode.SRC_ATOP);
        BitmapDrawable highlight = new BitmapDrawable(context.getResources(), pressed);
        // The bounds are set to the full view size, the same size as the snapshot.
        highlight.setBounds(0, 0, pressed.getWidth(), pressed.getHeight());
        // The original drawable is saved here so that a reset can put it back.
        base = current;
        states = new StateListDrawable();
        // A StateListDrawable picks the first state that matches, so the empty state set has to be
        // added last as the fallback. Placed first, it would match every state and the highlight
        // would never show.
        states.addState(new int[]{android.R.attr.state_pressed}, highlight);
        states.addState(new int[]{android.R.attr.state_focused}, highlight);
        states.addState(new int[]{}, current);
        view.setImageDrawable(states);
    }

    /** Puts the plain image back, so the next apply makes the states from the image as it is now. */
    void resetStateIcons(ImageView view) {
        // The plain image goes back only if the view still shows this state list, so a drawable
        // set on the view by other code isn't overwritten.
        if (view != null && states != null && view.getDrawable() == states) {
            view.setImageDrawable(base);
        }
        states = null;
        base = null;
    }
}
