/*
 * Draws a vertical strip of index letters along the right edge and turns touches on it into letter
 * picks. setLetters and onSizeChanged spread the letters over the padded height. onTouchEvent maps
 * the finger's y to an index, reports it through the StringCallback and records selectedY. When
 * highlightEnabled is set, onDraw uses selectedY to push nearby letters left and enlarge them, and
 * on release an animator shrinks animOffset to zero so that bulge eases back. A "1" in the letter
 * string is drawn as the recent-history bitmap, and the marked selection range is drawn at full
 * alpha while other letters stay faint.
 */
package com.teltenia.launcher.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.Locale;

public class RulerView extends View {
    private Paint paint;
    private String letters;
    private float centerX = 0;
    /**
     * Vertical shift of the whole strip. onTouchEvent keeps it between viewHeight - contentHeight
     * and 0, so it stays 0 whenever the letters fit the view.
     */
    private float scrollOffset = 0;
    /**
     * Finger position in content coordinates: touch y, minus top padding, minus scrollOffset. It
     * is the centre of the magnify effect and the divisor that turns animOffset into a 1-to-0
     * factor.
     */
    private float selectedY = 0;
    private float downY = 0;
    float moveY = 0;
    private int iconSize;
    private float letterGap = 0;
    /**
     * Inclusive index range drawn at full alpha. -1 for both means nothing is marked.
     */
    private int selectionStart = -1;
    private int selectionEnd = -1;
    private Bitmap iconBitmap;
    private Rect touchBounds = new Rect();
    private float viewHeight;
    private float fontSize;
    private float contentHeight;
    private String currentLetter = "";
    private StringCallback listener;
    /**
     * Distance from selectedY within which letters are shifted and enlarged: four gaps plus five
     * font heights.
     */
    private float magnifyRadius;
    /**
     * Is non-zero only while the release animation runs; ACTION_DOWN clears it.
     */
    private float animOffset;
    private PorterDuffColorFilter selectedFilter;
    private PorterDuffColorFilter dimFilter;
    /**
     * When set, a group-start selection collapses to its first section only.
     */
    public static boolean singleSelect = true;

