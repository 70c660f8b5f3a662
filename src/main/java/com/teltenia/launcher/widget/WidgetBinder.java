/*
 * Binds a widget ahead of time during a drag, so a host view can exist before the drop. On a drag
 * event it computes size options from the item's span. Widgets that need configuration only get
 * the options stored. Others get an id allocated and bound, then a host view created, through two
 * runnables posted one after the other on the handler. prepare() undoes this: it unregisters from
 * the drag controller, cancels pending runnables, and deletes any allocated id or created host
 * view.
 */
package com.teltenia.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.teltenia.launcher.DragHandler;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.LauncherAppWidgetInfo2;
import com.teltenia.launcher.LauncherAppWidgetProviderInfo;
import com.teltenia.launcher.PendingAppWidgetInfo;
import com.teltenia.launcher.PrepareCallback;
import com.teltenia.launcher.ResizableWidgetFrame;

public class WidgetBinder implements
        PrepareCallback {
    Launcher launcher;
    final PendingAppWidgetInfo itemInfo;
    final View view;
    LauncherAppWidgetProviderInfo providerInfo;
    Handler handler;
    /**
     * -1 while no id is held; AllocateWidgetIdRunnable sets it and CreateWidgetViewRunnable hands
     * it off to the host view.
     */
    int appWidgetId;
    /**
     * Both runnables stay null until onItemEvent creates them.
     */
    Runnable createViewRunnable;
    private Runnable bindOptionsRunnable;

    public WidgetBinder(Launcher launcher, View view) {
        createViewRunnable = null;
        bindOptionsRunnable = null;
        appWidgetId = -1;
        this.launcher = launcher;
        handler = new Handler();
        this.view = view;
        // The view's tag is either already a pending item or a widget item whose provider is
        // wrapped into a new pending item.
        if (view.getTag() instanceof PendingAppWidgetInfo)
            itemInfo = (PendingAppWidgetInfo) view.getTag();
        else
            itemInfo = new PendingAppWidgetInfo(launcher, ((LauncherAppWidgetInfo2) view.getTag()).providerInfo);
    }

    @Override
    public void prepare() {
        // The listener is removed and the runnables are cancelled first, so nothing already posted
        // can allocate an id or add a view after the cleanup below.
        launcher.getDragController().removeDragListener(this);
        handler.removeCallbacks(bindOptionsRunnable);
        handler.removeCallbacks(createViewRunnable);
        // An id that was allocated but not yet turned into a view is deleted here.
        if (appWidgetId != -1) {
            launcher.getAppWidgetHost().deleteAppWidgetId(appWidgetId);
            appWidgetId = -1;
        }
        // Once a view exists, the view owns the id, so the view is removed from the drag layer and
        // its id is deleted.
        if (itemInfo.hostView != null) {
            launcher.getDragLayer().removeView(itemInfo.hostView);
            launcher.getAppWidgetHost().deleteAppWidgetId(itemInfo.hostView.getAppWidgetId());
            itemInfo.hostView = null;
        }
    }

    @Override
    public void onItemEvent(DragHandler dragHandler, Object item, int actionState) {
        Rect rect;
        AppWidgetProviderInfo info = itemInfo.providerInfo;
        if (info instanceof LauncherAppWidgetProviderInfo) {
            providerInfo = (LauncherAppWidgetProviderInfo) info;
        }
        // Only widgets not marked fromLauncher are bound early. providerInfo keeps its earlier
        // value when the item's info is not a LauncherAppWidgetProviderInfo.
        if (providerInfo == null || !providerInfo.fromLauncher) {
            Context context = launcher;
            PendingAppWidgetInfo pendingWidgetInfo = itemInfo;
            rect = new Rect();
            // The four rect fields are read below as min width, min height, max width and max
            // height.
            ResizableWidgetFrame.computeSpanRect(context, pendingWidgetInfo.spanX, pendingWidgetInfo.spanY, rect);
            Rect defaultPaddingForWidget = AppWidgetHostView.getDefaultPaddingForWidget(context, pendingWidgetInfo.componentName, null);
            float densityScale = context.getResources().getDisplayMetrics().density;
            // Padding is converted from pixels to dp before it is subtracted; for example, 16 px
            // left and right at density 2.0 removes 16 dp from each width.
            int xPaddingDips = (int) ((defaultPaddingForWidget.left + defaultPaddingForWidget.right) / densityScale);
            int yPaddingDips = (int) ((defaultPaddingForWidget.top + defaultPaddingForWidget.bottom) / densityScale);
            Bundle opts = new Bundle();
            opts.putInt("appWidgetMinWidth", rect.left - xPaddingDips);
            opts.putInt("appWidgetMinHeight", rect.top - yPaddingDips);
            opts.putInt("appWidgetMaxWidth", rect.right - xPaddingDips);
            opts.putInt("appWidgetMaxHeight", rect.bottom - yPaddingDips);
            // Widgets that need configuration only carry the options in extras, and no id is
            // allocated now.
            if (itemInfo.createAddFlowHandler().needsConfiguration()) {
                itemInfo.extras = opts;
            } else {
                bindOptionsRunnable = new AllocateWidgetIdRunnable(this, opts);
                createViewRunnable = new CreateWidgetViewRunnable(this);
                // Only the allocate step is posted here; it posts createViewRunnable itself after
                // a successful bind.
                handler.post(bindOptionsRunnable);
            }
        }
    }
}
