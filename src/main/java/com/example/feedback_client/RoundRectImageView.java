/*
 * Image view that draws its bitmap with rounded corners, stretched to the view's size. When a
 * drawable is set, onDraw builds an off-screen ARGB_8888 bitmap the size of the source and paints
 * a rounded rectangle on it as a mask. It then composites the bitmap into the mask with SRC_IN and
 * draws the result across the view bounds. With no drawable it falls back to normal drawing.
 */
package com.example.feedback_client;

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

public class RoundRectImageView extends AppCompatImageView {
    public RoundRectImageView(Context context) {
        super(context, null, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Shared across draws; it is reset before the final draw so the SRC_IN mode does not apply to
     * the view's own canvas.
     */
    private Paint paint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The drawable must be a BitmapDrawable; any other type makes this cast throw.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            this.paint.setAntiAlias(true);
            // Clears the off-screen bitmap to fully transparent, so only the rounded shape is
            // opaque before compositing.
            canvas2.drawARGB(0, 0, 0, 0);
            this.paint.setColor(-12434878);
            bitmap.getWidth();
            // Draw the rounded mask, then keep only the bitmap pixels inside it
            canvas2.drawRoundRect(rectF, 14.0f, 14.0f, this.paint);
            // SRC_IN keeps source pixels only where the mask is already drawn, so the corners
            // outside the 14-pixel radius stay transparent.
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas2.drawBitmap(bitmap, rect, rect, this.paint);
            Rect rect2 = new Rect(0, 0, createBitmap.getWidth(), createBitmap.getHeight());
            // The destination covers the whole view, so a 200x100 bitmap in a 400x400 view is
            // stretched to 400x400 and its rounded corners scale with it.
            Rect rect3 = new Rect(0, 0, getWidth(), getHeight());
            this.paint.reset();
            canvas.drawBitmap(createBitmap, rect2, rect3, this.paint);
            return;
        }
        super.onDraw(canvas);
    }
}
