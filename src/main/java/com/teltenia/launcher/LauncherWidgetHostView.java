/*
 * App widget host view for the workspace that adds long-press detection and touch hand-off to the
 * drag layer. A LongPressHelper2 is armed on each intercepted down event. It is cancelled on up or
 * cancel, or when the drag layer calls resetTouchState through TouchStateListener. Once the helper
 * has fired, the next intercepted event is claimed. Each layout rescans the children for an
 * AdapterView, and that result decides whether the drag layer is told not to intercept. Both
 * update paths record the current orientation for isOrientationChanged, and both skip updates for
 * two fixed weather-widget packages.
 */
package com.teltenia.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RemoteViews;

import app.launcher.util.CommonUtils;

public class LauncherWidgetHostView extends AppWidgetHostView implements TouchStateListener, View.OnLongClickListener {
    /**
     * True when the child tree contains an AdapterView. It is refreshed on each layout, and on
     * down it keeps the drag layer from taking the gesture away from scrollable widget content.
     */
    private boolean hasScrollableChild;
    private LayoutInflater inflater;
    /**
     * Holds the application context, not the activity context passed to the constructor.
     */
    private Context context;

    private LongPressHelper2 touchHelper;
    private DragLayer dragLayer;
    /**
     * Orientation recorded at the last update or refresh. Its default of 0 stands until either one
     * runs.
     */
    private int orientation;

    /**
     * Re-applies a new RemoteViews built for the provider's package with layout id 0, and returns
     * early when there is no provider info.
     */
    public void refreshWidget(){
        // The orientation is recorded even when the method returns early.
        orientation = context.getResources().getConfiguration().orientation;
        AppWidgetProviderInfo appWidgetInfo = getAppWidgetInfo();
        if (appWidgetInfo == null || appWidgetInfo.provider == null) {
            return;
        }
        RemoteViews views = new RemoteViews(appWidgetInfo.provider.getPackageName(),0);
        CommonUtils.concatStrObj("updateAppWidget:", views);
        if (appWidgetInfo != null && appWidgetInfo.provider != null) {
            String packageName = appWidgetInfo.provider.getPackageName();
            // These weather widgets are never refreshed through this host view
            if (TextUtils.equals("com.huawei.android.totemweatherwidget", packageName) ||
                    TextUtils.equals("com.huawei.android.totemweather", packageName)) {

                return;
            }
        }
        // This calls the base update directly, so this class's own updateAppWidget override is not
        // run again.
        super.updateAppWidget(views);

    }

    /**
     * The context must be the Launcher activity, because it is cast to get the drag layer. Only
     * its application context is kept.
     */
    public LauncherWidgetHostView(Context context) {
        super(context);
        this.context = context.getApplicationContext();
        this.touchHelper = new LongPressHelper2(this);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dragLayer = ((Launcher) context).getDragLayer();
    }

    /**
     * The base class shows this view when a widget fails. It is inflated unattached so the base
     * class can add it itself.
     */
    protected View getErrorView() {
        return this.inflater.inflate(com.teltenia.launcher.coom.R.layout.appwidget_error, this, false);
    }

    /**
     * Blocks focus from reaching the widget's children, so focus stops at the host view.
     */
    public int getDescendantFocusability() {
        return FOCUS_BLOCK_DESCENDANTS;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            // A RuntimeException from a widget's layout is caught instead of propagating, and an
            // Lh built on this view is posted to run later.
            super.onLayout(changed, left, top, right, bottom);
        } catch (RuntimeException e) {
            post(new Lh(this));
        }
        // This is recomputed after every layout, because updates can replace the widget's child
        // views.
        this.hasScrollableChild = hasAdapterChild(this);
    }

    /**
     * Returns true only after a long press has fired, which takes the rest of the gesture from the
     * widget. Otherwise it watches events without intercepting.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.touchHelper.hasLongPressed()) {
            this.touchHelper.cancelLongPress();
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Arms the long-press timer and registers this view with the drag layer, so a
                // reset from the drag layer cancels the timer.
                this.touchHelper.postLongPress();
                // Adapter-backed widgets scroll on their own, so the drag layer is asked not to
                // intercept this gesture.
                if (this.hasScrollableChild) {
                    dragLayer.requestDisallowInterceptTouchEvent(true);
                }
                dragLayer.setTouchStateListener((TouchStateListener) this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touchHelper.cancelLongPress();
                break;
        }
        return false;
    }

    public boolean onLongClick(View v) {
        if (this.hasScrollableChild) {
            // Undoes the no-intercept request made on down, so the drag layer can receive events
            // again once the long click is handled.
            Launcher.getLauncher(getContext()).getDragLayer().requestDisallowInterceptTouchEvent(false);
        }
        v.performLongClick();
        return true;
    }

    /**
     * Only stops the long-press timer on up or cancel. It returns false, so events are never
     * consumed here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touchHelper.cancelLongPress();
                break;
        }
        return false;
    }

    @Override
    public void resetTouchState() {
        this.touchHelper.cancelLongPress();
    }

    /**
     * Cancels both the framework's pending long press and this view's own helper.
     */
    public void cancelLongPress() {
        super.cancelLongPress();
        this.touchHelper.cancelLongPress();
    }

    /**
     * Depth-first search that stops at the first AdapterView found, including the starting group
     * itself. For example, a FrameLayout holding a LinearLayout that holds a ListView returns
     * true.
     */
    private boolean hasAdapterChild(ViewGroup adapterView) {
        if (adapterView instanceof AdapterView) {
            return true;
        }
        for (int index = 0; index < adapterView.getChildCount(); index++) {
            View child = adapterView.getChildAt(index);
            if ((child instanceof ViewGroup) && hasAdapterChild((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point for provider updates. It records orientation, then drops updates from the two
     * fixed weather-widget packages, so those keep their current views. All other updates go to
     * the base class.
     */
    public void updateAppWidget(RemoteViews remoteViews) {
        CommonUtils.concatStrObj("updateAppWidget:", remoteViews);
        orientation = context.getResources().getConfiguration().orientation;
        AppWidgetProviderInfo appWidgetInfo = getAppWidgetInfo();
        if (appWidgetInfo != null && appWidgetInfo.provider != null) {
            String packageName = appWidgetInfo.provider.getPackageName();
            if (TextUtils.equals("com.huawei.android.totemweatherwidget", packageName) ||
                    TextUtils.equals("com.huawei.android.totemweather", packageName)) {

                return;
            }
        }
        super.updateAppWidget(remoteViews);
    }

    /**
     * True when the current configuration orientation differs from the value recorded at the last
     * update or refresh.
     */
    public boolean isOrientationChanged(){
        int newOrientation = context.getResources().getConfiguration().orientation;
        return orientation!=newOrientation;
    }
}
