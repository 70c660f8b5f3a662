/*
 * Static helpers for a launcher: build-level and package flags fixed at class load, a shared
 * thread pool, icon rendering (probing how far an icon's opaque pixels reach, rescaling, masking,
 * drawing count and dot badges), view coordinate mapping, and window, system-bar and display
 * queries. Most drawing methods render through one static Canvas. They point it at a fresh or
 * mutable bitmap with setBitmap, and several of them lock on that canvas. The icon size fields
 * start at -1 and are filled either by setIconSize or lazily by initIconResources on the first
 * createIconBitmap or getIconIfSized call. toFastDrawable, cropToIconSize and applyIconScale read
 * those fields directly, so they expect that to have happened first.
 */
package com.teltenia.launcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.icon.IconNormalizer;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import stats.tracking.events.Analytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class FeatureFlags
{
    /**
     * Memo for isTallScreen: once tallScreenChecked is set, tallScreen is returned without
     * querying the display again.
     */
    private static volatile boolean tallScreenChecked;
    private static volatile boolean tallScreen;
    /**
     * Mask built lazily from R.drawable.mi_base_icon, rendered through createIconBitmap and then
     * reused by both getNormalizedIcon variants. Its paint keeps the DST_IN xfermode set on it.
     */
    private static BitmapDrawable maskDrawable;
    /**
     * Call counter for checkLauncherPackage; the package check runs on the third call and the
     * counter then returns to 0.
     */
    private static int activityResumeCount;
    public static final boolean isAtLeastP;
    public static final boolean isAtLeastO;
    public static final boolean isAtLeastN;
    public static final boolean isAtLeastM;
    public static final boolean isAtLeastLollipopMr1;
    public static final boolean isAtLeastLollipop;
    public static final boolean isAtLeastKitKat;
    public static final boolean alwaysTrue;
    public static final boolean isApi17;
    public static final boolean isAtLeastJbMr2;
    /**
     * Each package flag compares two string literals, so the values are fixed: isCoomPackage is
     * true and the other four are false.
     */
    public static final boolean isCoomPackage;
    public static final boolean isNote9Package;
    public static final boolean isPixelPackage;
    public static final boolean isEmuiPackage;
    public static final boolean isMiPackage;
    private static final int cpuCount;
    private static final int corePoolSize;
    private static final int maxPoolSize;
    /**
     * Pool sizing: with 4 processors the core size is 5 and the maximum is 9. The work queue is an
     * unbounded LinkedBlockingQueue, so ThreadPoolExecutor starts threads only up to the core size
     * and queues the rest.
     */
    public static final Executor executor;
    /**
     * -1 marks the icon size as not yet set; createIconBitmap and getIconIfSized test iconWidth
     * against -1 to decide whether to call initIconResources.
     */
    private static int iconWidth;
    private static int iconHeight;
    public static int iconBitmapWidth;
    public static int iconBitmapHeight;
    /**
     * badgeSizeDp feeds the dp conversion that gives the badge ring padding; badgeScale multiplies
     * the text height to give the badge radius.
     */
    private static float badgeSizeDp;
    private static float badgeScale;
    private static final Paint blurPaint;
    private static final Paint colorPaintRed;
    private static final Paint colorPaintOrange;
    private static final Paint alphaPaint;
    /**
     * Scratch rect that createIconBitmap uses to save and restore the drawable's bounds, only
     * while it holds the lock on sharedCanvas.
     */
    private static final Rect tmpRect;
    /**
     * Canvas shared by the drawing helpers: each one points it at its target with setBitmap before
     * drawing, and several synchronize on it.
     */
    private static final Canvas sharedCanvas;
    private static final Pattern trimPattern;
    /**
     * Scratch arrays for getCenterOffset, overwritten on each call.
     */
    static int[] locationA;
    static int[] locationB;

    static {
        isAtLeastP = Build.VERSION.SDK_INT >= 28;
        isAtLeastO = Build.VERSION.SDK_INT >= 26;
        isAtLeastN = Build.VERSION.SDK_INT >= 24;
        isAtLeastM = Build.VERSION.SDK_INT >= 23;
        isAtLeastLollipopMr1 = Build.VERSION.SDK_INT >= 22;
        isAtLeastLollipop = Build.VERSION.SDK_INT >= 21;
        isAtLeastKitKat = Build.VERSION.SDK_INT >= 19;
        alwaysTrue = true;
        isApi17 = Build.VERSION.SDK_INT >= 17;
        isAtLeastJbMr2 = Build.VERSION.SDK_INT >= 18;
        isCoomPackage = TextUtils.equals("com.teltenia.launcher.coom", "com.teltenia.launcher.coom");
        isNote9Package = TextUtils.equals("com.teltenia.launcher.coom", "com.teltenia.launcher");
        isPixelPackage = TextUtils.equals("com.teltenia.launcher.coom", "com.pixel.launcher.cool");
        isEmuiPackage = TextUtils.equals("com.teltenia.launcher.coom", "com.emui.launcher.cool");
        isMiPackage = TextUtils.equals("com.teltenia.launcher.coom", "com.mi.launcher.cool");

        cpuCount = Runtime.getRuntime().availableProcessors();
        corePoolSize = cpuCount + 1;
        maxPoolSize = cpuCount * 2 + 1;
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        iconWidth = -1;
        iconHeight = -1;
        iconBitmapWidth = -1;
        iconBitmapHeight = -1;
        FeatureFlags.badgeSizeDp = 1.0f;
        FeatureFlags.badgeScale = 1.2f;
        blurPaint = new Paint();
        colorPaintRed = new Paint();
        colorPaintOrange = new Paint();
        alphaPaint = new Paint();
        tmpRect = new Rect();
        sharedCanvas = new Canvas();
        trimPattern = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");
        FeatureFlags.sharedCanvas.setDrawFilter(new PaintFlagsDrawFilter(4, 2));
        int[] badgeColors = {-65536, -16711936, -16776961};
        locationA = new int[2];
        locationB = new int[2];
    }
    
    /**
     * Probes the middle row, middle column and main diagonal of the bitmap to classify its shape,
     * then renders a same-sized copy in one of two ways. It is either scaled by the normalizer's
     * factor and clipped by the cached mask (DST_IN), or shrunk to 0.8 with the base icon drawn
     * behind it (DST_OVER) and tinted with a detected background color. shape[0] flags a filled
     * outline, shape[1] holds a scale, shape[2] flags matching column and diagonal extents, and
     * shape[3] holds the sampled color (-1 when none is found).
     */
    public static Bitmap getNormalizedIcon(final Context context, final Bitmap bitmap) {
        final float[] shape = new float[4];
        if (bitmap != null && !bitmap.isRecycled()) {
            final int height = bitmap.getHeight();
            final int width = bitmap.getWidth();
            double diagonalInset = 0.0;
            int rowOpaque = 0;
            int columnOpaque = 0;
            int baseColor = -1;
            int columnEdgeFound = 0;
            int diagonalEdgeFound = 0;
            double topInset = 0.0;
            // Walks i along both axes at once; bounding it by width and height keeps the diagonal
            // sample (i, i) inside a non-square bitmap. A pixel counts as opaque only when it is
            // nonzero with alpha of at least 200.
            for (int i = 0; i < width && i < height; ++i) {
                final int rowPixel = bitmap.getPixel(i, height / 2);
                if (rowPixel != 0 && Color.alpha(rowPixel) >= 200) {
                    ++rowOpaque;
                }
                final int columnPixel = bitmap.getPixel(width / 2, i);
                if (columnPixel != 0 && Color.alpha(columnPixel) >= 200) {
                    ++columnOpaque;
                }
                // topInset counts the fully transparent pixels at the top of the middle column. It
                // stops at the first non-transparent one and only looks at indices below width /
                // 2.
                if (i < width / 2) {
                    if (columnEdgeFound == 0 && Color.alpha(columnPixel) == 0) {
                        ++topInset;
                    }
                    else {
                        columnEdgeFound = 1;
                    }
                }
                final int diagonalPixel = bitmap.getPixel(i, i);
                if (diagonalPixel != 0) {
                    Color.alpha(diagonalPixel);
                }
                // On the diagonal, diagonalInset ends as the last transparent index before the
                // first non-transparent pixel. It is divided by the cosine of the fixed angle to
                // turn the index into a distance along the diagonal. At that first hit the corner
                // colors are sampled once.
                if (i < width / 2) {
                    if (diagonalEdgeFound != 0 || Color.alpha(diagonalPixel) != 0) {
                        if (diagonalEdgeFound == 0) {
                            // sample the four corners just inside the edge to detect a uniform background color
                            final int topLeft = bitmap.getPixel(i + 4, i + 4);
                            final int topRight = bitmap.getPixel(width - i - 4, i + 4);
                            final int bottomLeft = bitmap.getPixel(i + 4, height - i - 4);
                            final int bottomRight = bitmap.getPixel(width - i - 4, height - i - 4);
                            final int maxRed = Math.max(Math.max(Color.red(topLeft), Color.red(bottomLeft)), Math.max(Color.red(topRight), Color.red(bottomRight)));
                            final int minRed = Math.min(Math.min(Color.red(topLeft), Color.red(bottomLeft)), Math.min(Color.red(topRight), Color.red(bottomRight)));
                            final int maxBlue = Math.max(Math.max(Color.blue(topLeft), Color.blue(bottomLeft)), Math.max(Color.blue(topRight), Color.blue(bottomRight)));
                            final int minBlue = Math.min(Math.min(Color.blue(topLeft), Color.blue(bottomLeft)), Math.min(Color.blue(topRight), Color.blue(bottomRight)));
                            final int maxGreen = Math.max(Math.max(Color.green(topLeft), Color.green(bottomLeft)), Math.max(Color.green(topRight), Color.green(bottomRight)));
                            final int minGreen = Math.min(Math.min(Color.green(topLeft), Color.green(bottomLeft)), Math.min(Color.green(topRight), Color.green(bottomRight)));
                            // The corners count as one background color when red, green and blue
                            // each vary by at most 5 across the four samples; otherwise baseColor
                            // stays -1.
                            if (Math.abs(maxRed - minRed) <= 5 && Math.abs(maxBlue - minBlue) <= 5 && Math.abs(maxGreen - minGreen) <= 5) {
                                baseColor = topLeft;
                            }
                        }
                        diagonalEdgeFound = 1;
                    }
                    else {
                        diagonalInset = i / Math.cos(0.7853981633974483);
                    }
                }
            }
            // diagonalSpan and columnSpan are the distances from the center to the first
            // non-transparent pixel along the diagonal and along the column. Example: width 100
            // with topInset 10 gives columnSpan 40. A shape whose edge sits equally far from the
            // center in both directions gets matching spans.
            final double diagonalSpan = width / Math.cos(0.7853981633974483) / 2.0 - diagonalInset;
            final double columnSpan = width / 2 - topInset;
            // Both spans are truncated to int before comparing, so a difference under 4 pixels
            // counts as a match and sets shape[2] to 1.
            if (Math.abs((int)columnSpan - (int)diagonalSpan) < 4) {
                shape[2] = 1.0f;
            }
            else {
                shape[2] = -1.0f;
            }
            final float rowRatio = 1.0f * rowOpaque / width;
            final float heightF = (float)height;
            final float columnRatio = columnOpaque * 1.0f / heightF;
            // shape[0] is 1 only when row and column coverage are within 0.01 of each other, both
            // exceed 0.45, and the diagonal reaches more than 1.2 times as far out as the column.
            if (Math.abs(rowRatio - columnRatio) < 0.01f && Math.min(rowRatio, columnRatio) > 0.45f && diagonalSpan / columnSpan > 1.2000000476837158) {
                shape[0] = 1.0f;
            }
            else {
                shape[0] = -1.0f;
            }
            // The scale grows as coverage shrinks: 80 opaque pixels out of 100 give 0.9 / 0.8 =
            // 1.125, raised by 1.3 to 1.4625 when shape[2] is 1.
            shape[1] = 0.9f / (Math.min(columnOpaque, rowOpaque) * 1.0f / heightF);
            if (shape[2] == 1.0f) {
                shape[1] *= 1.3f;
            }
            shape[3] = baseColor;
        }
        final IconNormalizer normalizer = IconNormalizer.getInstance(context);
        final Drawable drawable = new BitmapDrawable(bitmap);
        final float[] shapeInfo = normalizer.getShapeInfo(drawable);
        // Holding the sharedCanvas monitor keeps these rendering steps from interleaving with
        // other callers that lock the canvas.
        synchronized (FeatureFlags.sharedCanvas) {
            final Canvas sharedCanvas = FeatureFlags.sharedCanvas;
            Bitmap bitmap2;
            // The mask path needs the normalizer and the local probe to agree on a filled outline
            // while the spans differ; every other case takes the base-icon path.
            if (shapeInfo[0] > 0.0f && shape[0] > 0.0f && shape[2] != 1.0f) {
                // On first use the mask resource is loaded, re-rendered to the icon size by
                // createIconBitmap and kept as a static BitmapDrawable.
                if (FeatureFlags.maskDrawable == null) {
                    FeatureFlags.maskDrawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.mi_base_icon);
                    final Bitmap maskBitmap = createIconBitmap(FeatureFlags.maskDrawable, context);
                    FeatureFlags.maskDrawable = new BitmapDrawable(maskBitmap);
                }
                final Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                final float scale = shapeInfo[1];
                final BitmapDrawable drawable2 = new BitmapDrawable(bitmap);
                drawable2.setBounds(bounds);
                bitmap2 = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                sharedCanvas.setBitmap(bitmap2);
                sharedCanvas.save();
                // Scaling about the center keeps the icon centered; restore() drops the scale
                // before the mask is drawn at full bounds.
                sharedCanvas.scale(scale, scale, (float)(bounds.width() / 2), (float)(bounds.height() / 2));
                drawable2.draw(sharedCanvas);
                sharedCanvas.restore();
                FeatureFlags.maskDrawable.setBounds(bounds);
                // DST_IN keeps the drawn icon only where the mask is opaque, trimming it to the
                // mask outline.
                FeatureFlags.maskDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                FeatureFlags.maskDrawable.draw(sharedCanvas);
            }
            else {
                final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                final BitmapDrawable drawable3 = new BitmapDrawable(bitmap);
                drawable3.setBounds(rect);
                final Bitmap bitmap3 = bitmap2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                sharedCanvas.setBitmap(bitmap3);
                sharedCanvas.save();
                // Shrinking to 80% leaves a margin where the base drawn behind the icon shows.
                sharedCanvas.scale(0.8f, 0.8f, (float)(rect.width() / 2), (float)(rect.height() / 2));
                drawable3.draw(sharedCanvas);
                sharedCanvas.restore();
                if (Launcher.iconBaseDrawable == null) {
                    Launcher.iconBaseDrawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.mi_base_icon);
                }
                // SRC_ATOP recolors the base's opaque pixels with the sampled color, and DST_OVER
                // then places the base behind the icon already on the canvas. The base is cached
                // in a static field of Launcher, so the filter and xfermode stay set on it.
                Launcher.iconBaseDrawable.setColorFilter(new PorterDuffColorFilter((int)shape[3], PorterDuff.Mode.SRC_ATOP));
                Launcher.iconBaseDrawable.setBounds(rect);
                Launcher.iconBaseDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                Launcher.iconBaseDrawable.draw(sharedCanvas);
            }
            return bitmap2;
        }
    }
    
    /**
     * Runs the same probe as getNormalizedIcon but without sampling the corner colors. The mask
     * path is unchanged, but the other path only rescales the icon by the normalizer's factor and
     * puts no base behind it.
     */
    public static Bitmap getNormalizedIconSimple(final Context context, final Bitmap bitmap) {
        final float[] shape = new float[3];
        if (bitmap != null && !bitmap.isRecycled()) {
            final int height = bitmap.getHeight();
            final int width = bitmap.getWidth();
            double diagonalInset = 0.0;
            int rowOpaque = 0;
            int columnOpaque = 0;
            int columnEdgeFound = 0;
            int diagonalEdgeFound = 0;
            double topInset = 0.0;
            for (int i = 0; i < width && i < height; ++i) {
                final int rowPixel = bitmap.getPixel(i, height / 2);
                if (rowPixel != 0 && Color.alpha(rowPixel) >= 200) {
                    ++rowOpaque;
                }
                final int columnPixel = bitmap.getPixel(width / 2, i);
                if (columnPixel != 0 && Color.alpha(columnPixel) >= 200) {
                    ++columnOpaque;
                }
                if (i < width / 2) {
                    if (columnEdgeFound == 0 && Color.alpha(columnPixel) == 0) {
                        ++topInset;
                    }
                    else {
                        columnEdgeFound = 1;
                    }
                }
                final int diagonalPixel = bitmap.getPixel(i, i);
                if (diagonalPixel != 0) {
                    Color.alpha(diagonalPixel);
                }
                if (i < width / 2) {
                    // diagonalInset is updated while no edge has been found, so it ends on the
                    // last transparent index, the same value getNormalizedIcon reaches.
                    if (diagonalEdgeFound == 0 && Color.alpha(diagonalPixel) == 0) {
                        diagonalInset = i / Math.cos(0.7853981633974483);
                    }
                    else {
                        diagonalEdgeFound = 1;
                    }
                }
            }
            final double diagonalSpan = width / Math.cos(0.7853981633974483) / 2.0 - diagonalInset;
            final double columnSpan = width / 2 - topInset;
            if (Math.abs((int)columnSpan - (int)diagonalSpan) < 4) {
                shape[2] = 1.0f;
            }
            else {
                shape[2] = -1.0f;
            }
            final float rowRatio = 1.0f * rowOpaque / width;
            final float heightF = (float)height;
            final float columnRatio = columnOpaque * 1.0f / heightF;
            if (Math.abs(rowRatio - columnRatio) < 0.01f && Math.min(rowRatio, columnRatio) > 0.45f && diagonalSpan / columnSpan > 1.2000000476837158) {
                shape[0] = 1.0f;
            }
            else {
                shape[0] = -1.0f;
            }
            shape[1] = 0.9f / (Math.min(columnOpaque, rowOpaque) * 1.0f / heightF);
            if (shape[2] == 1.0f) {
                shape[1] *= 1.3f;
            }
        }
        final IconNormalizer normalizer = IconNormalizer.getInstance(context);
        final Drawable drawable = new BitmapDrawable(bitmap);
        final float[] shapeInfo = normalizer.getShapeInfo(drawable);
        synchronized (FeatureFlags.sharedCanvas) {
            final Canvas sharedCanvas = FeatureFlags.sharedCanvas;
            Bitmap bitmap2;
            if (shapeInfo[0] > 0.0f && shape[0] > 0.0f && shape[2] != 1.0f) {
                if (FeatureFlags.maskDrawable == null) {
                    FeatureFlags.maskDrawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.mi_base_icon);
                    final Bitmap maskBitmap = createIconBitmap(FeatureFlags.maskDrawable, context);
                    FeatureFlags.maskDrawable = new BitmapDrawable(maskBitmap);
                }
                final Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                final float scale = shapeInfo[1];
                final BitmapDrawable drawable2 = new BitmapDrawable(bitmap);
                drawable2.setBounds(bounds);
                bitmap2 = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                sharedCanvas.setBitmap(bitmap2);
                sharedCanvas.save();
                sharedCanvas.scale(scale, scale, (float)(bounds.width() / 2), (float)(bounds.height() / 2));
                drawable2.draw(sharedCanvas);
                sharedCanvas.restore();
                FeatureFlags.maskDrawable.setBounds(bounds);
                FeatureFlags.maskDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                FeatureFlags.maskDrawable.draw(sharedCanvas);
            }
            else {
                final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // shapeInfo[1] is used here as well, so this path differs from the mask path only
                // by skipping the mask.
                final float scale = shapeInfo[1];
                final BitmapDrawable drawable3 = new BitmapDrawable(bitmap);
                drawable3.setBounds(rect);
                final Bitmap bitmap3 = bitmap2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                sharedCanvas.setBitmap(bitmap3);
                sharedCanvas.save();
                sharedCanvas.scale(scale, scale, (float)(rect.width() / 2), (float)(rect.height() / 2));
                drawable3.draw(sharedCanvas);
                sharedCanvas.restore();
            }
            return bitmap2;
        }
    }
    
    /**
     * Classifies the icon with its own thresholds and composites it with R.drawable.icon_base,
     * loading that resource on each call. Icons judged not filled are shrunk to 0.85 and get the
     * base drawn behind them (DST_OVER). Filled ones are scaled by shape[1] and clipped to the
     * base (DST_IN).
     */
    public static Bitmap getIconWithBase(final Context context, final Bitmap bitmap) {
        final float[] shape = new float[3];
        if (bitmap != null && !bitmap.isRecycled()) {
            final int height = bitmap.getHeight();
            final int width = bitmap.getWidth();
            double diagonalInset = 0.0;
            int rowOpaque = 0;
            int columnOpaque = 0;
            int diagonalEdgeFound = 0;
            int columnEdgeFound = 0;
            double topInset = 0.0;
            // The loop is bounded by width alone, and the middle-column sample reads rows 0 to
            // width - 1, so the bitmap must be at least as tall as it is wide.
            for (int i = 0; i < width; ++i) {
                final int rowPixel = bitmap.getPixel(i, height / 2);
                if (rowPixel != 0 && Color.alpha(rowPixel) >= 200) {
                    ++rowOpaque;
                }
                final int columnPixel = bitmap.getPixel(width / 2, i);
                if (columnPixel != 0 && Color.alpha(columnPixel) >= 200) {
                    ++columnOpaque;
                }
                if (i < width / 2) {
                    if (columnEdgeFound == 0 && Color.alpha(columnPixel) == 0) {
                        ++topInset;
                    }
                    else {
                        columnEdgeFound = 1;
                    }
                }
                final int diagonalPixel = bitmap.getPixel(i, i);
                if (diagonalPixel != 0) {
                    Color.alpha(diagonalPixel);
                }
                if (i < width / 2) {
                    if (diagonalEdgeFound == 0 && Color.alpha(diagonalPixel) == 0) {
                        diagonalInset = i / Math.cos(0.7853981633974483);
                    }
                    else {
                        diagonalEdgeFound = 1;
                    }
                }
            }
            final double diagonalSpan = width / Math.cos(0.7853981633974483) / 2.0 - diagonalInset;
            final double columnSpan = width / 2 - topInset;
            if (Math.abs((int)columnSpan - (int)diagonalSpan) < 4) {
                shape[2] = 1.0f;
            }
            else {
                shape[2] = -1.0f;
            }
            final float rowRatio = 1.0f * rowOpaque / width;
            final float heightF = (float)height;
            final float columnRatio = columnOpaque * 1.0f / heightF;
            // An icon counts as not filled when row and column coverage differ by more than 0.02
            // or either falls below 0.45. If the probe was skipped, shape[0] stays 0 and the
            // filled branch runs.
            if (Math.abs(rowRatio - columnRatio) > 0.02 || Math.min(rowRatio, columnRatio) < 0.45f) {
                shape[0] = -1.0f;
            }
            else {
                shape[0] = 1.0f;
            }
            // The scale is the inverse of coverage: 80 of 100 opaque pixels gives 1.25, plus 0.1
            // when the spans match.
            shape[1] = 1.0f / (Math.min(columnOpaque, rowOpaque) * 1.0f / heightF);
            if (shape[2] == 1.0f) {
                shape[1] += 0.1f;
            }
        }
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap bitmap2;
        BitmapDrawable drawable;
        PorterDuffXfermode xfermode;
        if (shape[0] < 0.0f) {
            final BitmapDrawable drawable2 = new BitmapDrawable(bitmap);
            drawable2.setBounds(rect);
            bitmap2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            FeatureFlags.sharedCanvas.setBitmap(bitmap2);
            FeatureFlags.sharedCanvas.save();
            FeatureFlags.sharedCanvas.scale(0.85f, 0.85f, (float)(rect.width() / 2), (float)(rect.height() / 2));
            drawable2.draw(FeatureFlags.sharedCanvas);
            FeatureFlags.sharedCanvas.restore();
            drawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.icon_base);
            drawable.setBounds(rect);
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        }
        else {
            final float scale = shape[1];
            final BitmapDrawable drawable3 = new BitmapDrawable(bitmap);
            drawable3.setBounds(rect);
            bitmap2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            FeatureFlags.sharedCanvas.setBitmap(bitmap2);
            FeatureFlags.sharedCanvas.save();
            FeatureFlags.sharedCanvas.scale(scale, scale, (float)(rect.width() / 2), (float)(rect.height() / 2));
            drawable3.draw(FeatureFlags.sharedCanvas);
            FeatureFlags.sharedCanvas.restore();
            drawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.icon_base);
            drawable.setBounds(rect);
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        }
        // The xfermode chosen above is set on the freshly loaded base, which is then drawn under
        // or over the icon already on sharedCanvas.
        drawable.getPaint().setXfermode(xfermode);
        drawable.draw(FeatureFlags.sharedCanvas);
        return bitmap2;
    }
    
    /**
     * The bounds come straight from iconBitmapWidth and iconBitmapHeight, which are -1 until set,
     * so call this only after the icon size has been initialized.
     */
    public static FastBitmapDrawable toFastDrawable(final Bitmap bitmap) {
        final FastBitmapDrawable fastBitmapDrawable = new FastBitmapDrawable(bitmap);
        fastBitmapDrawable.setFilterBitmap(true);
        fastBitmapDrawable.setBounds(0, 0, FeatureFlags.iconBitmapWidth, FeatureFlags.iconBitmapHeight);
        return fastBitmapDrawable;
    }
    
    /**
     * Scales the rect about its center. Example: (0, 0, 100, 50) at 0.5 moves to (-50, -25, 50,
     * 25). Scaling with +0.5 and int truncation toward zero gives (-24, -12, 25, 13), and moving
     * back gives (26, 13, 75, 38).
     */
    public static void scaleRect(final Rect rect, final float scale) {
        final int centerX = rect.centerX();
        final int centerY = rect.centerY();
        rect.offset(-centerX, -centerY);
        if (scale != 1.0f) {
            rect.left = (int)(rect.left * scale + 0.5f);
            rect.top = (int)(rect.top * scale + 0.5f);
            rect.right = (int)(rect.right * scale + 0.5f);
            rect.bottom = (int)(rect.bottom * scale + 0.5f);
        }
        rect.offset(centerX, centerY);
    }

    /**
     * When min exceeds max the result is min; clampInt below behaves the same way.
     */
    public static float clampFloat(final float value, final float min, final float max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Maps an icon type code to a scale: 1, 2 and 4 read the desktop, drawer and folder
     * preferences, 3 gives 1.0, 5 gives 0.9, and any other code 1.0.
     */
    public static float getScaleForSize(Context context, int size) {
        float f = 1.0f;
        switch (size) {
            case 1:
                return LauncherPrefs.getDesktopIconScale(context);
            case 2:
                return 1.0f * LauncherPrefs.getDrawerIconScale(context);
            case 3:
                return 1.0f;
            case 4:
                return LauncherPrefs.getFolderIconScale(context);
            case 5:
                return 0.9f;
            default:
                return f;
        }
    }

    /**
     * Shrinks the rect about its center so both axes use the smaller scale, capped at 1, and
     * returns that scale. Example: a 100 x 100 rect with scaleX 0.8 and scaleY 0.5 gets min 0.5.
     * The X inset is (0.8 - 0.5) * 100 * 0.5 = 15 per side and there is no Y inset, leaving 70 x
     * 100. With both scales at 1 or above nothing changes and 1 is returned.
     */
    public static float shrinkRectToFit(final Rect rect, final float scaleX, final float scaleY) {
        final float min = Math.min(Math.min(scaleX, scaleY), 1.0f);
        if (min < 1.0f) {
            final int insetX = (int)((scaleX - min) * rect.width() * 0.5f);
            rect.left += insetX;
            rect.right -= insetX;
            final int insetY = (int)((scaleY - min) * rect.height() * 0.5f);
            rect.top += insetY;
            rect.bottom -= insetY;
        }
        return min;
    }
    
    /**
     * Maps a point in the descendant up to the ancestor, applying scroll, position and
     * transform of every view on the way. Returns the accumulated scale.
     */
    public static float getOffsetInAncestor(final View descendant, final View ancestor, final int[] coord, final boolean includeRootScroll) {
        final ArrayList<View> ancestorChain = new ArrayList<View>();
        final float[] point = { coord[0], coord[1] };
        View current = descendant;
        // Collects the views from the descendant upward, leaving out the ancestor. A parent that
        // is not a View makes the cast throw, and that ends the walk.
        while (current != ancestor && current != null) {
            ancestorChain.add(current);
            try {
                current = (View) current.getParent();
            }
            catch (Exception ex) {
                current = null;
            }
        }
        // The ancestor is appended even when the walk ended without reaching it, so its scroll,
        // transform and position are applied last in every case.
        ancestorChain.add(ancestor);
        final int size = ancestorChain.size();
        float scale = 1.0f;
        for (int i = 0; i < size; ++i) {
            final View view = ancestorChain.get(i);
            // The descendant's own scroll is skipped unless includeRootScroll is set.
            if (view != descendant || includeRootScroll) {
                point[0] -= view.getScrollX();
                point[1] -= view.getScrollY();
            }
            // For each view the code undoes the scroll, applies the view's transform matrix and
            // then adds its position in the parent. Only the X scale feeds the returned factor.
            view.getMatrix().mapPoints(point);
            point[0] += view.getLeft();
            point[1] += view.getTop();
            scale *= view.getScaleX();
        }
        coord[0] = Math.round(point[0]);
        coord[1] = Math.round(point[1]);
        return scale;
    }
    
    public static int dpToPixels(final float dp, final DisplayMetrics displayMetrics) {
        return Math.round(TypedValue.applyDimension(1, dp, displayMetrics));
    }
    
    public static int clampInt(final int value, final int min, final int max) {
        return Math.max(min, Math.min(value, max));
    }
    
    /**
     * Returns 0 for one device brand and one model, and also when the system dimension is missing
     * or hasNavBar reports no bar. Any exception is printed and gives 0.
     */
    public static int getNavigationBarHeight(final Resources resources) {
        int dimensionPixelSize = 0;
        try {
            if (TextUtils.equals("Meizu", Build.BRAND) || TextUtils.equals(Build.MODEL, "SM-G9550")) {
                return 0;
            }
            final int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (identifier > 0 && hasNavBar(resources)) {
                dimensionPixelSize = resources.getDimensionPixelSize(identifier);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return dimensionPixelSize;
    }
    
    /**
     * Adds up each character's width rounded up, so the total can exceed Paint.measureText; two
     * characters 5.2 px wide give 12. Null and empty strings give 0.
     */
    public static int measureTextWidth(final Paint paint, final String s) {
        if (s == null) {
            return 0;
        }
        int width = 0;
        if (s.length() > 0) {
            final int length = s.length();
            final float[] widths = new float[length];
            paint.getTextWidths(s, widths);
            for (int i = 0; i < length; ++i) {
                width += (int)Math.ceil(widths[i]);
            }
        }
        return width;
    }
    
    /**
     * Draws a count badge in the top-right corner and returns the bitmap drawn on: the same
     * instance when it is mutable, otherwise a mutable ARGB_8888 copy. A count of 0 or less, or a
     * null bitmap, returns the input untouched. The badge is a pill made of two half circles and a
     * bar, and it widens to the left for counts above 99.
     */
    static Bitmap drawBadgeCount(final Context context, Bitmap copy, final int count, final float scale) {
        if (count > 0 && copy != null) {
            if (!copy.isMutable()) {
                copy = copy.copy(Bitmap.Config.ARGB_8888, true);
            }
            final int width = copy.getWidth();
            final Canvas sharedCanvas = FeatureFlags.sharedCanvas;
            final Paint paint = new Paint();
            sharedCanvas.setBitmap(copy);
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // The text size is the small text size in sp converted to px, times the caller's scale
            // and a further 1.2.
            final int textSize = (int)(DensityUtils.spToPx(context.getResources().getInteger(R.integer.config_text_size_small), displayMetrics) * scale * 1.2f);
            context.getResources().getInteger(R.integer.config_text_padding_scale);
            DensityUtils.dpToPx(FeatureFlags.badgeSizeDp, displayMetrics);
            paint.setColor(-65536);
            final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            textPaint.setColor(-1);
            textPaint.setTextSize((float)textSize);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // Counts above 999 are measured as four digits because "999+" is drawn in their place.
            float textWidth = (float)measureTextWidth(textPaint, "" + count);
            final float twoDigitWidth = (float)measureTextWidth(textPaint, 99 + "");
            if (count > 999) {
                textWidth = (float)measureTextWidth(textPaint, 1000 + "");
            }

            // extra width beyond two digits, stretches the badge for counts above 99
            float extraWidth;
            if (count > 99) {
                extraWidth = textWidth - twoDigitWidth;
            } else {
                extraWidth = 0;
            }

            // fontHeight is |ascent + descent| of the bold text, and the radius is badgeScale
            // times it. Example: fontHeight 20 gives radius 24, a badge 48 px tall and a text
            // baseline at 34.
            final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            final int fontHeight = (int)Math.abs(fontMetrics.ascent + fontMetrics.descent);
            final float radius = fontHeight * FeatureFlags.badgeScale;
            // rectF holds the left half circle, shifted left by extraWidth, and rectF2 holds the
            // right one at the edge. For counts up to 99 they coincide, the two arcs form one
            // circle and the bar between them has zero width.
            final RectF rectF = new RectF(width - radius * 2.0f - extraWidth, 0.0f, width - extraWidth, radius * 2.0f);
            final RectF rectF2 = new RectF(width - radius * 2.0f, 0.0f, (float)width, radius * 2.0f);
            // Arcs starting at 90 and at -90 degrees, each sweeping 180 with the center included,
            // fill the left and right halves.
            sharedCanvas.drawArc(rectF, 90.0f, 180.0f, true, paint);
            sharedCanvas.drawArc(rectF2, -90.0f, 180.0f, true, paint);
            sharedCanvas.drawRect(rectF.right - radius, 0.0f, rectF2.right - radius, radius * 2.0f, paint);
            final double centerX = rectF2.right - radius;
            // The x position centers the text on the pill's middle, width - radius - extraWidth /
            // 2.
            if (count > 999) {
                sharedCanvas.drawText("999+", (float)(centerX - textWidth / 2.0 - extraWidth / 2.0f), (float)(fontHeight / 2.0 + radius), textPaint);
            }
            else {
                final String string = "" + count;
                sharedCanvas.drawText(string, (float)(centerX - textWidth / 2.0 - extraWidth / 2.0f), (float)(fontHeight / 2.0 + radius), textPaint);
            }
        }
        return copy;
    }
    
    /**
     * Draws a filled circle with an "N" in the top-right corner, then strokes a ring of width 2 *
     * padding in the badge color on the same circle. The ring is centered on the circle's edge, so
     * the painted disc reaches the full radius. Returns the input when show is false or the bitmap
     * is null, and a mutable copy when the input is immutable.
     */
    public static Bitmap drawNotificationDot(final Context context, Bitmap copy, final boolean show, final float scale) {
    	if (!show || copy == null) {
            return copy;
        }
    	if (!copy.isMutable()) {
            copy = copy.copy(Bitmap.Config.ARGB_8888, true);
        }
        final int width = copy.getWidth();
        final Canvas sharedCanvas = FeatureFlags.sharedCanvas;
        final Paint paint = new Paint();
        sharedCanvas.setBitmap(copy);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int size = (int) (DensityUtils.spToPx(context.getResources().getInteger(R.integer.config_text_size_small), displayMetrics) * scale);
        int integer = context.getResources().getInteger(R.integer.config_text_padding_scale);
        double dotDp = DensityUtils.dpToPx(FeatureFlags.badgeSizeDp, displayMetrics);
        // padding is half the badge size converted to px, times the padding scale resource and the
        // caller's scale.
        float padding = (float) (dotDp / 2.0 * integer * scale);
        paint.setColor(-65536);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint2.setColor(-1);
        paint2.setTextSize(size);
        paint2.setTypeface(Typeface.DEFAULT_BOLD);
        float textWidthN = (float)measureTextWidth(paint2, "N");
        Paint.FontMetrics fontMetrics = paint2.getFontMetrics();
        int height = (int) Math.abs(fontMetrics.ascent + fontMetrics.descent);
        float radius = height * FeatureFlags.badgeScale;
        float left = width - radius;
        float circleRadius = radius - padding;
        sharedCanvas.drawCircle(left, radius, circleRadius, paint);
        // The "N" is centered horizontally at width - radius, with its baseline at height / 2 +
        // radius + 0.5.
        sharedCanvas.drawText("N", (float) (width - textWidthN / 2.0 - radius), (float) (height / 2.0 + radius + 0.5), paint2);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(padding * 2.0f);
        paint2.setColor(-65536);
        sharedCanvas.drawCircle(left, radius, circleRadius, paint2);
        return copy;
    }
    
    /**
     * Any exception gives null. A null blob fails on blob.length, and undecodable bytes make
     * decodeByteArray return null, which then fails inside cropToIconSize.
     */
    public static Bitmap decodeIconFromCursor(final Cursor cursor, final int column, final Context context) {
        final byte[] blob = cursor.getBlob(column);
        try {
            return cropToIconSize(BitmapFactory.decodeByteArray(blob, 0, blob.length), context);
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * There are three cases. A bitmap larger on both axes is center-cropped (120 x 120 with a 96
     * px icon size crops from (12, 12)). An exact match returns the same instance, and anything
     * else is redrawn by createIconBitmap. The icon size fields are read directly, so they must be
     * set before this runs.
     */
    static Bitmap cropToIconSize(final Bitmap bitmap, final Context context) {
        final int iconBitmapWidth = FeatureFlags.iconBitmapWidth;
        final int iconBitmapHeight = FeatureFlags.iconBitmapHeight;
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        if (width > iconBitmapWidth && height > iconBitmapHeight) {
            return Bitmap.createBitmap(bitmap, (width - iconBitmapWidth) / 2, (height - iconBitmapHeight) / 2, iconBitmapWidth, iconBitmapHeight);
        }
        if (width == iconBitmapWidth && height == iconBitmapHeight) {
            return bitmap;
        }
        return createIconBitmap(new BitmapDrawable(context.getResources(), bitmap), context);
    }

	public static boolean isLollipop() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}
	
	/**
	 * Starts from the platform config flag, then reads qemu.hw.mainkeys through reflection on the
	 * SystemProperties class. A value of "1", or a navigationbar_is_min setting of 1, means no
	 * bar; "0" means a bar. If reflection or the settings read throws, the config value is
	 * returned as it stands.
	 */
	public static boolean hasSoftNavigationBar(Context context) {
		boolean hasNavigationBar = false;
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
        	hasNavigationBar = context.getResources().getBoolean(id);
        }
		try {
			@SuppressWarnings("rawtypes")
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

			int isMin = 0;
			// The setting is read from System before API 21 and from Global from 21 on; it
			// defaults to 0.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				isMin = Settings.System.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
			} else {
				isMin = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
			}

			if ("1".equals(navBarOverride) || (1 == isMin)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)){
				hasNavigationBar = true;
			}
		} catch (Exception e) {
		}
		return hasNavigationBar;
	}

	/**
	 * True when at least one activity matches the intent.
	 */
	public static boolean isIntentResolvable(Context context, Intent intent) {
		List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(
				intent, PackageManager.GET_ACTIVITIES);
		return activities.size() > 0;
	}
	
	/**
     * Instantiates the class named by the given string resource through its Context
     * constructor, falling back to the default class when that fails.
     */
    public static Object instantiateFromConfig(Class<?> defaultClass, Context context, int configId) {
        String className = context.getString(configId);
        // An empty or null class name goes straight to the default.
        if (!TextUtils.isEmpty(className)) {
            try {
                // The class needs a constructor taking a Context. A missing class or constructor,
                // an inaccessible constructor, or an exception thrown inside it (wrapped as
                // InvocationTargetException) is swallowed and falls through to the default.
                return Class.forName(className).getDeclaredConstructor(Context.class).newInstance(context);
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassCastException e) {
            } catch (NoSuchMethodException e) {
            } catch (InvocationTargetException e) {
            }
        }

        try {
            // The default class is built with its no-argument constructor, not the Context one,
            // and a failure there is rethrown unchecked.
            return defaultClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static String trimText(CharSequence s) {
        if (s == null) {
            return null;
        }
        // replaceAll with $1 keeps only the capture group, which drops the leading run of
        // whitespace and Java space characters matched before it; null passes through as null.
        return trimPattern.matcher(s).replaceAll("$1");
    }

    /**
     * Values are joined by their toString text with ", " and no quoting, so they must already be
     * valid SQL literals such as numbers: ("_id", [1, 2, 3]) gives "_id IN (1, 2, 3)".
     */
    public static String buildInClause(String column, Iterable<?> values) {
        return String.format(Locale.ENGLISH, "%s IN (%s)", column, TextUtils.join(", ", values));
    }
    
	/**
	 * Sets the icon and icon bitmap sizes to a given number.
	 */
	public static void setIconSize(int iconSize) {
		// Once iconWidth is no longer -1, createIconBitmap and getIconIfSized skip
		// initIconResources, which leaves the paints configured there untouched.
		iconWidth = iconHeight = iconBitmapHeight = iconBitmapWidth = iconSize;
	}
	
	/**
	 * Runs its check on every third call and resets the counter afterwards whatever the outcome.
	 * The package name is stripped of dots and reversed, so each startsWith test checks a suffix
	 * of the dot-free name. When none matches, an Analytics event carrying the package name is
	 * logged and the activity is finished.
	 */
	public static void checkLauncherPackage(Activity activty) {
		activityResumeCount++;
		if (activityResumeCount > 2) {
			final String pkgName = activty.getPackageName();
			final String name = pkgName.replace(".", "");
			final String nameReverse = new StringBuffer(name).reverse().toString();
			if (nameReverse.startsWith("rehcnualecin") 
					|| nameReverse.startsWith("loocrehcnuallexip") 
					|| nameReverse.startsWith("loocrehcnual9eton")
					|| nameReverse.startsWith("loocrehcnualiume")
							|| nameReverse.startsWith("loocrehcnualim")
							|| nameReverse.startsWith("rehcnuallooc"))
			{
		      
			} else {
				Analytics.logEvent(activty, "launcher_apk_name_para", pkgName);
				activty.finish();
			}
			activityResumeCount = 0;
		}
	}
	
	/**
	 * Works on the content frame: it adds the translucent status flag and pushes the first child
	 * down by the status bar height. It then puts a view of that height, colored from the color
	 * resource id, at index 0. The first child's layout params must be FrameLayout.LayoutParams.
	 */
	public static void setTransparentStatusBar(Activity activity, int id) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
		win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      
		int statusBarHeight = getStatusBarHeight(activity);
		View localView = decorViewGroup.getChildAt(0);
		if (localView != null) {
			FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) localView.getLayoutParams();
			// A child that is already pushed down, or the tint view itself (its height equals the
			// bar height), is left alone, so a repeated call does not add the margin twice.
			if ((localLayoutParams != null) && (localLayoutParams.topMargin < statusBarHeight) && (localLayoutParams.height != statusBarHeight)) {
				ViewCompat.setFitsSystemWindows(localView, false);
				localLayoutParams.topMargin += statusBarHeight;
				localView.setLayoutParams(localLayoutParams);
			}
		}
		 // If index 0 already holds a bar-height view from an earlier call, that view is only
		 // recolored; otherwise a new tint view is inserted in front of the content.
		 View statusBarTintView = decorViewGroup.getChildAt(0);
		 if ((statusBarTintView != null) && (statusBarTintView.getLayoutParams() != null) && (statusBarTintView.getLayoutParams().height == statusBarHeight)) {
			 statusBarTintView.setBackgroundColor(ContextCompat.getColor(activity, id));
		     return;
		 }
		 statusBarTintView = new View(activity);
		 ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
		 statusBarTintView.setBackgroundColor(ContextCompat.getColor(activity, id));
		 decorViewGroup.addView(statusBarTintView, 0, localLayoutParams);
	 }
	
	/**
	 * resultCode is passed as the request code. Both failures show the same toast and do not
	 * propagate; a SecurityException is also logged.
	 */
	public static void startActivitySafely(Activity activity, Intent intent, int resultCode) {
        try {
        	activity.startActivityForResult(intent, resultCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("Launcher.Utilities",
                    "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity.", e);
        }
    }
	
	/**
	 * Returns the bitmap itself if it already has the icon size, otherwise redraws it
	 * into a bitmap of the icon size.
	 *
	 * @param bitmap The bitmap to get a thumbnail of.
	 * @param context The application's context.
	 */
	public static Bitmap getIconIfSized(Bitmap bitmap, Context context) {
		synchronized (sharedCanvas) {
			// The icon size and paints are initialized lazily on first use.
			if (FeatureFlags.iconWidth == -1) {
				initIconResources(context);
			}
			int width = FeatureFlags.iconWidth;
			int height = FeatureFlags.iconHeight;

			// The check is against iconWidth and iconHeight; any other size is redrawn at the icon
			// bitmap size. createIconBitmap takes the same monitor, which Java lets the current
			// thread re-enter.
			if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
				return bitmap;
			}

			final Resources resources = context.getResources();
			final BitmapDrawable d = new BitmapDrawable(resources, bitmap);
			return createIconBitmap(d, context);
		}
	}

	/**
	 * Returns a Bitmap representing the thumbnail of the specified Drawable.
	 * The size of the bitmap is defined by {@link FeatureFlags#iconBitmapWidth}
	 * and {@link FeatureFlags#iconBitmapHeight}.
	 *
	 * @param icon The drawable to get a thumbnail of.
	 * @param context The application's context.
	 *
	 * @return A thumbnail for the specified drawable, or null if the
	 *         bitmap could not be created.
	 */
	public static Bitmap createIconBitmap(Drawable icon, Context context) {
		synchronized (sharedCanvas) {
			// Same lazy initialization as getIconIfSized.
			if (FeatureFlags.iconWidth == -1) {
				initIconResources(context);
			}
			int textureWidth = iconWidth;
			int textureHeight = iconHeight;
			// The normalizer scale is computed from the drawable as given, before its bounds are
			// changed below.
			final float scale = IconNormalizer.getInstance(context).getScale(icon, null, null, null);
			if (icon instanceof PaintDrawable) {
				PaintDrawable painter = (PaintDrawable) icon;
				// A PaintDrawable is given the target size as its intrinsic size, so the aspect
				// logic below keeps it square.
				painter.setIntrinsicWidth(textureWidth);
				painter.setIntrinsicHeight(textureHeight);
			} else if (icon instanceof BitmapDrawable) {
				// Ensure the bitmap has a density.
				BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
				Bitmap bitmap = bitmapDrawable.getBitmap();
				if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
					bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
				}
			}
			int sourceWidth = icon.getIntrinsicWidth();
			int sourceHeight = icon.getIntrinsicHeight();
			
			// The source aspect ratio is kept inside the square target. A 200 x 100 source with a
			// 96 px icon size gives ratio 2 and a 96 x 48 texture, later placed at top (96 - 48) /
			// 2 = 24.
			if (sourceWidth > 0 && sourceHeight > 0) {
				final float ratio = (float) sourceWidth / sourceHeight;
				if (sourceWidth > sourceHeight) {
					textureHeight = (int) (textureWidth / ratio);
				} else if (sourceHeight > sourceWidth) {
					textureWidth = (int) (textureHeight * ratio);
				}
			}
			final int width = iconBitmapWidth;
			final int height = iconBitmapHeight;
			Bitmap bitmap = null;
			try {
				// Allocation errors such as OutOfMemoryError are caught and leave bitmap null,
				// which becomes the return value.
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			} catch (Error e) {
				bitmap = null;
			}
			final Canvas canvas = sharedCanvas;
			canvas.setBitmap(bitmap);
			final int left = (width - textureWidth) / 2;
			final int top = (height - textureHeight) / 2;
			try {
				// The caller's bounds are saved and restored so the drawable is unchanged after
				// rendering; an exception skips the restore and is swallowed.
				tmpRect.set(icon.getBounds());
				icon.setBounds(left, top, left + textureWidth, top + textureHeight);
				if (scale != 1) {
					canvas.save();
					// The normalizer scale is applied about the bitmap center and popped after
					// drawing.
					canvas.scale(scale, scale, width / 2, height / 2);
				}
				icon.draw(canvas);
				if (scale != 1) {
					canvas.restore();
				}
				icon.setBounds(tmpRect);
				// Detaches the bitmap so the shared canvas holds no reference to it.
				canvas.setBitmap(null);
			} catch (Exception e) {
			}
			return bitmap;
		}
	}
	
	public static Drawable createScaledIconDrawable(Context context, Bitmap src, int iconType) {
		FastBitmapDrawable d = new FastBitmapDrawable(src);
		d.setFilterBitmap(true);
		applyIconScale(context, d, iconType);
		return d;
	}
	
	/**
	 * Bounds are the icon bitmap size times the scale for the type, truncated: 96 px at 1.1 gives
	 * 105.
	 */
	public static void applyIconScale(Context context, Drawable icon, int iconType) {
		final float scale = getScaleForSize(context, iconType);
		icon.setBounds(0, 0, (int) (iconBitmapWidth * scale), (int) (iconBitmapHeight * scale));
	}
	
	/**
	 * Reads the icon size from R.dimen.app_icon_size, truncating the float, and configures the
	 * shared paints. These are a blur of 5 times the display density, two fixed colors, and a 0.2
	 * saturation filter at alpha 136.
	 */
	private static void initIconResources(Context context) {
		final Resources resources = context.getResources();
		final float density = resources.getDisplayMetrics().density;
		iconWidth = iconHeight = (int) resources.getDimension(R.dimen.app_icon_size);
		iconBitmapWidth = iconWidth;
		iconBitmapHeight = iconHeight;
		blurPaint.setMaskFilter(new BlurMaskFilter(density * 5.0f, BlurMaskFilter.Blur.NORMAL));
		FeatureFlags.colorPaintRed.setColor(-15616);
		FeatureFlags.colorPaintOrange.setColor(-29184);
		final ColorMatrix set = new ColorMatrix();
		set.setSaturation(0.2f);
		FeatureFlags.alphaPaint.setColorFilter(new ColorMatrixColorFilter(set));
		FeatureFlags.alphaPaint.setAlpha(136);
	}
	
	/**
	 * x and y are in the child's own coordinates. The slop widens every side, with left and top
	 * inclusive and right and bottom exclusive.
	 */
	public static boolean isPointInView(View child, float x, float y, float translatedSlop) {
    	return (x >= -translatedSlop && y >= -translatedSlop &&
    			x < child.getWidth() + translatedSlop && y < child.getHeight() + translatedSlop);
    }
	
	/**
	 * Returns the offset from viewA's center to viewB's center, using window positions and
	 * measured sizes scaled by each view's own scale; the float additions to the int arrays
	 * truncate. Example: A at (10, 10), 100 x 100, scale 1 has center (60, 60). B at (200, 10), 50
	 * x 50, scale 2 has center (250, 60), so the result is (190, 0). A null result is replaced by
	 * a new array.
	 */
	public static int[] getCenterOffset(View viewA, View viewB, int[] result) {
		viewA.getLocationInWindow(locationA);
		locationA[0] += viewA.getMeasuredWidth() * viewA.getScaleX()/2;
		locationA[1] += viewA.getMeasuredHeight() * viewA.getScaleY()/2;

		viewB.getLocationInWindow(locationB);
		locationB[0] += viewB.getMeasuredWidth() * viewB.getScaleX()/2;
		locationB[1] += viewB.getMeasuredHeight() * viewB.getScaleY()/2;
		
		if (result == null) {
			result = new int[2];
		}
		result[0] = locationB[0] - locationA[0];
		result[1] = locationB[1] - locationA[1];
		return result;
	}

	/**
	 * Maps a point given in the descendant's coordinates into the ancestor's coordinates and
	 * returns the accumulated scale.
	 */
	public static float getDescendantCoordRelativeToAncestor(View descendant, View ancestor, int[] coord) {
		float[] pt = {coord[0], coord[1]};
		float scale = 1.0f;
		View v = descendant;
		// No scroll is applied, and the loop stops before the ancestor, so the ancestor's own
		// matrix and position are not added. It also stops when a parent is not a View.
		while (v != ancestor && v != null) {
			v.getMatrix().mapPoints(pt);
			pt[0] += v.getLeft();
			pt[1] += v.getTop();
			scale *= v.getScaleX();
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		coord[0] = Math.round(pt[0]);
		coord[1] = Math.round(pt[1]);
		return scale;
	}

	/**
	 * Maps a point given in the root's coordinates into the descendant's coordinates
	 * and returns the accumulated scale.
	 */
	public static float mapPointToDescendant(View descendant, View root, int[] coord) {
	    ArrayList<View> ancestorChain = new ArrayList<View>();

	    float[] pt = {coord[0], coord[1]};

	    View v = descendant;
	    boolean leaf = false;
	    // If root is never reached, the walk runs until a null parent and root is left out of the
	    // chain; a parent that is not a View makes the cast throw.
	    while (v != root) {
	        if (v == null) {
	        	leaf = true;
	        	break;
	        }
	        ancestorChain.add(v);
	        v = (View) v.getParent();
	    }
	    if (leaf == false) {
	    	ancestorChain.add(root);
	    }

	    float scale = 1.0f;
	    Matrix firstMatrix = new Matrix();
	    // Walks from the top of the chain down, in the reverse order of getOffsetInAncestor. Each
	    // level adds its scroll, then subtracts the next view's position and applies that view's
	    // inverted matrix. The descendant's own scroll is added in the last step, and only X
	    // scales feed the returned factor.
	    for (int i=ancestorChain.size()-1; i>=0; i--) {
	        final View third = ancestorChain.get(i);

	        final View previous = i > 0 ? ancestorChain.get(i-1) : null;

	        pt[0] += third.getScrollX();
	        pt[1] += third.getScrollY();
	        if (previous != null) {
	        	pt[0] -= previous.getLeft();
	        	pt[1] -= previous.getTop();
	            previous.getMatrix().invert(firstMatrix);
	            firstMatrix.mapPoints(pt);
	        	scale = scale * previous.getScaleX();
	        }
	    }

	    coord[0] = Math.round(pt[0]);
	    coord[1] = Math.round(pt[1]);
	    return scale;
	}

	/**
	 * Maps a point in the descendant up to the ancestor using the position and scroll
	 * of every view on the way, without applying view transforms.
	 * 
	 * @param descendant
	 *            The view the point is given in.
	 * @param ancestor
	 *            The root of the subtree to compute the position in.
	 * @param recycle
	 *            The point, replaced by the mapped coordinates.
	 * @param includeRootScroll
	 *            Whether the descendant's own scroll is applied.
	 * @return The accumulated scale of the views on the way.
	 */
	public static float getRelativeOffset(View descendant, View ancestor, int recycle[],
			boolean includeRootScroll) {
		ArrayList<View> ancestorChain = new ArrayList<View>();

		float[] pointRet = { recycle[0], recycle[1] };

		View v = descendant;
		View parent3 = null;
		// The walk and the ancestor append match getOffsetInAncestor; the loop below applies
		// scroll and position but no transform matrix.
		while (v != ancestor && v != null) {
			ancestorChain.add(v);
			try {
				parent3 = (View) v.getParent();
			} catch (Exception e) {
				parent3 = null;
			}
			v = parent3;
		}
		ancestorChain.add(ancestor);

		int ancestorChainSize = ancestorChain.size();
		
		float scaledRet = 1.f;

		for (int i = 0; i < ancestorChainSize; i++) {
			View viewi = (View) ancestorChain.get(i);

			if (viewi != descendant || includeRootScroll) {
				pointRet[0] -= viewi.getScrollX();
				pointRet[1] -= viewi.getScrollY();
			}

			pointRet[0] += viewi.getLeft();
			pointRet[1] += viewi.getTop();
			scaledRet *= viewi.getScaleX();
		}
		
		recycle[0] = Math.round(pointRet[0]);
		recycle[1] = Math.round(pointRet[1]);

		return scaledRet;
	}

	/**
	 * Returns the height of the status bar
	 */
	public static int getStatusBarHeight(Activity pActivity) {
		int statusBarHeight = 0;
		final Resources mResources = pActivity.getResources();
		// 獲取狀態列高度
		int resourceId = mResources.getIdentifier("status_bar_height", "dimen", "android");
		// 0 when the platform has no such dimension.
		if (resourceId > 0) {
			statusBarHeight = mResources.getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}

	/**
	 * Draws a filled circle of radius layerHeight - bfSize in the top-right corner, then a ring of
	 * stroke width 2 * bfSize on its edge, in the white that textPaint keeps from its text setup.
	 * The count only decides whether anything is drawn and is never shown. Returns the input for a
	 * count of 0 or less or a null bitmap, otherwise the bitmap drawn on (a mutable copy when the
	 * input is immutable).
	 */
	static Bitmap drawBadgeCircle(final Context context, Bitmap srcBitmap, int count, float scale) {
		if(count <= 0 || srcBitmap == null){
			return srcBitmap;
		}
		if (!srcBitmap.isMutable()) {
			srcBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		int mWidth = srcBitmap.getWidth();
		Canvas canvas = FeatureFlags.sharedCanvas;
		Paint paint = new Paint();
		canvas.setBitmap(srcBitmap);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int bvSize = (int) (DensityUtils.spToPx(context.getResources()
						.getInteger(R.integer.config_text_size_small), dm) * scale);
		int bvPS = context.getResources().getInteger(R.integer.config_text_padding_scale);
		double dotDp = DensityUtils.dpToPx(FeatureFlags.badgeSizeDp, dm);
		float bfSize = (float) (dotDp / 2.0 * bvPS * scale);

		// 绘制小圆
		paint.setColor(Color.RED);
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(bvSize);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		measureTextWidth(textPaint, "" + count);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// The radius is |ascent + descent| of the text metrics, truncated to int, times
		// badgeScale: 20 gives 24. With bfSize 2 the fill has radius 22 and the ring spans 20 to
		// 24.
		float layerHeight = (int) Math.abs(fontMetrics.ascent + fontMetrics.descent) * FeatureFlags.badgeScale;
		float centerX = mWidth - layerHeight;
		float circleRadius = layerHeight - bfSize;

		canvas.drawCircle(centerX, layerHeight, circleRadius, paint);
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setStrokeWidth(bfSize * 2);
		canvas.drawCircle(centerX, layerHeight, circleRadius, textPaint);
		return srcBitmap;
	}

	/**
	 * On API 19 and 20 a colored bar is built as setTransparentStatusBar does, using the raw color
	 * value and a top margin one pixel short of the bar height. API 21 and later set the window's
	 * status bar color directly. Below 19 nothing happens, and failures are caught.
	 */
	public static void setStatusBarColor(Activity activity, int color) {
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= 19 && sdk < 21) {
			try {
				Window win = activity.getWindow();
				ViewGroup decorViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
				win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				int statusBarHeight = getStatusBarHeight(activity);
				View localView = decorViewGroup.getChildAt(0);
				if (localView != null) {
					FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) localView.getLayoutParams();
					if ((localLayoutParams != null) && (localLayoutParams.topMargin < statusBarHeight) && (localLayoutParams.height != statusBarHeight)) {
						ViewCompat.setFitsSystemWindows(localView, false);
						localLayoutParams.topMargin = statusBarHeight - 1 + localLayoutParams.topMargin;
						localView.setLayoutParams(localLayoutParams);
					}
				}
				View statusBarTintView = decorViewGroup.getChildAt(0);
				if ((statusBarTintView != null) && (statusBarTintView.getLayoutParams() != null) && (statusBarTintView.getLayoutParams().height == statusBarHeight)) {
					statusBarTintView.setBackgroundColor(color);
					return;
				}
				statusBarTintView = new View(activity);
				ViewGroup.LayoutParams tintLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
				statusBarTintView.setBackgroundColor(color);
				decorViewGroup.addView(statusBarTintView, 0, tintLayoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Build.VERSION.SDK_INT >= 21) {
			try {
				Window win = activity.getWindow();
				win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
						| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				// setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
				// and FLAG_TRANSLUCENT_STATUS cleared.
				win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				win.setStatusBarColor(color);
			} catch (Exception | NoSuchMethodError e) {
			}
		}
	}

	/**
	 * Animations count as enabled unless the animator duration scale is 0. The scale defaults to 1
	 * when unset and is read from Global on API 17 and later, from System before.
	 */
	public static boolean isAnimationsEnabled(Context context) {
		float duration;
		if (FeatureFlags.isApi17) {
			duration = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
		} else {
			duration = Settings.System.getFloat(context.getContentResolver(), Settings.System.ANIMATOR_DURATION_SCALE, 1.0f);
		}
		return duration > 0.0f;
	}

	/**
	 * Works like hasSoftNavigationBar without the settings flag. qemu.hw.mainkeys can override the
	 * config value ("1" means no bar, "0" means a bar), and one device brand gets false before the
	 * property is read.
	 */
	public static boolean hasNavBar(Resources resources) {
		boolean hasNavigationBar = false;
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = resources.getBoolean(id);
		}
		if (TextUtils.equals("Meizu", Build.BRAND)) {
			return false;
		}
		try {
			@SuppressWarnings("rawtypes")
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
		}
		return hasNavigationBar;
	}

    /**
     * The stream is presized to width * height * 4, the uncompressed ARGB_8888 size (36,864 bytes
     * for 96 x 96); PNG ignores the quality value 100.
     */
    public static byte[] bitmapToPng(Bitmap bitmap) {
        int bytes = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            baos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

	/**
	 * From API 17 on, the real size includes the system bars; before that getSize is used.
	 * Example: 1080 x 2160 px at 400 dpi on both axes is 2.7 x 5.4 inches, a diagonal of about
	 * 6.04.
	 */
	public static double getScreenDiagonalInches(Context context) {
		Point realSize = new Point();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			windowManager.getDefaultDisplay().getRealSize(realSize);
		} else {
			windowManager.getDefaultDisplay().getSize(realSize);
		}
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		double x = Math.pow(realSize.x/dm.xdpi,2);
		double y = Math.pow(realSize.y/dm.ydpi,2);
		double diagonalInches = Math.sqrt(y+x);
		return diagonalInches;
	}

	/**
	 * Uses measureIconBounds. When [0] is under 0.9 the icon is shrunk to 0.75 and the round mask
	 * is drawn behind it (DST_OVER); otherwise it is scaled by [1] and clipped to the mask
	 * (DST_IN). The mask is cached in a static field of Launcher, and its paint's xfermode is
	 * reset on each call.
	 */
	public static Bitmap getRoundMaskedIcon(Context context, Bitmap srcBitmap) {
		final Rect bounds = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
		final float[] iconBounds = measureIconBounds(srcBitmap);
		if (iconBounds[0] < 0.9f) {
			BitmapDrawable drawable = new BitmapDrawable(srcBitmap);
			drawable.setBounds(bounds);
			Bitmap texture = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
			sharedCanvas.setBitmap(texture);
			sharedCanvas.save();
			sharedCanvas.scale(0.75f, 0.75f, bounds.width() / 2, bounds.height() / 2);
			drawable.draw(sharedCanvas);
			sharedCanvas.restore();
			if (Launcher.themeRoundMask == null) {
				Launcher.themeRoundMask = (BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_round_mask);
			}
			BitmapDrawable mask = Launcher.themeRoundMask;
			if (mask != null) {
				mask.setBounds(bounds);
				Launcher.themeRoundMask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
				Launcher.themeRoundMask.draw(sharedCanvas);
			}
			return texture;
		}
		final float size = iconBounds[1];
		BitmapDrawable drawable = new BitmapDrawable(srcBitmap);
		drawable.setBounds(bounds);
		Bitmap texture = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
		sharedCanvas.setBitmap(texture);
		sharedCanvas.save();
		sharedCanvas.scale(size, size, bounds.width() / 2, bounds.height() / 2);
		drawable.draw(sharedCanvas);
		sharedCanvas.restore();
		if (Launcher.themeRoundMask == null) {
			Launcher.themeRoundMask = (BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_round_mask);
		}
		BitmapDrawable mask = Launcher.themeRoundMask;
		if (mask != null) {
			mask.setBounds(bounds);
			Launcher.themeRoundMask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			Launcher.themeRoundMask.draw(sharedCanvas);
		}
		return texture;
	}

	/**
	 * Tablets report false; otherwise the result is true for a screen of 6 inches or more, and
	 * false if measuring throws.
	 */
	public static boolean isLargePhone(final Context context) {
	    final boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
	    if(isTablet){
	      return false;
	    }
	    try {
	      double diagonalInches = getScreenDiagonalInches(context);
	      return diagonalInches >= 6.0;
	    } catch(Exception e){}
	    return false;
	  }

	/**
	 * An orientation value of 1 puts the shorter side in x and any other value puts the longer
	 * side there, so a 1080 x 1920 display gives (1080, 1920) or (1920, 1080). A null context or
	 * point leaves the point untouched.
	 */
	public static void getScreenSize(Context context, Point point){
		if (context == null || point == null) {
			return;
		}
		
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();

		if (resources.getConfiguration().orientation == 1) {
			point.x = Math.min(dm.widthPixels, dm.heightPixels);
			point.y = Math.max(dm.widthPixels, dm.heightPixels);
		} else {
			point.x = Math.max(dm.widthPixels, dm.heightPixels);
			point.y = Math.min(dm.widthPixels, dm.heightPixels);
		}
	}

	/**
	 * The first call fixes the answer for the process, including false below API 21 or with no
	 * window manager. Tall means the longer side is at least 1.97 times the shorter: 1080 x 2160
	 * (2.0) is tall, 1080 x 1920 (about 1.78) is not.
	 */
	public static boolean isTallScreen(Context context) {
		if (tallScreenChecked) {
			return tallScreen;
		}
		tallScreenChecked = true;
		tallScreen = false;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return false;
		}
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			Display d = windowManager.getDefaultDisplay();

			Point totalSize = new Point();
			d.getRealSize(totalSize);

			float t, b;
			if(totalSize.x < totalSize.y) {
				t = totalSize.x;
				b = totalSize.y;
			}
			else {
				t = totalSize.y;
				b = totalSize.x;
			}
			if (b / t >= 1.97f) {
				tallScreen = true;
			}
		}

		return tallScreen;
	}

	/**
	 * Counts opaque pixels (nonzero, alpha at least 200) on the middle row and on the middle
	 * column for rows 0 to width - 1, so the bitmap must be at least as tall as it is wide. [0] is
	 * 0.89 when either coverage is below 0.85, else the smaller count over the larger; [1] is
	 * width over the smaller count. At 100 x 100, counts of 80 and 80 give 0.89 and 1.25, while 90
	 * and 88 give about 0.978 and 1.136. No opaque pixels give 0.89 and an infinite [1].
	 */
	public static float[] measureIconBounds(Bitmap bitmap) {
		int h = bitmap.getHeight();
		int w = bitmap.getWidth();
		int rowOpaque = 0;
		int columnOpaque = 0;

		for (int x = 0; x < w; x++) {
			int color = bitmap.getPixel(x, h / 2);
			if (color != 0 && Color.alpha(color) >= 200) {
				rowOpaque++;
			}
			int columnColor = bitmap.getPixel(w / 2, x);
			if (columnColor != 0 && Color.alpha(columnColor) >= 200) {
				columnOpaque++;
			}
		}

		float ratio = Math.min(rowOpaque, columnOpaque) * 1.0f / Math.max(rowOpaque, columnOpaque);
		float width = w;
		return new float[]{Math.min(rowOpaque * 1.0f / width, columnOpaque * 1.0f / h) < 0.85 ? 0.89f : ratio,
				width * 1.0f / Math.min(rowOpaque, columnOpaque)};
	}

	/**
	 * Unlike getNavigationBarHeight, this does not check the identifier, so a missing dimension
	 * makes getDimensionPixelSize throw. The height is logged at verbose level before it is
	 * returned.
	 */
	public static int logNavigationBarHeight(Context context){
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen",  "android");
		int height = resources.getDimensionPixelSize(resourceId);
		Log.v("dbw" , "Navi height:" + height);
		return height;
	}

	/**
	 * False below API 17, where the layout direction is not read.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static boolean isRtl(Resources resources) {
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) &&
				(resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
	}
	
	/**
	 * Resolves the HOME activity and compares its package with this app's package string; a null
	 * activityInfo or any exception gives false.
	 */
	public static boolean isLauncherDefaultHome(Context context) {
	    try {
	        // 获取标准MAIN属性
	        Intent intent = new Intent(Intent.ACTION_MAIN);
	        // 获取标准Category属性
	        intent.addCategory(Intent.CATEGORY_HOME);
	        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
	        if(info.activityInfo == null){
	        	return false;
	        }
	        if (TextUtils.equals(info.activityInfo.packageName, "com.teltenia.launcher.coom")) {
	            return true;
	        }
	    } catch (Exception e) {
	    }
	    return false;
	}
}
