/*
 * Launcher view for one free-style widget. bindWidget inflates the view, picks a CircleLayout from
 * the widget's saved switch pattern and hands it to a ShapeView. refreshLayout then copies the
 * saved count, app list, title flag and scale from FreeStyleUtils into both and redraws. A
 * WidgetChangeReceiver listening for the widget-change broadcast calls back into these two
 * methods. The widgetId field is how that receiver tells this widget's broadcasts from those of
 * other widgets.
 */
package com.teltenia.kkwidget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import app.launcher.util.CommonUtils;
import app.ads.LauncherUtils;

import com.teltenia.kkwidget.freestyle.util.CircleLayout;
import com.teltenia.kkwidget.freestyle.util.FreeStyleUtils;
import com.teltenia.kkwidget.freestyle.util.ShapeView;
import com.teltenia.launcher.TouchFrameLayout;
import com.teltenia.launcher.coom.R;

import java.util.List;

public class FreeStyleWidget extends TouchFrameLayout {

    CircleLayout layoutSource;
    ShapeView shapeView;
    private int appCount;
    private boolean enableAppTitle;
    private List apps;
    private int layoutScale;
    int widgetId;
    private BroadcastReceiver changeReceiver = new WidgetChangeReceiver(this);

    void bindWidget(int widgetId) {
        LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget_view, this, true);
        shapeView = (ShapeView) findViewById(R.id.shape);
        this.widgetId = widgetId;
        // Only patterns 101 and 102 create a layout. The stored default of 100, or any other
        // value, leaves layoutSource as it was (null on a first bind), so nothing is wired and
        // refreshLayout returns early.
        switch (FreeStyleUtils.getSwitchPattern(getContext(), widgetId)) {
            case 101:
                layoutSource = LauncherUtils.createWidgetHelper(getContext(), 0);
                break;
            case 102:
                layoutSource = LauncherUtils.createWidgetHelper(getContext(), 1);
                break;
        }
        if (layoutSource != null) {
            // The widget id goes into setGap; TemplateCircleLayout keeps it as shapeSize and hands
            // it to the app picker when a slot is clicked.
            layoutSource.setGap(widgetId);
            // Mode 1 makes TemplateCircleLayout inflate display items, and a click on an assigned
            // icon then launches its app instead of opening the editor.
            layoutSource.setMode(1);
            shapeView.setDataSource(layoutSource);
            refreshLayout();
        }
    }

    public FreeStyleWidget(Context context, int widgetId) {
        super(context);
        CommonUtils.registerContextReceiver("com.teltenia.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE", context,
                changeReceiver);
        bindWidget(widgetId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Any exception from registering is swallowed so attaching always completes.
            getContext().registerReceiver(changeReceiver,
                    new IntentFilter("com.teltenia.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch lets detaching finish anyway.
            getContext().unregisterReceiver(changeReceiver);
        } catch (Exception e) {
        }
    }

    public void refreshLayout() {
        if (layoutSource == null || shapeView == null) return;
        // A widget id of 0, the field's default, or below never reads preferences.
        if (widgetId <= 0) return;
        appCount = FreeStyleUtils.getAppCount(getContext(), widgetId);
        enableAppTitle = FreeStyleUtils.isEnableAppTitle(getContext(), widgetId);
        apps = FreeStyleUtils.loadAppList(getContext(), widgetId, false);
        layoutScale = FreeStyleUtils.getLayoutSize(getContext(), widgetId);
        layoutSource.setCount(appCount);
        layoutSource.setItems(apps);
        layoutSource.setShowTitle(enableAppTitle);
        // Layout size is stored as a percentage: the default 100 gives zoom 1.0, and 80 gives 0.8.
        shapeView.setZoom(layoutScale / 100.0f);
        // populateViews discards and rebuilds every child, so item views pick up the new count,
        // apps and title flag before the redraw.
        shapeView.populateViews();
        shapeView.invalidate();
    }
}
