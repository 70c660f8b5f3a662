/*
 * Holds an entry's name, subtitle, icon and scale, and turns the icon into a bitmap on demand and
 * caches it.
 */
package app.screen.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class IconInfo {

    private Bitmap bitmap;


    /**
     * A BitmapDrawable hands back its own bitmap. On Android O and later, an adaptive icon is
     * drawn into a new ARGB_8888 bitmap of its intrinsic size, at least 1x1. Any other drawable
     * returns null and is retried on the next call. Once a bitmap is cached, later changes to icon
     * are not reflected.
     */
    public Bitmap getBitmap() {
        if (bitmap == null && icon != null) {
            if (icon instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) icon).getBitmap();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon instanceof AdaptiveIconDrawable) {
                int w = icon.getIntrinsicWidth();
                if (w <= 0) w = 1;
                int h = icon.getIntrinsicHeight();
                if (h <= 0) h = 1;
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // This also changes the icon's own bounds, which is visible to anyone else drawing
                // the same drawable.
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            }
        }
        return bitmap;
    }

    public String name;
    public String subtitle;
    public Drawable icon;
    public float scale;

    public String getName() {
        return name;
    }

}
