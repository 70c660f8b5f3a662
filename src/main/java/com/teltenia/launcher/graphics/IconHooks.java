/*
 * Records the size of the first loaded icon in FeatureFlags, once only.
 */
package com.teltenia.launcher.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.teltenia.launcher.FeatureFlags;

/**
 * Told of every icon the icon cache loads. The first one fixes the icon bitmap size that the
 * icon helpers of FeatureFlags crop and scale to.
 */
public final class IconHooks {
    private IconHooks() {
    }

    public static void onIconLoaded(Context context, Bitmap icon) {
        // -1 marks the size as unset. After the first icon, later icons never change it, even when
        // their size differs.
        if (FeatureFlags.iconBitmapWidth == -1) {
            FeatureFlags.iconBitmapWidth = icon.getWidth();
            FeatureFlags.iconBitmapHeight = icon.getHeight();
        }
    }
}
