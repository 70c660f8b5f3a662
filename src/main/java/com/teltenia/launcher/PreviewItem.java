/*
 * Mutable holder for one slot of the folder preview drawn by FolderPreviewRenderer: its x and y
 * translation, scale and alpha, plus the drawable shown there.
 */
package com.teltenia.launcher;

import android.graphics.drawable.Drawable;

import app.launcher.util.CommonUtils;

public class PreviewItem {
    float translationX;
    float translationY;
    float scale;
    int alpha;
    public PreviewAnimation itemInfo;
    Drawable icon;
    boolean dirty;

    PreviewItem(float x, float y, float s, int a) {
        translationX = x;
        translationY = y;
        scale = s;
        alpha = a;
    }

    /**
     * Updates position and scale but leaves alpha unchanged.
     */
    protected void setTransform(float x, float y, float s) {
        translationX = x;
        translationY = y;
        scale = s;
    }

    @Override
    public String toString() {
        // The text gives only translation and scale, not alpha or the icon.
        return CommonUtils.newBuilderOf("transX:").append(translationX).append(" transY:").append(translationY).append(" scale:").append(scale).toString();
    }
}
