/*
 * A ClipDrawable that clips the wrapped drawable to a horizontal pill shape and slides it from
 * left to right as the level rises.
 */
package app.screen.mode;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;

public class PillClipDrawable extends ClipDrawable {

    private Path clipPath;
    private int sweepAngle=180;
    private int leftStartAngle=-270;
    private int rightStartAngle=-90;

    public PillClipDrawable(Drawable drawable, int gravity, int orientation) {
        super(drawable, gravity, orientation);
        clipPath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        int level = getLevel();

        clipPath.reset();
        // Pill shape: left half circle, middle rectangle, right half circle
        int startX = -width/2;
        RectF leftCircle = new RectF(0, 0, height, height);
        // An arc starting at -270 degrees (the bottom) and sweeping 180 degrees clockwise through
        // the left edge to the top traces the left half circle.
        clipPath.addArc(leftCircle, leftStartAngle, sweepAngle);
        // The middle rectangle runs from height/2 to width - height/2; for width 200 and height
        // 40, that is x from 20 to 180.
        clipPath.addRect(height/2, 0, width - height/2, height, Path.Direction.CW);
        RectF rightCircle = new RectF(width - height, 0, width, height);
        // Starting at -90 degrees (the top) and sweeping 180 degrees through the right edge to the
        // bottom traces the right half circle.
        clipPath.addArc(rightCircle, rightStartAngle, sweepAngle);

        canvas.save();
        canvas.clipPath(clipPath);
        // dx = 1.5w * level/10000 - w/2. With w=200: level 0 gives -100, level 5000 gives 50 and
        // level 10000 gives 200.
        canvas.translate((width / 2 + width) * level / 10000f + startX, 0);

        super.draw(canvas);
        canvas.restore();
    }
}