    /**
     * Index last picked by touch. It stays -1 until a pick is made with a listener attached.
     */
    int currentIndex = -1;
    /**
     * Clears dithering and turns on bitmap filtering; it is applied only while the history icon is
     * drawn.
     */
    DrawFilter drawFilter = new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG);

    private void initPaint(Context context) {
        int iconColor =  LauncherPrefs.getDrawerIconLabelColor(context);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(iconColor);
        paint.setTextAlign(Paint.Align.CENTER);

        // Alpha 88 is the faint look of unmarked letters. onDraw raises it to 255 for marked ones
        // and puts it back afterwards.
        paint.setAlpha(88);
        // SRC_IN keeps the bitmap's shape but paints its opaque pixels in the label colour;
        // dimFilter does the same at alpha 88.
        selectedFilter = new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        int unselectedColor = Color.argb(88, Color.red(iconColor), Color.green(iconColor), Color.blue(iconColor));
        dimFilter = new PorterDuffColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN);

        // Width of the touch column at the right edge, and twice the distance from the right edge
        // to centerX.
        iconSize = FeatureFlags.dpToPixels(23f, context.getResources().getDisplayMetrics());
    }

    private void initLetters() {
        // Picks the alphabet from the default locale's language, with Latin letters for every
        // language that is not matched.
        String lan = Locale.getDefault().getLanguage();
        if (lan.equals(Locale.KOREA.getLanguage())) {
            letters = "@#ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
        } else if (lan.equals("ru")) {
            letters = "@#АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ";
        } else {
            letters = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
        fontSize = getContext().getResources().getDimensionPixelSize(R.dimen.ruler_font_size);
        // Height with no gaps; onSizeChanged later stretches it to the view height when the
        // letters fit.
        float temp = letters.length() * fontSize + 0;
        contentHeight = temp;
        paint.setTextSize(fontSize);
    }

    public void setListener(StringCallback cb) {
        this.listener = cb;
    }

    public void setLetters(String letters) {
        this.letters = letters;
        paint.setAlpha(88);
        selectionStart = -1;
        selectionEnd = -1;

        StringBuilder sb = new StringBuilder();
        // The leading "1" reserves a row that onDraw draws as the history icon.
        if (LauncherPrefs.isDrawerRecentHistoryEnabled(this.getContext())) {
            sb.append("1");
        }
        sb.append(this.letters);

        this.letters = new String(sb);


        // Example: a view height of 1000, 28 letters and a font size of 30 give a content height
        // of 840, a gap of 160/28 ≈ 5.7, and a content height raised to 1000, so the strip cannot
        // scroll.
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        contentHeight = this.letters.length() * fontSize;

        float magnifyNum = 4;
        if (contentHeight < viewHeight && this.letters.length() > 0) {
            letterGap = (viewHeight - contentHeight) / this.letters.length();
            contentHeight = viewHeight;
        } else {
            letterGap = 0;
        }
        // For that example, the radius is 4 × 5.7 + 150 ≈ 173.
        magnifyRadius = magnifyNum * letterGap + 5 * fontSize;
        invalidate();
        // The sections in view, marked before these letters came, stay marked on them.
        if (markedStart != null) {
            setSelectionRange(markedStart, markedEnd, markedGroupStart);
        }
    }

    /** The sections last marked, kept for the letters that come later. */
    private String markedStart;
    private String markedEnd;
    private boolean markedGroupStart;

    public void setSelectionRange(String start, String end, boolean groupStart) {
        markedStart = start;
        markedEnd = end;
        markedGroupStart = groupStart;
        // Sections are looked up in upper case. A missing start or end falls back to index 1, the
        // first letter after two leading symbols.
        int selectionS = letters.indexOf(start.toUpperCase());
        int selectionE = letters.indexOf(end.toUpperCase());
        // Compares raw lookups against the current range, so an unchanged request skips the
        // redraw.
        if (selectionS != selectionStart || selectionE != selectionEnd) {
            selectionStart = selectionS == -1 ? 1 : selectionS;
            selectionEnd = selectionE == -1 ? 1 : selectionE;
            if (singleSelect && groupStart) {
                selectionEnd = selectionStart;
            }
            invalidate();
        }
    }

    public int[] getMetrics() {
        return new int[]{getWidth(), (int)selectedY};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int startY = getPaddingTop();
        int width = getWidth();
        int finalY = getHeight() - getPaddingBottom();
        canvas.save();
        // After the translate, x = 0 is the column centre and rows move with scrollOffset.
        canvas.clipRect(0, startY, width, finalY);
        canvas.translate(centerX, scrollOffset);
        // Baseline of the first row, placed so the glyph tops sit at the top padding.
        float y = -paint.ascent() + startY;
        float xoffset = 0;
        // A white disc of radius 45 sits behind the picked letter while the finger is down or the
        // release animation runs.
        if (highlightEnabled && currentIndex > 0 && (animOffset != 0 || moveY > 0)) {
            float circleY = y;
            if (currentIndex > 0) {
                // circleY assumes row 0 is the icon. Example: a picked index of 3 adds the gap
                // plus the icon height, then two rows of gap plus font size.
                circleY += (letterGap + iconBitmap.getHeight());
                circleY += currentIndex == 1 ? 0 : (letterGap + fontSize) * (currentIndex - 1);
            }
            if (highlightEnabled) {
                if (animOffset != 0) {
                    float circleMaxOffset = centerX - this.fontSize / 2;
                    float circleLeftScale = Math.min(this.magnifyRadius, Math.abs(this.selectedY - circleY)) / this.magnifyRadius;
                    // Multiplied below by animOffset/selectedY, so the disc slides back as the
                    // factor falls from 1 to 0.
                    float circleLeftOffset = (circleLeftScale * circleMaxOffset / 3 * 2 - circleMaxOffset) / 3 * 2;
                    xoffset = Math.abs(circleY - selectedY) <= this.magnifyRadius ? (animOffset / selectedY) * circleLeftOffset : 0;
                } else if (moveY > 0) {
                    float circleMaxOffset = centerX - this.fontSize / 2;
                    float circleLeftScale = Math.min(this.magnifyRadius, Math.abs(this.selectedY - circleY)) / this.magnifyRadius;
                    // Equals -(1 - s)·2M/3. Example: with M = 60, a letter on the finger (s = 0)
                    // moves 40 px left; at the radius edge (s = 1) it does not move.
                    xoffset = circleLeftScale * circleMaxOffset / 3 * 2 - circleMaxOffset / 3 * 2;
                }
            }
            int color = paint.getColor();
            paint.setColor(getResources().getColor(android.R.color.white));
            canvas.drawCircle(xoffset, circleY - paint.measureText("A"), 45, paint);
            paint.setColor(color);
        }
        xoffset = 0;
        // Text size and xoffset are reset for each row, so one letter's magnification never
        // carries into the next.
        for (int i = 0; i < letters.length(); i++) {
            paint.setTextSize(fontSize);
            float scale = 1;
            if (highlightEnabled) {
                if (animOffset != 0) {
                    if (Math.abs(this.selectedY - y) <= this.magnifyRadius) {
                        float circleMaxOffset = centerX - this.fontSize / 2;
                        float circleLeftScale = Math.min(this.magnifyRadius, Math.abs(this.selectedY - y)) / this.magnifyRadius;
                        xoffset = (animOffset / selectedY) * ((circleLeftScale * circleMaxOffset / 3 * 2 - circleMaxOffset) / 3 * 2);

                        // Grows from 0 at the radius edge to 1 at the finger, giving a scale of up
                        // to 1.5.
                        float scaleOffset = (this.magnifyRadius - Math.abs(Math.min(this.magnifyRadius, Math.abs(this.selectedY - y)))) / this.magnifyRadius;
                        scaleOffset = Math.abs((animOffset / selectedY) * scaleOffset);
                        scale = 1 + scaleOffset / 2;
                    }
                } else if (moveY > 0) {
                    float circleMaxOffset = centerX - this.fontSize / 2;
                    float circleLeftScale = Math.min(this.magnifyRadius, Math.abs(this.selectedY - y)) / this.magnifyRadius;
                    xoffset = circleLeftScale * circleMaxOffset / 3 * 2 - circleMaxOffset / 3 * 2;

                    float scaleOffset = (this.magnifyRadius - Math.abs(Math.min(this.magnifyRadius, Math.abs(this.selectedY - y)))) / this.magnifyRadius;
                    scale = 1 + scaleOffset / 2;
                }
            }

            paint.setTextSize(fontSize * scale);
            String l = letters.substring(i, i + 1);
            // The icon row is drawn at 0.8 scale about the top of the column centre; the saved
            // count restores the scale before the next row.
            if ("1".equals(l)) {
                int count = canvas.save();
                canvas.scale(.8f, .8f, iconSize / 2, 0);
                DrawFilter filter = canvas.getDrawFilter();
                canvas.setDrawFilter(drawFilter);
                // The tint filter keeps the bitmap drawn in the label colour, and the paint colour
                // change affects only non-bitmap pixels.
                if (i >= selectionStart && i <= selectionEnd) {
                    paint.setColorFilter(selectedFilter);
                    paint.setAlpha(255);
                    int color = paint.getColor();
                    if (highlightEnabled && i == currentIndex) {
                        paint.setColor(0xff74c255);
                    }
                    canvas.drawBitmap(iconBitmap, xoffset - iconBitmap.getWidth() / 2 - 5, y - iconBitmap.getHeight() / 2, paint);
                    paint.setAlpha(88);
                    paint.setColorFilter(null);
                    paint.setColor(color);
                } else {
                    paint.setColorFilter(dimFilter);
                    canvas.drawBitmap(iconBitmap, xoffset - iconBitmap.getWidth() / 2 - 5, y - iconBitmap.getHeight() / 2, paint);
                    paint.setColorFilter(null);
                }
                canvas.setDrawFilter(filter);
                canvas.restoreToCount(count);
                // The icon row advances by the bitmap height, not the font size.
                y += (letterGap + iconBitmap.getHeight());
            } else {
                // A marked letter is drawn at alpha 255, and the picked one is drawn bold and
                // green; the alpha, colour and typeface are all restored so that later rows start
                // faint.
                if (i >= selectionStart && i <= selectionEnd) {
                    paint.setAlpha(255);
                    int color = paint.getColor();
                    if (highlightEnabled && i == currentIndex) {
                        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        if (i == currentIndex) {
                            paint.setColor(0xff74c255);
                        }
                    }
                    canvas.drawText(l, xoffset, y, paint);
                    // 恢复正常值
                    if (i == currentIndex) {
                        paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    paint.setColor(color);
                    paint.setAlpha(88);
                } else {
                    canvas.drawText(l, xoffset, y, paint);
                }
                y += (letterGap + fontSize);
                xoffset = 0;
            }
        }


        // Pairs with the save before the clip.
        try {
            canvas.restore();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return true;
        invalidate();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                moveY = event.getY();
                // A down outside the right-hand column returns false, so the view does not take
                // the rest of that gesture.
                if (!touchBounds.contains((int) event.getX(), (int) moveY)) {
                    downY = 0;
                    moveY = 0;
                    return false;
                }
                // There is no break here: a down also runs the move logic, and the scroll change
                // is zero then because moveY equals downY.
                animOffset = 0;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getY();
                setPressed(true);


                // downY is fixed at the down point, so each move shifts the strip by the whole
                // drag distance again, and the clamp then bounds it.
                scrollOffset -= moveY - downY;
                if (scrollOffset > 0) {
                    scrollOffset = 0;
                } else if (scrollOffset < (viewHeight - contentHeight)) {
                    scrollOffset = viewHeight - contentHeight;
                }

                // 计算出被点中的字符的index
                float y = event.getY() - getPaddingTop();
                if (y <= 0) {
                    y = 0;
                } else if (y >= viewHeight) {
                    y = viewHeight;
                }
                selectedY = y - scrollOffset;
                // Example: a touch at y 300 with no padding, no scroll and a row pitch of 35.7
                // gives index 8; results outside the string are clamped to its ends.
                int sel = (int) (selectedY / (fontSize + letterGap));
                if (sel < 0)
                    sel = 0;
                else if (sel >= letters.length())
                    sel = letters.length() - 1;
                // The picked index and letter update only when a listener is attached.
                if (listener != null) {
                    currentLetter = letters.substring(sel, sel + 1);
                    currentIndex = sel;
                    listener.onSelected(currentLetter);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onDismissed();
                }
                // Runs the factor from 1 to 0 over 400 ms. animOffset starts at selectedY, so the
                // factor onDraw reads begins at exactly 1.
                ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
                animOffset = selectedY;
                animator.setDuration(400).addListener(new RulerResetListener(this));
                animator.addUpdateListener(animation -> {
                    animOffset = ((float) animation.getAnimatedValue()) * selectedY;
                    invalidate();
                });
                animator.start();
                break;
            default:
                downY = 0;
                moveY = 0;
                setPressed(false);
                break;
        }

        return true;
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initPaint must run first, because initLetters sets the text size on the paint.
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_recent_history);
        initPaint(context);
        initLetters();
    }

    public RulerView(Context context) {
        super(context);
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_recent_history);
        initPaint(context);
        initLetters();
    }

    /**
     * Gates the disc, the bulge and the green bold pick for every instance.
     */
    protected static boolean highlightEnabled = FeatureFlags.isMiPackage;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        contentHeight = letters.length() * fontSize;

        float magnifyNum = 4;
        if (contentHeight < viewHeight && letters.length() > 0) {
            letterGap = (viewHeight - contentHeight) / letters.length();
            contentHeight = viewHeight;
        } else {
            letterGap = 0;
        }
        // Touches count only in the rightmost iconSize pixels, from the top of the view down to
        // viewHeight.
        touchBounds.set(getWidth() - iconSize, 0, getWidth(), (int) viewHeight);
        centerX = getWidth() - iconSize / 2;
        magnifyRadius = magnifyNum * letterGap + 5 * fontSize;
        invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }
}
