/*
 * Keeps the sidebar's edge handle as its own WindowManager overlay window, sized and placed from
 * SidebarSettings; applyPreferences re-reads those settings and adds, relays or removes the
 * window. A horizontal move calls beginDrag, and after a 100 ms hold-off moveRunnable runs. In
 * drag mode the window widens to its content, shows the action strip, and the finger's distance
 * from the edge picks an action through updateAction. finishTouch clears all drag state and runs
 * the chosen action. All delayed work goes through one Handler.
 */
package com.teltenia.sidebar.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;
import com.teltenia.sidebar.OverlayController;
import com.teltenia.sidebar.SidebarSettings;

/**
 * The edge handle of the floating sidebar, in its own overlay window. A tap opens the sidebar. A
 * swipe out from the edge within the handle's height shows three actions (open the sidebar, home,
 * web search); each further swipe step moves to the next one, and lifting the finger runs it.
 */
public class SidebarView {
    static final int SECTION_HANDLE = 0;

    final Context context;
    final SidebarSettings settings;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds this
     * view; construction must happen on a thread that has one, normally the UI thread.
     */
    final Handler handler = new Handler();
    private final WindowManager windowManager;
    private OverlayController controller;

    View rootView;
    ImageView swapImage;
    Drawable defaultDrawable;
    private HorizontalScrollView actionScroll;
    View[] actionViews;

    boolean enabled = true;
    boolean dragMode;
    boolean pinned;
    /** Set while the sidebar itself shows: the drag mode then shows no actions. */
    boolean suppressed;
    private boolean handleShown;
    private boolean expanded;

    final float[] downPos = new float[2];
    final float[] startPos = new float[2];
    int touchSlop;
    int swipeThreshold;
    /** The section under the finger; -2 is none. */
    int currentSection = -2;
    /** The action index the swipe is anchored at; -1 is none yet. */
    int anchorPosition = -1;

    final Runnable autoHideTask = new AutoHideRunnable(this);
    final Runnable moveRunnable = new DelayedCheckRunnable(this);

