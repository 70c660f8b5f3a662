/*
 * Fills one entry of the edit-mode pages and reports short holds on it. After inflation the child
 * views are looked up. An apply method sets the name and span text, and applyPreview sets the
 * image once a preview exists. A down posts a check that, after the tap timeout, reports the entry
 * to its listener; an up or cancel removes the check and lets the reported entry clean up. The
 * static target and detach flag are shared by every entry, so only one entry at a time is
 * reported.
 */
package com.teltenia.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

/**
 * One entry of the edit-mode widget and wallpaper pages: preview, name and span. A short hold
 * reports the entry to its ItemPressListener so the widget can be bound before the drag.
 */
public class PagedViewWidget extends LinearLayout {
    /**
     * Set in checkShortPress and never cleared in this class; while it holds an entry, no entry
     * posts or reports a short press.
     */
    static PagedViewWidget shortPressTarget;
    private static boolean clearPreviewsOnDetach = true;

    private ImageView previewView;
    private TextView nameView;
    private TextView dimsView;
    private ItemPressListener shortPressListener;
    /**
     * One runnable per entry, so removeCallbacks cancels exactly the check this entry posted.
     */
    private final Runnable shortPressCheck = new ShortPressRunnable(this);

    public PagedViewWidget(Context context) {
        this(context, null);
    }

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** False while the tray removes its views, so their previews are kept. */
    public static void setTrayBusy(boolean clear) {
        clearPreviewsOnDetach = clear;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        previewView = (ImageView) findViewById(R.id.widget_preview);
        nameView = (TextView) findViewById(R.id.widget_name);
        dimsView = (TextView) findViewById(R.id.widget_dims);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (clearPreviewsOnDetach && previewView != null) {
            // A re-attached entry shows no image until applyPreview runs again.
            previewView.setImageDrawable(null);
        }
    }

    public void applyFromAppWidgetProviderInfo(AppWidgetProviderInfo info, int maxWidth, int[] span,
                                               WidgetPreviewLoader loader) {
        nameView.setText(info.loadLabel(getContext().getPackageManager()));
        // span holds the cell width, then the height: {2, 1} shows "2 x 1".
        setDims(span[0], span[1]);
    }

    public void applyFromResolveInfo(PackageManager pm, ResolveInfo info, WidgetPreviewLoader loader) {
        nameView.setText(info.loadLabel(pm));
        setDims(1, 1);
    }

    public void applyFromWidgetInfo(LauncherAppWidgetInfo info, WidgetPreviewLoader loader) {
        int titleResId = KkWidgetUtils.getTitleResId(info);
        // A zero id leaves the name that was shown before.
        if (titleResId != 0) {
            nameView.setText(titleResId);
        }
        setDims(info.spanX, info.spanY);
    }

    private void setDims(int spanX, int spanY) {
        if (dimsView != null) {
            dimsView.setText(spanX + " x " + spanY);
        }
    }

    public void applyPreview(FastBitmapDrawable preview, int index, boolean scale) {
        if (previewView != null && preview != null) {
            previewView.setImageDrawable(preview);
        }
    }

    /** The room inside the preview frame, in pixels. */
    public int[] getPreviewSize() {
        // Example: a 200 x 160 preview with 8 px padding on each side gives {184, 144}; before
        // layout the sizes are 0 and the result is negative.
        return new int[]{
                previewView.getWidth() - previewView.getPaddingLeft() - previewView.getPaddingRight(),
                previewView.getHeight() - previewView.getPaddingTop() - previewView.getPaddingBottom()};
    }

    public void setNameTextColor(int color) {
        if (nameView != null) {
            nameView.setTextColor(color);
        }
    }

    public void setShortPressListener(ItemPressListener listener) {
        shortPressListener = listener;
    }

    void checkShortPress() {
        // Runs from the posted runnable. The target is set before the listener is called, so any
        // check that follows finds it taken.
        if (shortPressTarget == null && shortPressListener != null) {
            shortPressTarget = this;
            shortPressListener.onShortPress(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (shortPressTarget == null) {
                    postDelayed(shortPressCheck, ViewConfiguration.getTapTimeout());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(shortPressCheck);
                if (shortPressTarget == this && shortPressListener != null) {
                    shortPressListener.cleanUpShortPress(this);
                }
                break;
            default:
                break;
        }
        // Every event is taken, so this view also receives the up or cancel that removes the
        // check.
        return true;
    }

    static class ShortPressRunnable implements Runnable {
        final PagedViewWidget owner;

        ShortPressRunnable(PagedViewWidget owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.checkShortPress();
        }
    }
}
