/*
 * A FrameLayout hint that turns visible when its folder opens and, on cleanup, hides and takes
 * itself out of its parent.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A first-run hint laid over the launcher; the folder hint waits for its folder to open.
 */
public class Cling extends FrameLayout {

    public Cling(Context context) {
        super(context);
    }

    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The folder this hint points at is open: the hint shows over it. */
    void onFolderOpened() {
        setVisibility(VISIBLE);
    }

    /** Dismissed: the hint hides and leaves its parent. */
    void cleanup() {
        setVisibility(GONE);
        // Only a ViewGroup parent can remove it; with no parent the hint is just left GONE, so a
        // second cleanup only sets GONE again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
