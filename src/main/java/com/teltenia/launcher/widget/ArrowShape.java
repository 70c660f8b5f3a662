/*
 * Builds a closed triangle path that points up or down inside the given width and height, and
 * gives that same path to the view outline so shadows follow the triangle.
 */
package com.teltenia.launcher.widget;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.os.Build;

import com.teltenia.launcher.FeatureFlags;

public class ArrowShape
        extends PathShape {

    /**
     * A copy of the reference is kept so getOutline can pass the same path to the outline.
     */
    private Path path;

    public ArrowShape(Path path, float width, float height) {
        super(path, width, height);
        this.path = path;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void getOutline(Outline outline) {
        // Before Lollipop the outline is left untouched.
        if (FeatureFlags.isAtLeastLollipop)
            outline.setConvexPath(this.path);
    }

    public static ArrowShape createArrow(float width, float height, boolean pointUp) {
        Path path = new Path();
        // Pointing up puts the base on the bottom edge and the apex at top centre; for example
        // width 20 and height 10 give (0,10), (20,10), (10,0).
        if (pointUp) {
            path.moveTo(0.0f, height);
            path.lineTo(width, height);
            path.lineTo(width / 2.0f, 0.0f);
        } else {
            path.moveTo(0.0f, 0.0f);
            path.lineTo(width / 2.0f, height);
            path.lineTo(width, 0.0f);
        }
        path.close();
        return new ArrowShape(path, width, height);
    }
}
