/*
 * Previews and edits one free-style widget. onCreate rebuilds the widget's layout helper from
 * saved preferences, shows it over the wallpaper in a ShapeView, and wires seek bars and a
 * checkbox for item count, scale, grid size and title display. Listener classes in this package
 * keep a reference to the activity, write straight into its package-private fields, then
 * repopulate or redraw shapeView. OK persists the values through saveSettings. While the screen is
 * open, a settings-change broadcast for the same widget reloads its app list.
 */
package com.teltenia.kkwidget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltenia.kkwidget.freestyle.util.CircleLayout;
import com.teltenia.kkwidget.freestyle.util.CircleLayoutAdapter;
import com.teltenia.kkwidget.freestyle.util.FreeStyleUtils;
import com.teltenia.kkwidget.freestyle.util.ShapeView;
import com.teltenia.launcher.coom.R;

import app.ads.LauncherUtils;
import stats.tracking.events.ActivityTracker;

import java.util.ArrayList;

public class FreeStyleSettingActivity extends Activity {
    ShapeView shapeView;
    private SeekBar rowSeekBar, columnSeekBar;
    private SeekBar widgetSizeSeekBar, appCountSeekBar;
    int widgetId;
    boolean isNewWidget;
    private CheckBox showAppNameCheckBox;
    /**
     * Never null once onCreate has wired the widget, because a missing saved list is replaced by
     * an empty one.
     */
    ArrayList appList;
    CircleLayout widgetStyle;
    boolean showAppName;
    private View widgetView;
    /**
     * Set to 65% of the display size and divided into 4 column steps and 5 row steps for the
     * preview box.
     */
    private int baseWidth, baseHeight;
    /**
     * Preview zoom, equal to the layout size over 100; a size of 80 gives 0.8.
     */
    float widgetScale;

