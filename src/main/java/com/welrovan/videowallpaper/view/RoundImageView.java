/*
 * Image view that draws its bitmap with rounded corners by masking it into an offscreen bitmap and
 * then scaling that bitmap to the view's bounds.
 */
package com.welrovan.videowallpaper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    /**
     * While false, every draw that has a drawable takes the rounding path; when true, the plain
     * ImageView drawing is used.
     */
    private boolean rounded = false;

    private Paint paint = new Paint();

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (null != drawable && !rounded) {
            // The cast requires the drawable to be a BitmapDrawable.
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            Bitmap roundBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas2 = new Canvas(roundBitmap);
            Rect rect = new Rect(0, 0, b.getWidth(), b.getHeight());
            RectF rectf = new RectF(rect);

            paint.setAntiAlias(true);
            // The corner radius is 20 pixels in bitmap space, so after scaling to the view it
            // grows or shrinks with the size ratio.
            canvas2.drawRoundRect(rectf, 20, 20, paint);

            // SRC_IN keeps source pixels only where the rounded rectangle was drawn, cutting the
            // corners off the bitmap.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas2.drawBitmap(b, rect, rect, paint);

            Rect src = new Rect(0, 0, roundBitmap.getWidth(), roundBitmap.getHeight());

            Rect dst = new Rect(0, 0, getWidth(), getHeight());

            // reset() clears the xfermode so the final copy is drawn normally onto the view's
            // canvas.
            paint.reset();
            paint.setAntiAlias(true);
            canvas.drawBitmap(roundBitmap, src, dst, paint);
        } else {
            super.onDraw(canvas);
        }
    }
}
