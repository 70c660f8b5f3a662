/*
 * Draws a circular liquid-fill gauge: two offset wave paths, clipped to a circle, are filled up to
 * a level set by progress. onSizeChanged derives the circle radius, wavelength and amplitude from
 * the view size. onDraw rebuilds both paths on every frame from those values plus the current
 * horizontal offset. An endless ObjectAnimator moves the offset through setWave, and a one-shot
 * animator moves the level through setProgress. Both animators reach their setters by property
 * name, and each setter redraws.
 */
package com.teltenia.kkwidget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;

public class RocketClearView extends View {
        private ObjectAnimator waveAnimator;
        private Paint paint;
        private float radius;
        private float wavePeriod;
        private float waveAmplitude;
        private float waveOffset;
        /**
         * Fill level: at 0 the wave crests sit on the circle's bottom, so it is empty; at 1 the
         * troughs sit on its top, so it is full.
         */
        public float progress;

        private Path backPath;
        private Path frontPath;
        private Path clipPath;

        public RocketClearView(Context context) {
                this(context, null);
        }

        public RocketClearView(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
        }

        public RocketClearView(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                waveAmplitude = 20;
                waveOffset = 0;
                progress = 0.5f;

                // 软件渲染
                setLayerType(LAYER_TYPE_SOFTWARE, null);
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                frontPath = new Path();
                backPath = new Path();
                clipPath = new Path();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int widthSpec_mode = MeasureSpec.getMode(widthMeasureSpec);
                int widthSpec_size = MeasureSpec.getSize(widthMeasureSpec);

                int defaultWidth = 200;
                int defaultHeight = 200;

                int width;
                int height;

                // Measure Width
                if (widthSpec_mode == MeasureSpec.EXACTLY) {
                        width = widthSpec_size;
                } else if (widthSpec_mode == MeasureSpec.AT_MOST) {
                        width = Math.min(defaultWidth, widthSpec_size);
                } else {//UNSPECIFIED
                        width = defaultWidth;
                }

                int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
                int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
                //Measure Height
                if (heightSpecMode == MeasureSpec.EXACTLY) {//match_parent 或具体数值
                        height = heightSpecSize;
                } else if (heightSpecMode == MeasureSpec.AT_MOST) {
                        height = Math.min(defaultHeight, heightSpecSize);
                } else {//UNSPECIFIED
                        height = defaultHeight;
                }
                setMeasuredDimension(width, height);
        }

        public void startWave() {
                // Moves the offset from 0 to one full wavePeriod every 2.5 s at constant speed.
                // The drawn shape repeats every half wavePeriod, so the restart at 0 is seamless.
                // wavePeriod is captured at call time, and it is set in onSizeChanged.
                waveAnimator = ObjectAnimator.ofFloat(this, "wave", 0, wavePeriod).setDuration(2500);
                waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
                waveAnimator.setInterpolator(new LinearInterpolator());
                waveAnimator.start();
        }

        public void animateProgress(float newProgress) {
                // Always starts from 0.5 whatever the current level and reaches newProgress after
                // 5 s, using ObjectAnimator's default accelerate-decelerate interpolator.
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", 0.5f, newProgress).setDuration(5000);
                animator.start();
        }

        public void stopWave() {
                // Requires startWave to have run first, because waveAnimator is created only
                // there.
                waveAnimator.cancel();
        }

        @Override
        protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                // Stops the repeating animator so it no longer invalidates a detached view.
                if (waveAnimator != null) {
                        waveAnimator.cancel();
                }
        }

        @Override
        protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);

                canvas.save();
                // Limits all drawing below to the circle built in onSizeChanged, and save and
                // restore keep that clip from outlasting this frame.
                canvas.clipPath(clipPath);

                frontPath.reset();
                backPath.reset();
                // 移动到屏幕最左边,再往左移一个周期
                frontPath.moveTo(getWidth() / 2 - radius - wavePeriod + waveOffset, getHeight() / 2 + radius + waveAmplitude - (2 * radius + 2 * waveAmplitude) * progress);
                // The back wave is the same curve shifted an eighth of wavePeriod to the right, so
                // its crests show beside the front wave's.
                backPath.moveTo(getWidth() / 2 - radius - wavePeriod + wavePeriod / 8 + waveOffset, getHeight() / 2 + radius + waveAmplitude - (2 * radius + 2 * waveAmplitude) * progress);

                // 每次循环画一个波峰和一个波谷
                float quarter = wavePeriod / 4f;
                // For a 200-pixel view wavePeriod is 552, so i takes -552, 0 and 552. That makes
                // three passes and 828 pixels of path from x = -544 + offset, which passes the
                // right edge for any offset from 0 to 552.
                for (float i = -wavePeriod; i < getWidth() + wavePeriod; i += wavePeriod) {
                        frontPath.rQuadTo(quarter / 2, -waveAmplitude, quarter, 0);
                        frontPath.rQuadTo(quarter / 2, waveAmplitude, quarter, 0);
                        backPath.rQuadTo(quarter / 2, -waveAmplitude, quarter, 0);
                        backPath.rQuadTo(quarter / 2, waveAmplitude, quarter, 0);
                }
                //封闭
                frontPath.lineTo(getWidth(), getHeight());
                frontPath.lineTo(0, getHeight());
                frontPath.close();
                backPath.lineTo(getWidth(), getHeight());
                backPath.lineTo(0, getHeight());
                backPath.close();

                //绘制波浪
                paint.setColor(Color.parseColor("#198ca9"));//波浪背面的颜色
                canvas.drawPath(backPath, paint);
                paint.setColor(Color.parseColor("#64daf6"));//波浪正面的颜色
                canvas.drawPath(frontPath, paint);

                canvas.restore();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                // 以视图的 0.92 大小，绘制在中心位置
                int size = Math.min(w, h);
                // Example: a 300 by 200 view gives size 200 and radius 92, leaving a small margin
                // around the circle.
                radius = (float) (size * 0.92 / 2);
                clipPath.reset();
                clipPath.addCircle(w / 2, h / 2, radius, Path.Direction.CW);
                // 波长 6 倍半径
                wavePeriod = radius * 6;
                // 振幅 半径的 1 / 3
                waveAmplitude = radius / 3;
                invalidate();
        }

        @Keep
        public void setProgress(float progress) {
                this.progress = progress;
                invalidate();
        }

        @Keep
        public void setWave(float waveOffset) {
                this.waveOffset = waveOffset;
                invalidate();
        }
}
