/*
 * Returns drawable.mutate(), which per Drawable's contract gives an instance whose state is not
 * shared with other drawables from the same resource.
 */
package com.teltenia.launcher;

import android.graphics.drawable.Drawable;

import java.util.concurrent.Callable;

class MutateDrawableCallable implements Callable {
    final Drawable drawable;

    MutateDrawableCallable(DrawableLoader loader, Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Object call() {
        return this.drawable.mutate();
    }
}
