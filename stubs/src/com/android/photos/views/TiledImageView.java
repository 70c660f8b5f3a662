// Stand-in for the AOSP photo viewer's TiledImageView. The original renders with OpenGL; this one
// draws on the view's canvas: the preview, then the tiles that the view shows, decoded from the
// TileSource at the sampling level that the scale calls for and kept until the level changes.
// mRenderer holds the image point at the view's centre, the scale and the rotation; mLock guards it.
package com.android.photos.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

public class TiledImageView extends View {
    protected final Object mLock = new Object();
    protected final ImageRendererWrapper mRenderer = new ImageRendererWrapper();
    private final HashMap<Long, Bitmap> tiles = new HashMap<>();
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final RectF rect = new RectF();
    private TileSource tileSource;
    private int tileLevel = -1;

    public static class ImageRendererWrapper {
        public int centerX;
        public int centerY;
        public float scale;
        public int rotation;
        public TileSource source;
    }

    public TiledImageView(Context context) {
        this(context, null);
    }

    public TiledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the source from its centre at scale 1; isReadyCallback, if any, runs once it is set. */
    public void setTileSource(TileSource source, Runnable isReadyCallback) {
        synchronized (mLock) {
            mRenderer.source = source;
            mRenderer.centerX = source != null ? source.getWidth() / 2 : 0;
            mRenderer.centerY = source != null ? source.getHeight() / 2 : 0;
            mRenderer.rotation = source != null ? source.getLevel() : 0;
            // Scale is fixed at 1 here, while the real view sets it to 0 and then fits the image
            // to the view's size before drawing.
            mRenderer.scale = 1f;
        }
        // The callback is posted at once, before anything is drawn, whereas the real view runs it
        // only once its renderer is ready to show the source.
        if (isReadyCallback != null) {
            post(isReadyCallback);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (mLock) {
            TileSource source = mRenderer.source;
            if (source == null || mRenderer.scale <= 0) {
                return;
            }
            if (source != tileSource) {
                tiles.clear();
                tileSource = source;
            }
            matrix.reset();
            matrix.postTranslate(-mRenderer.centerX, -mRenderer.centerY);
            matrix.postScale(mRenderer.scale, mRenderer.scale);
            matrix.postRotate(mRenderer.rotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
            canvas.save();
            canvas.concat(matrix);
            rect.set(0, 0, source.getWidth(), source.getHeight());
            if (source.getPreview() != null) {
                source.getPreview().draw(canvas, rect);
            }
            drawTiles(canvas, source);
            canvas.restore();
        }
    }

    private void drawTiles(Canvas canvas, TileSource source) {
        int level = 0;
        while (mRenderer.scale * (2 << level) <= 1f) {
            level++;
        }
        if (level != tileLevel) {
            tiles.clear();
            tileLevel = level;
        }
        // The part of the image that the view shows, in image pixels.
        matrix.invert(inverse);
        rect.set(0, 0, getWidth(), getHeight());
        inverse.mapRect(rect);
        int size = source.getTileSize() << level;
        int left = Math.max(0, (int) Math.floor(rect.left / size) * size);
        int top = Math.max(0, (int) Math.floor(rect.top / size) * size);
        int right = (int) Math.min(source.getWidth(), rect.right);
        int bottom = (int) Math.min(source.getHeight(), rect.bottom);
        for (int y = top; y < bottom; y += size) {
            for (int x = left; x < right; x += size) {
                long key = ((long) x << 32) | y;
                Bitmap tile = tiles.get(key);
                if (tile == null) {
                    tile = source.decodeTile(level, x, y, null);
                    tiles.put(key, tile);
                }
                if (tile != null) {
                    rect.set(x, y, x + size, y + size);
                    canvas.drawBitmap(tile, null, rect, null);
                }
            }
        }
    }
}
