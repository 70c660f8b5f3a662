/*
 * Shows an app's icon and title in a paged grid cell, then draws a corner badge and divider lines
 * on top of what BubbleTextView draws. Binding with applyFromApplicationInfo stores the pressed
 * callback, and a preview bitmap set earlier replaces the icon. lockDrawableState makes setPressed
 * ignore releases until resetDrawableState clears the lock and unpresses the view.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * An app icon in the drawer and edit-mode pages: the icon and label of an AppInfo, with a corner
 * badge (new app, ad), divider lines between grid cells and a pressed look that can be held while
 * the app starts.
 */
public class PagedViewIcon extends BubbleTextView {
    /**
     * Translucent white, with an alpha of 0x33 out of 0xFF (about 20% opacity).
     */
    private static final int DIVIDER_COLOR = 0x33FFFFFF;

    private PressedCallback pressedCallback;
    private boolean lockDrawState;
    private Bitmap cornerBitmap;
    private boolean adBadge;
    private Bitmap previewBitmap;
    private boolean dividerLines;
    private boolean firstColumn;
    private boolean lastColumn;
    private final Paint dividerPaint = new Paint();

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dividerPaint.setColor(DIVIDER_COLOR);
    }

    /** Shows the app's icon (or the preview bitmap, when one is set) and title. */
    public void applyFromApplicationInfo(AppInfo info, boolean scaleUp, PressedCallback callback) {
        pressedCallback = callback;
        applyAppInfo(info);
        // The preview must be set before binding; setting it later has no effect until the next
        // bind.
        if (previewBitmap != null) {
            applyTaggedIcon(previewBitmap, info.title == null ? null : info.title.toString());
        }
    }

    /** An image shown in place of the app's icon at the next bind; null shows the app's own. */
    public void setPreviewBitmap(Bitmap bitmap) {
        previewBitmap = bitmap;
    }

    /** A badge in the top right corner; an ad badge marks a promoted entry. */
    public void setBadge(Bitmap badge, boolean isAd) {
        cornerBitmap = badge;
        adBadge = isAd;
        invalidate();
    }

    public void setCornerBitmap(Bitmap bitmap) {
        setBadge(bitmap, false);
    }

    /** Lines between grid cells: a bottom line, and side lines except at the row's ends. */
    public void setDividerLines(boolean show, boolean firstColumn, boolean lastColumn) {
        dividerLines = show;
        this.firstColumn = firstColumn;
        this.lastColumn = lastColumn;
        invalidate();
    }

    /** Keeps the pressed look until resetDrawableState. */
    public void lockDrawableState() {
        lockDrawState = true;
    }

    public void resetDrawableState() {
        // The lock is cleared first so that the following setPressed(false) is not dropped by the
        // locked check.
        lockDrawState = false;
        setPressed(false);
        refreshDrawableState();
    }

    @Override
    public void setPressed(boolean pressed) {
        // While locked, only releases are dropped, so the icon stays pressed while a press can
        // still get through.
        if (lockDrawState && !pressed) {
            return;
        }
        // This is computed before super updates the state, so the callback fires only on an
        // unpressed-to-pressed change and not on repeated presses.
        boolean changed = pressed != isPressed();
        super.setPressed(pressed);
        if (changed && pressed && pressedCallback != null) {
            pressedCallback.setPressedIcon(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int w = getWidth();
        int h = getHeight();
        int sx = getScrollX();
        int sy = getScrollY();
        if (cornerBitmap != null) {
            // The badge's right edge sits half the right padding in from the view's edge; for
            // example, w=120, a 24-pixel badge and padding 8 give x = sx + 92. Ad badges sit flush
            // at the top, and other badges sit half the top padding down.
            canvas.drawBitmap(cornerBitmap, sx + w - cornerBitmap.getWidth() - getPaddingRight() / 2f,
                    sy + (adBadge ? 0 : getPaddingTop() / 2f), null);
        }
        if (dividerLines) {
            // Lines sit on the last pixel row or column inside the view. Neighbouring cells each
            // draw their own side line, so an inner boundary is two pixels wide.
            canvas.drawLine(sx, sy + h - 1, sx + w, sy + h - 1, dividerPaint);
            if (!firstColumn) {
                canvas.drawLine(sx, sy, sx, sy + h, dividerPaint);
            }
            if (!lastColumn) {
                canvas.drawLine(sx + w - 1, sy, sx + w - 1, sy + h, dividerPaint);
            }
        }
    }
}
