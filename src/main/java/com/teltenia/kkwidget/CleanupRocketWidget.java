/*
 * Draws a launcher desktop icon whose shortcut opens ClearAdDialogActivity, with a rocket over the
 * icon that plays a memory-cleaning animation. Rings expand from the clear button in onDraw and
 * particles are drawn above the children in draw, both only while the static animating flag is
 * set. The rocket copy flies through the drag layer from launchRocketCopy to fadeOutCopy.
 * finishClean then resets the view and compares used memory against the lastSweepAngle baseline to
 * build the message passed to ClearAdDialogActivity.startBoostAd. getSweepAngle expresses used
 * memory as an angle from 0 to 360 degrees, and each step hands its completion to a listener,
 * receiver or task object constructed with this widget.
 */
package com.teltenia.kkwidget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.launcher.util.CommonUtils;
import app.prefs.SharedPrefsManager;
import com.teltenia.cleanupwidget.MemoryUtils;
import com.teltenia.launcher.BubbleTextView;
import com.teltenia.launcher.DragLayer;
import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.ShortcutInfo;
import com.teltenia.launcher.LauncherAppState;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.DeviceProfile;
import com.teltenia.launcher.TouchFrameLayout;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CleanupRocketWidget extends TouchFrameLayout {

    /**
     * Every grid point that prepareParticles keeps outside the rocket; it is filled once, while
     * empty, and reused on later calls.
     */
    ArrayList particles;

    /**
     * Total memory in bytes, refreshed by each getSweepAngle call and used by finishClean to turn
     * an angle difference into megabytes.
     */
    float totalMemory;
    /**
     * The up to 17 particles picked from particles for the current run; draw and startParticles
     * both iterate this list.
     */
    ArrayList activeParticles;

    /**
     * Used-memory angle baseline; saveCleanupStats sets it and finishClean replaces it after
     * taking the difference.
     */
    float lastSweepAngle;

    public AnimationSet exitAnimation;

    /**
     * Width of this view.
     */
    private float viewWidth;
    /**
     * Height of this view.
     */
    private float viewHeight;
    /**
     * Step for expand.
     */
    private float expandStep;
    /**
     * List that keeps track of all the rings.
     */
    private List rings;
    /**
     * Distance between two rings.
     */
    private int ringSpacingDp;
    /**
     * Color of rings.
     */
    private int ringColor;
    /**
     * Fade mode.
     */
    private boolean fadeRings;

    /**
     * Paint for drawing particles.
     */
    private Paint particlePaint;

    /**
     * Rocket image, in bitmap form, for flying copy.
     */
    private Bitmap rocketBitmap;

    /**
     * Paint for drawing rings.
     */
    private Paint ringPaint;

    /**
     * Touch position in this view's coordinates from the latest ACTION_DOWN, read by
     * launchRocketCopy.
     */
    private int touchX;
    private int touchY;
    /**
     * Distance from the rocket logo's top-left corner to the touch point, so the flying copy lands
     * on the logo's position rather than the finger's.
     */
    private int touchOffsetY;
    private int touchOffsetX;
    /**
     * Screen offset of this view (raw minus local touch coordinates), which converts widget
     * positions into the coordinates used to place the drag layer copy.
     */
    private int rawOffsetX;
    private int rawOffsetY;

    /**
     * Whether or not we're animating.
     */
    static boolean animating = false;

    /**
     * Static, so the flag is shared by every instance; finishClean clears it together with
     * animating.
     */
    static boolean clearing = false;

    /**
     * Rocket.
     */
    RocketClearView rocket;

    /**
     * Rocket image inside the loading view; it is hidden while the flying copy is shown and made
     * visible again by finishClean.
     */
    ImageView rocketLogo;
    /**
     * Flying copy of the rocket.
     */
    ImageView flyingImage;

    /**
     * The context this widget was created with.
     */
    Context appContext;
    /**
     * Time the refresh was last scheduled; the initial -1 makes the first visibility always
     * schedule it.
     */
    private long lastShowTime;
    private Handler handler;
    private Runnable refreshTask;
    private BroadcastReceiver updateReceiver;
    /**
     * Drag layer of the hosting Launcher, which holds the flying copy positioned from screen-based
     * offsets.
     */
    private DragLayer dragLayer2;
    protected Context context;
    protected BubbleTextView titleView;

    protected View loadingView;
    private View clearButton;

    /**
     * The context must be a Launcher, because the drag layer is read through a cast that throws
     * ClassCastException otherwise.
     */
    public CleanupRocketWidget(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.application, this);
        // The inflated layout's first child must stay the BubbleTextView label for this cast to
        // hold.
        titleView = (BubbleTextView) getChildAt(0);

        // The shortcut gets a 1x1 ARGB_4444 bitmap as its icon and a launcher MAIN intent aimed at
        // ClearAdDialogActivity.
        ShortcutInfo info = new ShortcutInfo();
        info.title = getResources().getString(R.string.kk_boost);
        info.setIcon(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444));
        info.intent = new Intent(Intent.ACTION_MAIN);
        info.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        info.intent.setComponent(new ComponentName(this.context,
                ClearAdDialogActivity.class.getName()));
        titleView.applyWorkspaceItemSized(info, null, 1);
        // Label visibility and colour follow the desktop label preferences; the colour is applied
        // only when labels are shown.
        if (LauncherPrefs.isDesktopLabelHidden(context)) {
            titleView.setTextVisible(false);
        } else {
            int textColor = LauncherPrefs.getDesktopIconLabelColor(context);
            titleView.setTextColor(textColor);
        }

        // Set up the reference time for counter
        lastShowTime = -1;       

        handler = new Handler();
        // Growth of each ring's radius per onDraw frame, in pixels.
        expandStep = 0.5f;
        // Starts in dp and is converted to pixels a few lines below, once appContext is set.
        ringSpacingDp = 2;
        ringColor = Color.WHITE;
        fadeRings = true;

        particles = new ArrayList();
        activeParticles = new ArrayList();

        refreshTask = new RefreshRunnable2(this);
        totalMemory = 0;

        lastSweepAngle = 0;

        updateReceiver = new RocketUpdateReceiver(this);

        appContext = context;
        dragLayer2 = ((Launcher)context).getDragLayer();
        // Inflated without a parent and then added, so it takes this layout's default params;
        // measureContent and onPositionChanged size it to the icon drawable.
        View inflate = LayoutInflater.from(context).inflate(R.layout.clear_loading_rocket, null);
        addView(inflate);
        loadingView = inflate;
        clearButton = inflate.findViewById(R.id.clear_view_rocket);
        rocket = (RocketClearView) inflate.findViewById(R.id.rocket);
        rocketLogo = (ImageView) inflate.findViewById(R.id.rocket_logo);
        // Clicks on the rocket are handled on the loading view, not on the label.
        inflate.setOnClickListener(new DesktopClickListener(this));

        ringPaint = new Paint();

        ringPaint.setColor(ringColor);
        // Rings are 1 dp round-capped outlines in ringColor; onDraw changes only the alpha for
        // each ring.
        ringPaint.setStrokeWidth(dpToPx(appContext, 1.0f));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setAntiAlias(true);

        rings = new ArrayList();
        // Seeds one ring; onDraw reads a ring's angle as its radius and its duration as its alpha.
        rings.add(new SweepState(this, 0.0f, 255));
        ringSpacingDp = dpToPx(appContext, ringSpacingDp);

        // Set up the particle paint object.
        particlePaint = new Paint();
        setBackgroundColor(Color.TRANSPARENT);
        // A ViewGroup skips onDraw by default, and the rings are drawn there.
        setWillNotDraw(false);

    }

    // Picks up to 17 random particles from a 19x19 grid, skipping the rocket's area.
    static void prepareParticles(CleanupRocketWidget widget) {
        // The grid is built only on the first call, from the measured size: width 200 gives stepX
        // 10 and x positions 10 to 190. Before measurement both steps are 0, and every grid
        // coordinate passed in is 0.
        if (widget.particles.size() == 0) {
            int measuredWidth = widget.getMeasuredWidth();
            int measuredHeight = widget.getMeasuredHeight();
            int stepX = measuredWidth / 20;
            int stepY = measuredHeight / 20;
            Rect rocketRect = new Rect();
            // The hit rect is moved to the rocket's position relative to this widget, so the
            // rectangle and the grid points share coordinates.
            widget.rocket.getHitRect(rocketRect);
            int[] offset = new int[2];
            FeatureFlags.getDescendantCoordRelativeToAncestor(widget.rocket, widget, offset);
            rocketRect.offsetTo(offset[0], offset[1]);
            for (int col = 1; col < 20; col++) {
                for (int row = 1; row < 20; row++) {
                    RingAnimationState particle = new RingAnimationState(widget, col * stepX, row * stepY,
                            rocketRect.centerX(), rocketRect.centerY(), 8.0f);
                    // A candidate is dropped when its (startRadius, endRadius) point falls inside
                    // the rocket rect. A kept candidate gets the rocket centre in startAngle and
                    // endAngle, which draw uses to hide particles that reach it.
                    if (!rocketRect.contains((int) particle.startRadius, (int) particle.endRadius)) {
                        particle.startAngle = rocketRect.centerX();
                        particle.endAngle = rocketRect.centerY();
                        widget.particles.add(particle);
                    }
                }
            }
        }
        // Each call reshuffles the whole pool and takes the first 17, or all of them when fewer
        // survived.
        widget.activeParticles.clear();
        Collections.shuffle(widget.particles);
        for (int i = 0; i < 17 && i < widget.particles.size(); i++) {
            widget.activeParticles.add(widget.particles.get(i));
        }
    }

    /**
     * Sets the rocket view to full progress with its wave running, then jiggles the logo through
     * 0, -3, 0, 3 and 0 px. A repeat count of 6 means 7 runs of 500 ms, 3.5 s in total, after
     * which the end listener built with the widget is called.
     */
    static void shakeRocket(CleanupRocketWidget widget) {
        widget.rocket.startWave();
        widget.rocket.setProgress(1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(widget.rocketLogo, "translationX",
                new float[]{0.0f, -3.0f, 0.0f, 3.0f, 0.0f});
        animator.setRepeatCount(6);
        animator.setDuration(500);
        animatorSet.play(animator);
        animatorSet.addListener(new AnimatorEndListener(widget));
        animatorSet.start();
    }

    /**
     * Undoes the animation state. It hides an attached flying copy, shows the logo, returns the
     * rocket to half progress and stops its wave. It clears both static flags so draw and onDraw
     * stop painting particles and rings, and invalidate repaints without them.
     */
    static void finishClean(CleanupRocketWidget widget) {
        ImageView copy = widget.flyingImage;
        if (copy != null && copy.getParent() != null) {
            widget.flyingImage.setVisibility(View.GONE);
        }
        widget.rocketLogo.setVisibility(View.VISIBLE);
        widget.rocket.setProgress(0.5f);
        widget.rocket.stopWave();
        clearing = false;
        animating = false;
        widget.invalidate();
        // Reading the angle also refreshes totalMemory, which the megabyte conversion below needs.
        float sweepAngle = widget.getSweepAngle();
        Intent intent = new Intent();
        intent.putExtra("sweepAngle", sweepAngle);
        // This is the drop in the used-memory angle since the last baseline. The baseline then
        // moves to the current value.
        float sweepDelta = widget.lastSweepAngle - sweepAngle;
        widget.lastSweepAngle = sweepAngle;
        // Memory difference in megabytes
        int releasedMb = (int) (sweepDelta / 360.0f * widget.totalMemory) >> 20;
        // Both texts report a release only when the angle dropped and the rounded-down megabytes
        // are at least 1; otherwise the message says nothing was released and cleanSize is "0".
        intent.putExtra("message",
                sweepDelta > 0 && releasedMb > 0
                ? widget.getContext().getString(R.string.cleaner_widget_toast_have_release, Integer.valueOf(releasedMb))
                : widget.getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release));
        intent.putExtra("cleanSize",
                sweepDelta > 0 && releasedMb > 0
                ? widget.getContext().getString(R.string.cleaner_widget_toast_have_release_new, Integer.valueOf(releasedMb)) : "0");
        ClearAdDialogActivity.startBoostAd(widget.getContext(), intent);
    }

    /**
     * Snapshots the logo into a bitmap through the drawing cache, then places that bitmap over the
     * logo in the drag layer. lp.x = touchX - touchOffsetX + rawOffsetX is the logo's left edge in
     * widget coordinates plus the widget's screen offset. For example, a logo at left 20 in a
     * parent at 10, touched at 45 with raw x 345, gives touchOffsetX 15, rawOffsetX 300 and lp.x
     * 330. The result depends on the values saved by the last ACTION_DOWN.
     */
    public void launchRocketCopy() {
        // Get the image bitmap
        rocketLogo.setDrawingCacheEnabled(true);
        rocketBitmap = Bitmap.createBitmap(rocketLogo.getDrawingCache());
        rocketLogo.destroyDrawingCache();

        Bitmap bitmap = rocketBitmap;
        int x = touchX;
        int y = touchY;
        ImageView imageView = flyingImage;
        // One ImageView is created with the application context and reused across launches; it is
        // added to the drag layer only while it has no parent.
        if (imageView == null) {
            flyingImage = new ImageView(appContext.getApplicationContext());
        }

        ImageView dragView = flyingImage;
        dragView.setImageBitmap(bitmap);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.width = bitmap.getWidth();
        lp.height = bitmap.getHeight();
        lp.x = (x - touchOffsetX + rawOffsetX);
        lp.y = (y - touchOffsetY + rawOffsetY);
        lp.customPosition = true;
        dragView.setLayoutParams(lp);
        if (dragView.getParent() == null) {
            dragLayer2.addView(dragView);
        }
        // Hides the logo and shows the copy at full alpha, so only one rocket is visible.
        flyingImage.setVisibility(View.INVISIBLE);
        rocketLogo.setVisibility(View.GONE);
        flyingImage.setVisibility(View.VISIBLE);
        flyingImage.setAlpha(1f);

        // Drops the copy 100 px in 100 ms; the listener built with this widget receives the end,
        // and fadeOutCopy starts its exit from the same 100 px offset.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                100.0f);
        animation.setDuration(100);
        animation.setAnimationListener(new AnimationEndListener(this));
        flyingImage.startAnimation(animation);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Runs after the children are drawn, so particles appear above the rocket. Particles still
        // at the origin and those within 4 px of the rocket centre on either axis are skipped.
        // Each circle uses currentRadius and currentAngle as x and y and sweepAngle as its radius,
        // in semi-transparent white.
        if (animating) {
            int color = particlePaint.getColor();
            particlePaint.setColor(0xaaffffff);
            particlePaint.setStyle(Paint.Style.FILL_AND_STROKE); 
            for (int i = 0; i < activeParticles.size(); i++) {
                RingAnimationState a = (RingAnimationState) activeParticles.get(i);
                if ((a.currentRadius == 0 && a.currentAngle == 0) ||
                        Math.abs(a.currentRadius - a.startAngle) <= 4 || 
                        Math.abs(a.currentAngle - a.endAngle) <= 4)
                    continue;
                
                canvas.drawCircle(a.currentRadius, a.currentAngle, a.sweepAngle, particlePaint);
            }
            // Restores the paint's previous colour after the particles are drawn.
            particlePaint.setColor(color);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before the children, so rings sit behind the rocket. Each ring is centred on
        // the clear button with a radius of angle minus the stroke width. While the radius is at
        // most half the view width, the alpha falls linearly: width 120 gives 255 - 4.25 × 30 =
        // 127 at radius 30. Larger rings are removed.
        if (animating) {
            canvas.save();
            for (int i = 0; i < rings.size(); i++) {
                SweepState aRing = (SweepState) rings.get(i);
                ringPaint.setAlpha(aRing.duration);
                canvas.drawCircle(clearButton.getLeft() + clearButton.getWidth() / 2,
                        clearButton.getTop() + clearButton.getHeight() / 2, aRing.angle - ringPaint.getStrokeWidth(), ringPaint);
                if (aRing.angle <= viewWidth / 2) {
                    if (fadeRings) {
                        aRing.duration = (int) (255 - ((255 / (double) (viewWidth / 2.0)) * aRing.angle));
                    }
                    aRing.angle += expandStep;
                } else {
                    rings.remove(i);
                }
            }

            // A new ring is added once the newest has grown past dpToPx(ringSpacingDp). That field
            // already holds pixels, so at density 3 the 2 dp becomes 6 and then 18 px.
            if (rings.size() > 0) {
                SweepState lastSweep = (SweepState) rings.get(rings.size() - 1);
                if (lastSweep.angle > dpToPx(appContext, ringSpacingDp)) {
                    rings.add(new SweepState(this, 0.0f, 255));
                }
            }
            // Requesting another frame from inside onDraw keeps the rings growing until
            // finishClean clears animating.
            invalidate();

            canvas.restore();
        }
    }

    @Override
    public void onPositionChanged(Object tag, int x, int y, int w, int h) {
        // Keeps the loading view square, at the width of the label's top compound drawable.
        if (loadingView != null) {
            int drawableSize = titleView.getCompoundDrawables()[1].getBounds().width();
            ViewGroup.LayoutParams flp = loadingView.getLayoutParams();
            flp.width = drawableSize;
            flp.height = drawableSize;
            loadingView.setLayoutParams(flp);
        }
    }

    private int dpToPx(Context cxt, float dp) {
        float density = cxt.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 1 dp at density 2.75 is 3.25, which gives 3 px.
        int px = (int) (dp * density + 0.5f);
        return px;
    }

    /**
     * Makes the label fill the widget, with top padding that centres a cell-height block: height
     * 200 with cellHeight 160 gives 20 px. Side padding is half the profile's edge margin. The
     * loading view is centred horizontally 1 dp above that padding, and its MATCH_PARENT
     * dimensions are replaced by the icon drawable's width so the rocket covers the icon.
     */
    private void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(w, h);
        LauncherAppState app = LauncherAppState.getInstance();
        DeviceProfile mGridSizeLandscape = app.getDynamicGrid().getDeviceProfile();
        DeviceProfile mGridSizePortrait = app.getDynamicGrid().getDeviceProfile();
        int cellHeight = Math.min(getMeasuredHeight(), mGridSizeLandscape.cellHeight);
        ViewGroup.LayoutParams flp = titleView.getLayoutParams();
        flp.width = w;
        flp.height = h;
        int padding = (int) Math.max(0,
                ((flp.height - cellHeight)) / 2.0f);
        int appIconPadding = (int) (mGridSizePortrait.edgeMargin / 2.0f);
        
        String manufacturer = Build.BRAND;
        String packageName = "com.teltenia.launcher.coom";
        if(TextUtils.equals(packageName, "com.welrovan.gsl")){
            if(LauncherPrefs.isPersistentSearchBar(getContext())){
                if(TextUtils.equals(manufacturer, "HONOR") || TextUtils.equals(manufacturer, "Huawei")){
                    padding -= FeatureFlags.dpToPixels(3,getResources().getDisplayMetrics());
                }
            }
        }
        titleView.setPadding(appIconPadding, padding,
                appIconPadding, 0);
        final int appIconWidth = 
                View.MeasureSpec.makeMeasureSpec(flp.width, MeasureSpec.EXACTLY);
        final int appIconHeight = 
                View.MeasureSpec.makeMeasureSpec(flp.height, MeasureSpec.EXACTLY);
        titleView.measure(appIconWidth, appIconHeight);

        if (loadingView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = padding - FeatureFlags.dpToPixels(1, getResources().getDisplayMetrics());
            int drawableSize = titleView.getCompoundDrawables()[1].getBounds().width();
            final int childWidthSize = (layoutParams.width == LayoutParams.MATCH_PARENT ? drawableSize
                    : layoutParams.width);
            final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

            final int childHeightSize = (layoutParams.height == LayoutParams.MATCH_PARENT ? drawableSize
                    : layoutParams.height);
            final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);

            loadingView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    /**
     * Creates one 700 ms accelerating animator per active particle, each started 200 ms after the
     * previous one: with 17 particles the last starts at 3200 ms and ends at 3900 ms. Progress
     * from 0 to 1 goes to the update listener built with this widget and that particle.
     */
    final void startParticles() {
        AnimatorSet animatorSet = new AnimatorSet();
        for (int i = 0; i < activeParticles.size(); i++) {
            final RingAnimationState a = (RingAnimationState) activeParticles.get(i);
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(700);
            animator.setStartDelay(i*200);
            animator.setInterpolator(new AccelerateInterpolator());

            animator.addUpdateListener(new RingAnimatorUpdateListener(this, a));
            
            animatorSet.play(animator);
        }

        animatorSet.start();
    }

    protected void runCleanTask() {
        // The thread pool executor keeps the task from waiting behind other AsyncTasks on the
        // default serial executor.
        new PreCleanTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Only ACTION_DOWN is recorded, before the event is dispatched, so the click that follows
        // sees the positions of its own press. The rocket logo's parent must be a FrameLayout for
        // these casts.
        if (action == MotionEvent.ACTION_DOWN) {
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            touchOffsetY = touchY - rocketLogo.getTop() - ((FrameLayout) rocketLogo.getParent()).getTop();
            touchOffsetX = touchX - rocketLogo.getLeft() - ((FrameLayout) rocketLogo.getParent()).getLeft();
            rawOffsetX = (int) (ev.getRawX() - touchX);
            rawOffsetY = (int) (ev.getRawY() - touchY);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the used fraction of total memory times 360: 4 GiB in total with 1 GiB available
     * gives 0.75, so 270 degrees. It also stores the total in totalMemory.
     */
    public float getSweepAngle() {
        totalMemory = MemoryUtils.getTotalMemory();
        long availableMemory = MemoryUtils.getAvailableMemory(getContext());
        float percent = (float) (totalMemory - availableMemory) / (float) totalMemory;
        return percent * 360;
    }
    
    /**
     * Moves the copy from 100 px down to 1000 px up while fading its alpha to 0 over 300 ms.
     * flyingImage must already be set by launchRocketCopy. The end goes to the listener built with
     * this widget.
     */
    public void fadeOutCopy() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, 0.0f, 100, -1000);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

        exitAnimation = new AnimationSet(true);
        exitAnimation.addAnimation(translateAnimation);
        exitAnimation.addAnimation(alphaAnimation);
        exitAnimation.setDuration(300);
        exitAnimation.setAnimationListener(new ClearAnimationEndListener(this));
        flyingImage.startAnimation(exitAnimation);
    }
    
    /**
     * Stores used bytes and the used fraction in the cleanup_widget_pref preferences, and resets
     * the baseline angle that finishClean compares against.
     */
    public void saveCleanupStats() {
        long tm = MemoryUtils.getTotalMemory();
        long ar = MemoryUtils.getAvailableMemory(appContext);
        long rm = tm - ar;

        lastSweepAngle = getSweepAngle();

        SharedPrefsManager prefs = SharedPrefsManager.getInstance(appContext);
        prefs.putLong("cleanup_widget_pref", "RemainMemorySize", rm);
        prefs.putFloat("cleanup_widget_pref", "progress", rm / (float) tm);
        prefs.commit("cleanup_widget_pref");
    }

    @Override
    protected void onAttachedToWindow() {
        // Attaching takes a fresh memory snapshot, so the first clean compares against usage at
        // attach time.
        saveCleanupStats();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // as after a window hide already removed it; the exception is ignored.
        try {
            appContext.unregisterReceiver(updateReceiver);
        } catch (Exception e) {
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureContent lays out the children, and the size it sets is then replaced: exact specs
        // are kept and other modes fall back to 120 dp. viewWidth also bounds ring growth in
        // onDraw.
        measureContent(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            viewWidth = dpToPx(appContext, 120.0f);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            viewHeight = dpToPx(appContext, 120.0f);
        }

        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Each show posts the refresh 1 s later, but only when more than 5 s have passed since it
        // was last scheduled, and registers the update receiver. Hiding cancels a pending refresh
        // and unregisters the receiver.
        if (visibility == VISIBLE) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastShowTime > 5 * 1000) {
                if (handler != null && refreshTask != null) {
                    handler.postDelayed(refreshTask, 1000);
                }
                lastShowTime = currentTime;
            }
            CommonUtils.registerContextReceiver("com.teltenia.launcher.ACTION_KK_BOOST_CLEAR_ROCKET_UPDATA", appContext, updateReceiver);
        } else {

            if (handler != null && refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }

            try {
                appContext.unregisterReceiver(updateReceiver);
            } catch (Exception e) {
            }
        }

        super.onWindowVisibilityChanged(visibility);
    }

   

}