    public SidebarView(Context context) {
        this.context = context;
        settings = SidebarSettings.getInstance(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = settings.touchSlop;
        swipeThreshold = settings.edgeGap;
        rootView = LayoutInflater.from(context).inflate(R.layout.sidebar_handle_window, null);
        swapImage = (ImageView) rootView.findViewById(R.id.sidebar_handle_image);
        actionScroll = (HorizontalScrollView) rootView.findViewById(R.id.sidebar_handle_actions);
        actionViews = new View[] {rootView.findViewById(R.id.sidebar_action_open),
                rootView.findViewById(R.id.sidebar_action_home),
                rootView.findViewById(R.id.sidebar_action_search)};
        swapImage.setOnTouchListener(new DownTouchListener(this));
        rootView.setOnTouchListener(new MoveTouchListener(this));
        rootView.setOnClickListener(new ShowOnClickListener(this));
        applyHandleLook();
    }

    public void setController(OverlayController controller) {
        this.controller = controller;
    }

    /** Takes the stored handle settings; the handle shows while it is enabled. */
    public void applyPreferences(SharedPreferences prefs, String key) {
        touchSlop = settings.touchSlop;
        swipeThreshold = settings.edgeGap;
        applyHandleLook();
        // A window that is already shown is only laid out again, because adding the same view to
        // the window manager a second time fails.
        if (settings.handleEnabled) {
            if (handleShown) {
                refreshHandle();
            } else {
                showHandle();
            }
        } else {
            hideHandle();
        }
    }

    private void applyHandleLook() {
        defaultDrawable = new ColorDrawable(settings.handleColor);
        swapImage.setImageDrawable(defaultDrawable);
        swapImage.setAlpha(settings.handleOpacity);
    }

    /**
     * The flag is set to the opposite of the argument; when hidden is false, the pending hold-off
     * and auto-hide tasks are dropped and the action strip is reset, so no drag carries on
     * underneath.
     */
    public void setOverlayHidden(boolean hidden) {
        suppressed = !hidden;
        if (!hidden) {
            cancelAllTasks();
            resetSection();
        }
    }

    public boolean isHandleShown() {
        return handleShown;
    }

    public void showHandle() {
        if (handleShown || !settings.handleEnabled) {
            return;
        }
        windowManager.addView(rootView, createParams());
        handleShown = true;
    }

    public void hideHandle() {
        if (!handleShown) {
            return;
        }
        // Tasks are cancelled before removal so that a posted runnable cannot act on a window that
        // is gone.
        cancelAllTasks();
        windowManager.removeView(rootView);
        handleShown = false;
    }

    public void refreshHandle() {
        if (handleShown) {
            windowManager.updateViewLayout(rootView, createParams());
        }
    }

    /** Lays the window out again for the current drag state. */
    void update() {
        refreshHandle();
    }

    private WindowManager.LayoutParams createParams() {
        boolean left = settings.handleLocation == 1;
        // In drag mode, unless suppressed, the width is WRAP_CONTENT so the action strip fits;
        // otherwise it is handleWidth when expanded and handleInset at rest.
        int width = dragMode && !suppressed ? WindowManager.LayoutParams.WRAP_CONTENT
                : expanded ? settings.handleWidth : settings.handleInset;
        // API 26 and later accept only TYPE_APPLICATION_OVERLAY for app overlays, and older
        // releases use TYPE_PHONE; FLAG_NOT_FOCUSABLE leaves key input to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, settings.handleHeight,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | (left ? Gravity.LEFT : Gravity.RIGHT);
        params.y = settings.getHandleStartPixel();
        return params;
    }

    public void expandSidebar() {
        context.sendBroadcast(new Intent("com.teltenia.launcher.toucher.ACTION_SHOW_OVERLAY"));
    }

    /** Widens or narrows the handle; the pinned handle narrows by itself after a while. */
    void setExpanded(boolean expand) {
        expanded = expand;
        // The image scales to twice its width or back to 1. The relayout is posted rather than
        // done here, so it runs after the current event.
        swapImage.animate().scaleX(expand ? 2.0f : 1.0f).setListener(new ImageSwapAnimListener(this, expand));
        handler.post(new UpdateRunnable(this));
    }

    /** The finger left the handle horizontally: drag mode starts after a short hold-off. */
    void beginDrag() {
        // Clears the pressed look. Removing before posting keeps at most one hold-off pending and
        // restarts its 100 ms on each call.
        rootView.setPressed(false);
        handler.removeCallbacks(moveRunnable);
        handler.postDelayed(moveRunnable, 100L);
    }

    void onDragModeStarted() {
        actionScroll.setVisibility(View.VISIBLE);
        update();
    }

    boolean isInSection(int screenX, int screenY) {
        int top = settings.getHandleStartPixel();
        // Only the vertical band counts, screenX is ignored and both ends are inclusive: with
        // start 300 and height 200, any y from 300 to 500 is inside.
        return screenY >= top && screenY <= top + settings.handleHeight;
    }

    int getSectionAt(int screenX, int screenY) {
        return isInSection(screenX, screenY) ? SECTION_HANDLE : -2;
    }

    /** One action per swipe threshold of distance from the edge, up to the last one. */
    int getActionIndex(int screenX) {
        // Example: a right-side handle, screen width 1080, threshold 100, finger at 830 gives a
        // distance of 250 and index 2 (search); at 1000 it gives 80 and index 0. Larger values
        // clamp to 2, and a threshold of 0 is treated as 1.
        int distance = settings.handleLocation == 1 ? screenX : settings.getScreenWidth() - screenX;
        return Math.max(0, Math.min(actionViews.length - 1, distance / Math.max(1, swipeThreshold)));
    }

    void switchToSection(int previousSection) {
        updateAction(-1);
    }

    /** Shows the actions up to the one at screenX, that one selected; -1 selects none. */
    void updateAction(int screenX) {
        int index = screenX < 0 ? -1 : getActionIndex(screenX);
        for (int i = 0; i < actionViews.length; i++) {
            // With index -1 the max keeps the first action visible but unselected; index 1 shows
            // actions 0 and 1 and selects 1.
            actionViews[i].setVisibility(i <= Math.max(index, 0) ? View.VISIBLE : View.GONE);
            actionViews[i].setSelected(i == index);
        }
    }

    void resetSection() {
        // The strip dims at once while the view reset is posted for later. anchorPosition -1 means
        // that lifting the finger runs nothing.
        actionScroll.setAlpha(0.5f);
        handler.post(new ResetViewsRunnable(this, actionScroll));
        anchorPosition = -1;
    }

    void cancelAllTasks() {
        handler.removeCallbacks(moveRunnable);
        handler.removeCallbacks(autoHideTask);
    }

    /** Puts the handle back to its resting image and width. */
    void restoreSavedSearchBar() {
        swapImage.setImageDrawable(defaultDrawable);
        swapImage.setScaleX(1.0f);
    }

    /** The finger is lifted: the selected action runs and the handle comes back to rest. */
    void finishTouch() {
        // The action is read before resetSection clears anchorPosition. It runs only if drag mode
        // was on and the finger was in the handle section; otherwise -1 runs nothing.
        int action = dragMode && currentSection == SECTION_HANDLE ? anchorPosition : -1;
        dragMode = false;
        currentSection = -2;
        cancelAllTasks();
        resetSection();
        restoreSavedSearchBar();
        actionScroll.setVisibility(View.GONE);
        update();
        if (action == 0) {
            expandSidebar();
        } else if (action == 1) {
            // FLAG_ACTIVITY_NEW_TASK is required because starting an activity from a plain Context
            // rather than an Activity needs it.
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            context.startActivity(home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (action == 2) {
            Intent search = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "");
            context.startActivity(search.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
