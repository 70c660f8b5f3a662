/*
 * Supplies square image tiles and a small preview bitmap to a tiled image viewer, reading the
 * image from a file path, a content Uri or a raw resource. The private constructor opens a
 * BitmapRegionDecoder for the source and records the full image size. When previewTarget is
 * nonzero, it also decodes a subsampled whole-image bitmap, shrinks it further if needed and keeps
 * it as the preview. decodeTile then reads one tile region per call through the shared decoder and
 * the shared BitmapFactory.Options, so calls must not overlap; recycle() releases the preview
 * bitmap.
 */
package app.photos.tiles;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;

import app.lib.media.preview.BitmapPreview;
import app.lib.media.preview.PreviewSource;
import app.lib.media.util.SampleSizes;

import com.android.photos.views.TileSizeUtils;
import com.android.photos.views.TileSource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

@TargetApi(15)
public class RegionTileSource implements TileSource {

    private static final boolean useInBitmapReuse;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // inBitmap reuse is always enabled
        useInBitmapReuse = true;
    }

    /**
     * Opened once in the constructor and used by every decodeTile call; imageWidth and imageHeight
     * are read from it.
     */
    BitmapRegionDecoder decoder;
    int imageWidth;
    int imageHeight;
    /**
     * Edge length in pixels of every tile that decodeTile returns, taken from TileSizeUtils for
     * the context.
     */
    int tileSize;
    private PreviewSource preview;
    private final int level;

    /**
     * Shared by the preview decode and every tile decode, so settings such as inSampleSize and
     * inBitmap persist from one call to the next until they are overwritten.
     */
    private BitmapFactory.Options decodeOptions;
    private Canvas canvas;
    private Rect targetRect = new Rect();
    private Rect imageRect = new Rect();

    public RegionTileSource(Context context, Uri uri, int previewTarget, int level) {
        // A null path and resId 0 make the private constructor take its Uri branch.
        this(null, context, null, uri, 0, previewTarget, level);
    }

    public RegionTileSource(Resources res, Context context, int resId, int previewTarget, int level) {
        // With both path and uri null, the private constructor reads resource resId from res.
        this(res, context, null, null, resId, previewTarget, level);
    }
    public RegionTileSource(Context context, String path, int previewTarget, int level) {
        this(null, context, path, null, 0, previewTarget, level);
    }

    /**
     * The source is chosen in the order path, then uri, then resId, both for the region decoder
     * and again for the preview decode.
     */
    private RegionTileSource(Resources res, Context context, String path, Uri uri,
                             int resId, int previewTarget, int level) {
        tileSize = TileSizeUtils.getTileSize(context);
        this.level = level;
        InputStream is = null;
        BufferedInputStream bufferedStream = null;

        try {
            if (path != null) {
                decoder = BitmapRegionDecoder.newInstance(path, true);
            } else {
                if (uri != null) {
                    is = context.getContentResolver().openInputStream(uri);
                    bufferedStream = new BufferedInputStream(is);
                    decoder = BitmapRegionDecoder.newInstance(bufferedStream, true);
                } else {
                    is = res.openRawResource(resId);
                    bufferedStream = new BufferedInputStream(is);
                    decoder = BitmapRegionDecoder.newInstance(bufferedStream, true);
                }
            }
            imageWidth = decoder.getWidth();
            imageHeight = decoder.getHeight();
        } catch (IOException e) {
        } finally {
            try {
                is.close();
                bufferedStream.close();
            } catch (Exception e) {
            }
        }
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOptions.inPreferQualityOverSpeed = true;
        // 16 * 1024 = 16384 bytes of scratch space that BitmapFactory reuses for each decode made
        // with these options.
        decodeOptions.inTempStorage = new byte[16 * 1024];
        if (previewTarget != 0) {
            Bitmap bitmap = null;
            // Caps the preview's longest side at 1024 pixels before the sample size is chosen.
            previewTarget = Math.min(previewTarget, 1024);
            int sampleSize = (int) Math.floor(1f / ((float) previewTarget /
                    Math.max(imageWidth, imageHeight)));
            // A ratio of 1 or less means the image already fits the target, so it is decoded at
            // full size.
            if (sampleSize <= 1) {
                decodeOptions.inSampleSize = 1;
            } else if (sampleSize <= 8) {
                decodeOptions.inSampleSize = SampleSizes.toSampleSize(sampleSize);
            } else {
                // Ratios above 8 are rounded down to a multiple of 8: a 10000-pixel side with
                // target 1024 gives floor(9.77) = 9, then 9 / 8 * 8 = 8.
                decodeOptions.inSampleSize = (sampleSize / 8) * 8;
            }
            decodeOptions.inJustDecodeBounds = false;
            if (path != null) {
                bitmap = BitmapFactory.decodeFile(path, decodeOptions);
            } else {
                // A fresh Uri stream is opened here because the stream used for the region decoder
                // was closed in the finally block above.
                if (uri != null) {
                    try {
                        InputStream stream = context.getContentResolver().openInputStream(uri);
                        try {
                            bitmap = BitmapFactory.decodeStream(new BufferedInputStream(stream), null, decodeOptions);
                        } finally {
                            if (stream != null) stream.close();
                        }
                    } catch (IOException e) {
                    }
                } else {
                    try {
                        bitmap = BitmapFactory.decodeResource(res, resId, decodeOptions);
                    } catch (OutOfMemoryError e) {
                    }
                }
            }
            if (bitmap != null) {
                // Subsampling is coarse, so the result may still be too big: a 2500-pixel side
                // with target 1024 gives a scale of 0.4096 and is redrawn at 1024, while a
                // 1500-pixel side gives 0.68 and is kept as it is.
                float scale = previewTarget /
                        (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (scale <= 0.5) {
                    int width = Math.round(scale * bitmap.getWidth());
                    int height = Math.round(scale * bitmap.getHeight());
                    if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
                        Bitmap oldBitmap = bitmap;
                        Bitmap.Config config = bitmap.getConfig();
                        // getConfig() can return null, so ARGB_8888 is used as the fallback for
                        // the scaled copy.
                        if (config == null) config = Bitmap.Config.ARGB_8888;
                        bitmap = Bitmap.createBitmap(width, height, config);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.scale(scale, scale);
                        // Filtering and dithering smooth the downscale; the old bitmap is recycled
                        // right after it is drawn to free its pixels at once.
                        canvas.drawBitmap(oldBitmap, 0, 0,
                                new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
                        oldBitmap.recycle();
                    }
                }
                // A bitmap with no known config is copied into ARGB_8888, so the stored preview
                // has a definite format.
                if (bitmap != null && bitmap.getConfig() == null) {
                    Bitmap oldBitmap = bitmap;
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    oldBitmap.recycle();
                }
            }
            // Any failed decode leaves preview null, and getPreview then returns null.
            if (bitmap == null) return;
            // A preview larger than 2048 pixels on either side is not kept, so preview stays null.
            if (bitmap.getWidth() > 2048
                    || bitmap.getHeight() > 2048) {
                String.format("Failed to create preview of apropriate size!  in: %dx%d, " +
                                "out: %dx%d", imageWidth, imageHeight, bitmap.getWidth(),
                        bitmap.getHeight());
            } else {
                preview = new BitmapPreview(bitmap);
            }
        }
    }

    @Override
    public void recycle() {
        if (preview != null) {
            // The cast holds because preview is only ever assigned a BitmapPreview; tile bitmaps
            // returned by decodeTile belong to their callers and are not touched here.
            Bitmap previewBitmap = ((BitmapPreview) preview).getBitmap();
            if (previewBitmap != null) previewBitmap.recycle();
        }
        canvas = null;
        System.gc();
    }

    @Override
    public int getHeight() {
        return imageHeight;
    }

    @Override
    public int getWidth() {
        return imageWidth;
    }

    @Override
    public int getTileSize() {
        return tileSize;
    }

    @Override
    public PreviewSource getPreview() {
        return preview;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public Bitmap decodeTile(int tileLevel, int tileX, int tileY, Bitmap reuseBitmap) {
        int tileSize = getTileSize();

        if (!useInBitmapReuse) {
            int rectSize = tileSize << tileLevel;
            targetRect.set(tileX, tileY, tileX + rectSize, tileY + rectSize);
            imageRect.set(0, 0, imageWidth, imageHeight);
            decodeOptions.inSampleSize = 1 << tileLevel;
            Bitmap bitmap = decoder.decodeRegion(imageRect, decodeOptions);
            if (!targetRect.equals(imageRect)) {
                Bitmap oldBitmap = bitmap;
                bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
                if (canvas == null) {
                    canvas = new Canvas();
                }
                canvas.setBitmap(bitmap);
                canvas.drawBitmap(oldBitmap, imageRect.left - targetRect.left >> tileLevel,
                        imageRect.top - targetRect.top >> tileLevel, null);
                canvas.setBitmap(null);
            }
            return bitmap;
        }

        // A tile at level L covers tileSize << L image pixels starting at image coordinates tileX,
        // tileY, and inSampleSize 1 << L scales it back down: with tileSize 256 and level 2, the
        // region is 1024 pixels square, decoded at sample size 4 into 256.
        int rectSize = tileSize << tileLevel;
        targetRect.set(tileX, tileY, tileX + rectSize, tileY + rectSize);
        // The caller's bitmap is decoded into when one is given; otherwise a new tileSize square
        // ARGB_8888 bitmap is allocated to serve as inBitmap.
        Bitmap bitmap = reuseBitmap;
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
        }
        decodeOptions.inSampleSize = 1 << tileLevel;
        decodeOptions.inBitmap = bitmap;
        try {
            Bitmap result = decoder.decodeRegion(targetRect, decodeOptions);
            // When the decoder returned a different bitmap than inBitmap, the reference is cleared
            // so the shared options no longer hold it.
            if (decodeOptions.inBitmap != null
                    && decodeOptions.inBitmap != result) {
                decodeOptions.inBitmap = null;
            }
            return result;
        } catch (Throwable t) {
            if (decodeOptions.inBitmap != null
                    && decodeOptions.inBitmap != bitmap) {
                decodeOptions.inBitmap = null;
            }
            throw t;
        }
    }
}
