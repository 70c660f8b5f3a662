/*
 * Pairs a label with an icon and converts the icon into a cached bitmap on demand, in the same way
 * as IconInfo.
 */
package app.screen.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class IconSource {
    private Drawable icon;
    private String label;
    private Bitmap bitmap;

    /**
     * Only a BitmapDrawable, or an adaptive icon on Android O and later, produces a bitmap. A null
     * or other icon returns null and is tried again on the next call. After the first success,
     * setIcon no longer affects the result.
     */
    public Bitmap getBitmap() {
        if(bitmap == null){
            if (icon != null) {
                if (icon instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) icon).getBitmap();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon instanceof AdaptiveIconDrawable) {
                    int w = icon.getIntrinsicWidth();
                    // Intrinsic sizes can be 0 or -1, so each side is raised to 1 to keep
                    // createBitmap from failing.
                    if (w <= 0) w = 1;
                    int h = icon.getIntrinsicHeight();
                    if (h <= 0) h = 1;
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // This resets the icon's bounds to match the new bitmap, which is a side
                    // effect on the shared drawable.
                    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    icon.draw(canvas);
                }
            }
        }

        return bitmap;
    }

    public void setIcon(Drawable drawable) {
        icon = drawable;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
