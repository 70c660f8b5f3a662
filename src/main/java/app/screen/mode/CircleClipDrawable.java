/*
 * A ClipDrawable that clips the wrapped drawable to a circle and slides it upward as the level
 * rises.
 */
package app.screen.mode;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;

public class CircleClipDrawable extends ClipDrawable {

    private Path clipPath;

    public CircleClipDrawable(Drawable drawable, int gravity, int orientation) {
        super(drawable, gravity, orientation);
        clipPath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        clipPath.reset();
        // The circle is centred at half the width and half the height with a radius of half the
        // width, measured from the canvas origin, not from bounds.left or bounds.top. For 100x100
        // bounds, the centre is (50,50) and the radius 50.
        clipPath.addCircle(width / 2, height / 2, width / 2, Path.Direction.CW);

        canvas.save();
        canvas.clipPath(clipPath);

        // The level runs from 0 to 10000 and gives dy = h/2 - level/10000 * 1.5h. With h=100:
        // level 0 gives 50, level 5000 gives -25 and level 10000 gives -100.
        float dy = (height / 2) - getLevel() / 10000f * (height + height / 2);
        canvas.translate(0, dy);

        super.draw(canvas);
        canvas.restore();
    }
}