    /**
     * Launch a free style setting activity with the given widget id.
     *
     * @param context     - context
     * @param appWidgetId - the widget id
     */
    public static void launchSettings(Context context, int appWidgetId) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(FreeStyleUtils.EXTRA_CREATE_SETTING, false);
        context.startActivity(intent);
    }

    /**
     * Start the settings for the chosen style.
     *
     * @param context     - context
     * @param appWidgetId - id of the widget
     * @param styleId     - id of the clicked style view
     */
    public static void launchForStyle(Context context, int appWidgetId, int styleId) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        if (styleId == R.id.heart_style) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra("widget_style", 1);
            intent.putExtra(FreeStyleUtils.EXTRA_CREATE_SETTING, true);
        } else if (styleId == R.id.ring_style) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra("widget_style", 0);
            intent.putExtra(FreeStyleUtils.EXTRA_CREATE_SETTING, true);
        }
        ((Activity) context).startActivityForResult(intent, appWidgetId);
    }

    private CompoundButton.OnCheckedChangeListener checkChangeListener = new ShowNameCheckListener(this);

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SizeSeekBarListener(this);

    /**
     * Height is one fifth of baseHeight per step, divided before the multiply. Example: baseHeight
     * 1301 gives 260 per step, so 3 steps make 780. The rescale and invalidate that follow fit the
     * preview to the new box.
     */
    final void setHeightSteps(int steps) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widgetView.getLayoutParams();
        params.height = (baseHeight / 5) * steps;

        widgetView.setLayoutParams(params);

        applyScale();
        widgetView.invalidate();
    }

    /**
     * Width is one quarter of baseWidth per step. Example: baseWidth 702 gives 175 per step, so 4
     * steps make 700.
     */
    final void setWidthSteps(int steps) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widgetView.getLayoutParams();
        params.width = (baseWidth / 4) * steps;

        widgetView.setLayoutParams(params);

        applyScale();
        widgetView.invalidate();
    }

    /**
     * Setting the same layout params again makes shapeView request a layout, so the new zoom is
     * measured and not only redrawn.
     */
    final void applyScale() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shapeView.getLayoutParams();

        shapeView.setZoom(widgetScale);

        shapeView.setLayoutParams(params);
    }

    private View.OnClickListener clickListener = new ActionClickListener(this);

    private BroadcastReceiver settingChangeReceiver = new SettingChangeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.freestyle_widget_setting);

        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        // Without a widget id no receiver is registered; onDestroy checks the same condition
        // before it unregisters.
        if (widgetId < 0) {
            return;
        }

        isNewWidget = getIntent().getBooleanExtra(FreeStyleUtils.EXTRA_CREATE_SETTING, false);

        // 注册变化通知
        IntentFilter filter = new IntentFilter("com.teltenia.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
        registerReceiver(settingChangeReceiver, filter);

        // 创建Widget
        int pattern = FreeStyleUtils.getSwitchPattern(this, widgetId);
        // A saved pattern of 101 or 102 picks helper 0 or 1. Any other value leaves widgetStyle
        // null, so the style extra from launchForStyle decides instead.
        switch (pattern) {
            case 101:
                widgetStyle = LauncherUtils.createWidgetHelper(this, 0);
                break;
            case 102:
                widgetStyle = LauncherUtils.createWidgetHelper(this, 1);
        }

        if (widgetStyle == null) {
            widgetStyle = LauncherUtils.createWidgetHelper(this, getIntent().getIntExtra("widget_style", -1));
        }

        if (widgetStyle != null) {

            widgetStyle.setGap(widgetId);

            appList = FreeStyleUtils.loadAppList(this, widgetId, false);

            if (appList == null) {
                appList = new ArrayList();
            }

            ImageView bgImageView = (ImageView) findViewById(R.id.bg);

            bgImageView.setImageDrawable(getWallpaper());

            shapeView = (ShapeView) findViewById(R.id.shape);
            showAppNameCheckBox = (CheckBox) findViewById(R.id.show_applicationname);
            appCountSeekBar = (SeekBar) findViewById(R.id.application_count);
            widgetSizeSeekBar = (SeekBar) findViewById(R.id.widget_size);
            columnSeekBar = (SeekBar) findViewById(R.id.column_size);
            rowSeekBar = (SeekBar) findViewById(R.id.row_size);
            widgetView = findViewById(R.id.widget);

            // 加载OK及取消按键
            TextView okButton = (TextView) findViewById(R.id.ok);
            TextView cancelButton = (TextView) findViewById(R.id.cancel);

            okButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);

            // 设置应用数量
            appCountSeekBar.setMax(widgetStyle.getPadding());
            // Size progress 0 to 70 maps to layout sizes 30 to 100. Row and column progress 0 to 2
            // maps to 2 to 4 grid steps.
            widgetSizeSeekBar.setMax(70);
            columnSeekBar.setMax(2);
            rowSeekBar.setMax(2);

            // 设置应用数量显示
            TextView minCountTextView = (TextView) findViewById(R.id.count_min);
            TextView maxCountTextView = (TextView) findViewById(R.id.count_max);

            minCountTextView.setText("" + widgetStyle.getRowCount());
            maxCountTextView.setText("" + widgetStyle.getMaxItems());

            int count = FreeStyleUtils.getAppCount(this, widgetId);
            // Example: rowCount 4, maxItems 12 and padding 4 give a step of 2. A saved count of 9
            // sets progress (9-4)/2 = 2 by integer division, while the style keeps the exact count
            // of 9.
            if (widgetStyle.getRowCount() <= count && count <= widgetStyle.getMaxItems()) {

                int step = (widgetStyle.getMaxItems() - widgetStyle.getRowCount()) / widgetStyle.getPadding();

                int mini = (count - widgetStyle.getRowCount()) / step;

                appCountSeekBar.setProgress(mini);
                widgetStyle.setCount(count);
            } else {
                // When the saved count is out of range, a new CircleLayoutAdapter widget starts at the
                // maximum; everything else starts at the minimum.
                if (isNewWidget && (widgetStyle instanceof CircleLayoutAdapter)) {
                    appCountSeekBar.setProgress(widgetStyle.getPadding());
                    widgetStyle.setCount(widgetStyle.getMaxItems());
                } else {
                    appCountSeekBar.setProgress(0);
                    widgetStyle.setCount(widgetStyle.getRowCount());
                }
            }

            int layoutSize = FreeStyleUtils.getLayoutSize(this, widgetId);
            // Example: a saved size of 80 gives progress 50 and a scale of 0.8.
            widgetSizeSeekBar.setProgress(layoutSize - 30);
            widgetScale = layoutSize / 100.0f;

            baseWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.65);
            baseHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);

            // These setProgress calls run before any listener is attached, so they do not fire
            // SizeSeekBarListener. The listeners are added only at the end of onCreate.
            setWidthSteps(FreeStyleUtils.getGridColumnSize(this, widgetId));
            setHeightSteps(FreeStyleUtils.getGridRowSize(this, widgetId));
            columnSeekBar.setProgress(FreeStyleUtils.getGridColumnSize(this, widgetId) - 2);
            rowSeekBar.setProgress(FreeStyleUtils.getGridRowSize(this, widgetId) - 2);

            showAppName = FreeStyleUtils.isEnableAppTitle(this, widgetId);

            showAppNameCheckBox.setChecked(showAppName);

            widgetStyle.setShowTitle(showAppName);

            widgetStyle.setItems(appList);

            showAppNameCheckBox.setOnCheckedChangeListener(checkChangeListener);
            appCountSeekBar.setOnSeekBarChangeListener(seekBarListener);
            widgetSizeSeekBar.setOnSeekBarChangeListener(seekBarListener);
            columnSeekBar.setOnSeekBarChangeListener(seekBarListener);
            rowSeekBar.setOnSeekBarChangeListener(seekBarListener);
            shapeView.setDataSource(widgetStyle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Save settings.
     */
    public void saveSettings() {
        FreeStyleUtils.saveSwitchPattern(this, widgetId, widgetStyle.getItemType());
        FreeStyleUtils.saveAppList(this, widgetId, appList, false);
        FreeStyleUtils.saveAppCount(this, widgetId, widgetStyle.getCount());
        FreeStyleUtils.saveLayoutSize(this, widgetId, widgetSizeSeekBar.getProgress() + 30);
        FreeStyleUtils.saveEnableAppTitle(this, widgetId, showAppName);
    }

    @Override
    protected void onDestroy() {
        if (widgetId >= 0) {
            unregisterReceiver(settingChangeReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
