// Stand-in for the AOSP photo viewer's bitmap texture, as the tree's RegionTileSource names it: a
// preview held as a bitmap.
package app.lib.media.preview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class BitmapPreview implements PreviewSource {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BitmapPreview(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas, RectF dest) {
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, dest, paint);
        }
    }
}
