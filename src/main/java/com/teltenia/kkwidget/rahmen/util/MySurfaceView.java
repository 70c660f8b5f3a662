/*
 * Shows one bitmap on a SurfaceView that one finger pans and two fingers pinch-zoom and rotate.
 * onTouchEvent updates the shared scale, rotation and offset fields and calls redraw, which locks
 * the surface canvas and runs draw to turn those fields into one matrix; createSnapshot runs the
 * same draw offscreen. surfaceCreated fits the image to the view and sets baseScale and maxScale,
 * so zoom limits depend on it running first. loadImage swaps the bitmap and resets state, and
 * onDetachedFromWindow recycles it.
 */
package com.teltenia.kkwidget.rahmen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /* 初始状态 */
    private float scale = 1; // 缩放比例
    /**
     * Fitted scale from surfaceCreated; it sets maxScale and the pinch sensitivity.
     */
    private float baseScale = 1; // 缩放基础
    private float rotation = 0; // 旋转角度
    /**
     * Maps the pointer index from the event to its TouchPoint; the pinch code reads keys 0 and 1.
     */
    private HashMap touchPoints = new HashMap(); // 触碰记录
    /**
     * Set when the second finger lands, so the first pinch move measures from that spacing rather
     * than from zero.
     */
    private float lastDistance = 0; // 最后的两指距离，用于判断放大缩小
    private float offsetX; // 偏移量
    private float offsetY; // 偏移量
    private float imageHeight; // 原始图片高度
    private float imageWidth; // 原始图片宽度
    private Bitmap bitmap; // 原始的图片
    private Paint paint;

    private float minScale = 0.5f; // 最小缩放值
    private float maxScale = 2.0f; // 最大缩放值

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        /*
         * layout的layout方法执行完毕后实际值才会被设置
         * getHeight与getWidth在构造函数中为0，因此需要在此初始化缩放值。
         */
        scale = Math.min(getHeight() / imageHeight, getWidth() / imageWidth);
        baseScale = scale;
        maxScale = baseScale * 2;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        // Only this callback and a handled finger move call redraw.
        redraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The bitmap is kept so it can be drawn again when the surface returns.
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycling frees the pixels as soon as the view leaves its window.
        if (bitmap != null) {
            if (!bitmap.isRecycled())
                bitmap.recycle();
            bitmap = null;
        }
    }

    public MySurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        // A blank 1000x2000 placeholder gives imageWidth and imageHeight nonzero values before any
        // image loads, so the ratios in surfaceCreated stay finite; resetState must follow it
        // because it reads the bitmap size.
        bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        resetState();
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        resetState();
    }

    public MySurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        resetState();
    }

    /*
     * 重置缩放、放大、旋转的状态
     */
    private void resetState() {
        // scale returns to 1, not to the fitted baseScale, and baseScale and maxScale keep their
        // values.
        scale = 1;
        rotation = 0;
        lastDistance = 0;
        offsetX = 0;
        offsetY = 0;

        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();

    }

    /*
     * 画图
     */
    private void redraw() {
        SurfaceHolder sh = getHolder();
        // lockCanvas can return null when no surface is ready; draw then throws on the null
        // canvas, the exception is printed and nothing is posted.
        Canvas canvas = sh.lockCanvas();
        try {
            synchronized (sh) {
                draw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null)
                sh.unlockCanvasAndPost(canvas);
        }

    }

    public Bitmap createSnapshot() {
        // The view must be laid out, since createBitmap throws for zero width or height; the
        // snapshot holds the same black background and transform as the screen.
        Bitmap snapshot = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(snapshot);
        draw(c);
        return snapshot;
    }

    /*
     * 设置最小缩放比例
     */
    public void setMinScale(float min) {
        minScale = min;
    }

    /*
     * 加载图片，失败时使用空白图片。
     */
    public void loadImage(Uri imgUri) {
        // Exceptions from openStream propagate; the finally block only closes the stream and
        // disconnects the connection that were actually obtained.
        HttpURLConnection conn = null;
        InputStream is = null;

        try {
            Pair pair = WallpaperFiles.openStream(getContext(), imgUri);
            is = (InputStream) pair.first;
            conn = (HttpURLConnection) pair.second;

            bitmap = BitmapFactory.decodeStream(is);
            // decodeStream gives null for undecodable data; the placeholder then stands in, but
            // resetState is skipped, so the earlier image size, scale and offsets remain.
            if (bitmap == null) {
                Toast.makeText(getContext(), "Invalid Photo", Toast.LENGTH_LONG).show();
                bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
            }
            else {
                // Nothing here redraws; the new image appears on the next surfaceChanged or finger
                // move.
                resetState();
            }
        }
        finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {}
            }
            if (conn != null) {
                conn.disconnect();
            }

        }
    }

    @Override
    public void draw(Canvas canvas) {
        // 背景直接画黑
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // With a 1080x1920 view, a 1000x2000 image and scale 0.96, the scaled size is 960x1920, so
        // px = 60 and py = 0 center it.
        float x = imageWidth * scale;
        float y = imageHeight * scale;
        float px = (getWidth() - x) / 2;
        float py = (getHeight() - y) / 2;
        Matrix matrix0 = new Matrix(); // 定位到控件中心
        matrix0.setTranslate(px, py);
        Matrix matrix1 = new Matrix(); // 缩放
        matrix1.setScale(scale, scale);
        Matrix matrix2 = new Matrix(); // 旋转
        matrix2.setRotate(rotation, getWidth() / 2, getHeight() / 2);
        Matrix matrix3 = new Matrix(); // 偏移
        matrix3.setTranslate(offsetX, offsetY);
        Matrix matrix4 = new Matrix(); // 0和1组合
        // setConcat(a, b) applies b first: matrix4 scales about the origin and then moves the
        // image to the centered spot, and matrix5 then rotates it about the view center.
        matrix4.setConcat(matrix0, matrix1);
        Matrix matrix5 = new Matrix(); // 2和4组合
        matrix5.setConcat(matrix2, matrix4);
        Matrix matrix6 = new Matrix(); // 和3组合
        // The pan offset comes last, in screen axes, so a one-finger drag moves the image in the
        // finger's direction even when it is rotated.
        matrix6.setConcat(matrix3, matrix5);

        // onDetachedFromWindow之后bitmap为null
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        }

        // The bitmap is recreated after onDetachedFromWindow, so a draw call after that point still
        // has something to paint.
        canvas.drawBitmap(bitmap, matrix6, paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        TouchPoint touchPoint0 = null;
        TouchPoint touchPoint1 = null;
        final int action = event.getAction();
        final int actionCode = action & MotionEvent.ACTION_MASK;
        // For pointer down and up these bits give the index of the finger that changed, which
        // becomes its touchPoints key.
        final int index = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
        switch (actionCode) {
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_DOWN:

            touchPoints.put(index, new TouchPoint(event.getX(index), event.getY(index)));
            if (touchPoints.size() == 2) {
                touchPoint0 = (TouchPoint) touchPoints.get(0);
                touchPoint1 = (TouchPoint) touchPoints.get(1);
                lastDistance = TouchPoint.distance(touchPoint0, touchPoint1);
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            touchPoints.remove(index);
            break;

        case MotionEvent.ACTION_UP:
            // 抬起屏幕时清空记录
            touchPoints.clear();
            break;

        case MotionEvent.ACTION_MOVE:
        {
            // 获取每个接触点的坐标，出错时停止
            for (Object i : touchPoints.keySet()) {
                // A key past the event's pointer count makes getX throw, which stops updating the
                // remaining points.
                try {
                    TouchPoint tp = (TouchPoint) touchPoints.get(i);
                    float x = event.getX((Integer) i);
                    float y = event.getY((Integer) i);
                    tp.prevX = tp.posX;
                    tp.prevY = tp.posY;
                    tp.moved = true;
                    tp.posX = x;
                    tp.posY = y;
                }
                catch (Exception e) {
                    break;
                }
            }
            // 两点
            if (touchPoints.size() == 2) {
                touchPoint0 = (TouchPoint) touchPoints.get(0);
                touchPoint1 = (TouchPoint) touchPoints.get(1);
                if (touchPoint0 == null || touchPoint1 == null)
                    break;
                // 计算现在的两指间距
                float currDistance = TouchPoint.distance(touchPoint0,
                        touchPoint1);
                // The spacing change is divided by 500/baseScale: with baseScale 0.5, fingers
                // spreading 100 px add 100/1000 = 0.1.
                scale += (currDistance - lastDistance) / (500 / baseScale);
                new StringBuilder("currScale: ").append(scale).append(", minScale: ").append(minScale).toString();
                // A step that would leave the minScale..maxScale range is undone, and lastDistance
                // still moves on to the new spacing.
                if (scale > maxScale || scale < minScale)
                    scale -= (currDistance - lastDistance) / (500 / baseScale);
                lastDistance = currDistance;
                // 旋转
                if (touchPoint0.moved || touchPoint1.moved) {
                    // 计算两点移动前的斜率和移动后的斜率
                    double a = Math.atan2(touchPoint0.prevY - touchPoint1.prevY,
                            touchPoint0.prevX - touchPoint1.prevX);
                    // a and b are the angles of the line from the second finger to the first
                    // before and after the move; their difference in degrees is added, so turning
                    // that line from 0 to 10 degrees adds 10.
                    double b = Math.atan2(touchPoint0.posY - touchPoint1.posY,
                            touchPoint0.posX - touchPoint1.posX);
                    // 斜率转角度，并累计
                    float newRotation = rotation
                            + (float) Math.toDegrees(b - a);
                    // 如果角度偏移量足够
                    if (Math.abs(newRotation) > 0.5)
                        rotation = newRotation;
                }
            }
            // 单指移动
            else if (touchPoints.size() == 1) {
                touchPoint0 = (TouchPoint) touchPoints.get(0);
                if (touchPoint0 != null && touchPoint0.moved == true) {
                    // One finger pans by its movement since the previous event.
                    offsetX += touchPoint0.posX - touchPoint0.prevX;
                    offsetY += touchPoint0.posY - touchPoint0.prevY;
                }
            }
            // 其他点数不重画
            else {
                break;
            }

            redraw();

            break;
        }

        default:
            break;
        }

        // Returning true for every action keeps the rest of each gesture coming to this view.
        return true;
    }
    
}
