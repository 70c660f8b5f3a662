/*
 * Shows a grid of analog clock themes and saves the one the user taps, listing built-in themes
 * plus any supplied by the com.teltenia.kkwidget.kkclockwidgettheme package. onCreate sets up the
 * views, the starting selection and an inflater for that package. The first window focus change
 * starts LoadThemeTask, which fills themeItems through the static add methods and then installs a
 * ClockThemeAdapter. Taps go through ThemeClickRunnable, which writes the preference and moves
 * selectedIndex. Losing focus broadcasts a clock update when the saved theme no longer matches the
 * key seen at start.
 */
package com.teltenia.kkwidget.clock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import com.teltenia.launcher.BaseCompatActivity;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.WallpaperUtil;

import java.util.ArrayList;
import java.util.List;
import stats.tracking.events.ActivityTracker;

public class ClockSettingActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener {


    /**
     * Launch mode read from extra_start_type, defaulting to 102: 101 starts without reading the
     * saved theme, 102 pre-selects it, and any other value leaves selectedThemeKey null.
     */
    private int startType;
    private boolean isDropWidget;
    GridView gridView;
    /**
     * Theme key treated as current when the screen opened; taps never change it, so comparing it
     * with the saved preference shows whether another theme was applied.
     */
    String selectedThemeKey;
    /**
     * Theme entries in grid order, filled on LoadThemeTask's background thread and handed to the
     * adapter as the same list object.
     */
    List themeItems;
    LayoutInflater inflater;
    ClockThemeAdapter adapter;

    ProgressBar progressBar;
    /**
     * Index in themeItems of the applied theme, or -1 when there is none; it is set while items
     * are added and moved by ThemeClickRunnable.
     */
    int selectedIndex = -1;

    /**
     * Context of the theme package; it stays null when that package is not found, and its inflater
     * is used for items flagged useAltInflater.
     */
    Context themeContext;

    LayoutInflater themeInflater;

    /**
     * Makes sure the theme list is loaded only once, on the first window focus change.
     */
    private boolean firstLoad = true;

    /**
     * Adds the eight built-in themes in fixed order, marking as applied the one whose key equals
     * selectedThemeKey; this runs on LoadThemeTask's background thread.
     */
    static void addDefaultThemes(ClockSettingActivity activity) {
        activity.addThemeItem(R.layout.clock_widget_theme_default_first, "kk_clock_theme_key_default_first", TextUtils.equals(activity.selectedThemeKey, "kk_clock_theme_key_default_first"), false);
        activity.addThemeItem(R.layout.clock_widget_theme_default_second, "kk_clock_theme_key_default_second", TextUtils.equals(activity.selectedThemeKey, "kk_clock_theme_key_default_second"), false);
        activity.addThemeItem(R.layout.clock_widget_theme_default_third, "kk_clock_theme_key_default_third", TextUtils.equals(activity.selectedThemeKey, "kk_clock_theme_key_default_third"), false);
        activity.addThemeItem(R.layout.clock_widget_theme_default_fourth, "kk_clock_theme_key_default_fourth", TextUtils.equals(activity.selectedThemeKey, "kk_clock_theme_key_default_fourth"), false);
        activity.addThemeItem(R.layout.clock_widget_theme_default_fifth, "kk_clock_theme_key_default_fifth", TextUtils.equals(activity.selectedThemeKey, "kk_clock_theme_key_default_fifth"), false);
        activity.addThemeItem(R.layout.clock_widget_theme_default_sixth, "kk_clock_theme_key_default_sixth", TextUtils.equals(activity.selectedThemeKey, "kk_clock_theme_key_default_sixth"), false);
        activity.addThemeItem(R.layout.clock_widget_theme_default_seventh, "kk_clock_theme_key_default_seventh", TextUtils.equals(activity.selectedThemeKey, "kk_clock_theme_key_default_seventh"), false);
        activity.addThemeItem(R.layout.clock_widget_theme_default_eighth, "kk_clock_theme_key_default_eighth", TextUtils.equals(activity.selectedThemeKey, "kk_clock_theme_key_default_eighth"), false);
    }

    // Themes whose layouts live in the separate theme package
    static void addExternalThemes(ClockSettingActivity activity) {
        // Reads two parallel arrays from the theme package by name, one of layout ids and one of
        // keys. getIdentifier returns 0 for a missing name, so nothing is added unless both arrays
        // exist and have the same length.
        if (activity.themeContext != null) {
            Resources resources = activity.themeContext.getResources();
            int styleListIdId = resources.getIdentifier("widget_clock_style_list_id", "array", "com.teltenia.kkwidget.kkclockwidgettheme");
            int styleListKeyId = resources.getIdentifier("widget_clock_style_list_key", "array", "com.teltenia.kkwidget.kkclockwidgettheme");
            if (styleListIdId != 0 && styleListKeyId != 0) {
                TypedArray array = resources.obtainTypedArray(styleListIdId);
                String[] keys = resources.getStringArray(styleListKeyId);
                if (array.length() == keys.length) {
                    for (int k = 0; k < array.length(); k++) {
                        int layoutId = array.getResourceId(k, 0);
                        // Entries without a layout reference are skipped, and keys stay aligned
                        // because the same index k is used for both arrays.
                        if (layoutId != 0) {
                            activity.addThemeItem(layoutId, keys[k], TextUtils.equals(activity.selectedThemeKey, keys[k]), true);
                        }
                    }
                    array.recycle();
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_theme_list_view);

        startType = getIntent().getIntExtra("extra_start_type", 102);
        isDropWidget = getIntent().getBooleanExtra("extra_is_drop_widget",false);

        progressBar = (ProgressBar) findViewById(R.id.kk_clock_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        gridView = (GridView) findViewById(R.id.kk_clock_grid_view);
        ViewCompat.setBackground(gridView, new BitmapDrawable(getResources(), WallpaperUtil.getWallpaperSlice(this, 0, -1)));
        gridView.setOnItemClickListener(this);

        themeItems = new ArrayList();
        switch (startType) {
            case 101:
                selectedThemeKey = "";
                break;
            case 102:
                selectedThemeKey = LauncherPrefs.getWidgetClockTheme(this);
                break;
        }

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When the theme package is not installed, themeContext stays null, themeInflater is never
        // created and addExternalThemes adds nothing.
        try {
            themeContext = createPackageContext("com.teltenia.kkwidget.kkclockwidgettheme", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (themeContext != null) {
            themeInflater = (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        firstLoad = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (firstLoad) {
            // Loading runs on the shared thread pool so that building the list does not block the
            // UI thread; clearing firstLoad stops later focus changes from loading again.
            new LoadThemeTask(this, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{null});
            firstLoad = false;
        }
        // The key seen at start is compared with the saved one, so a theme applied during this
        // visit triggers an update broadcast once focus is lost.
        if(!hasFocus){
            if(!TextUtils.equals(selectedThemeKey, LauncherPrefs.getWidgetClockTheme(this))){
                switch (startType) {
                    case 101:
                        // For type 101 the broadcast also needs an applied item in the grid, and
                        // it carries isDropWidget.
                        if(selectedIndex != -1){
                            Intent clockIntent = new Intent("action_clock_view_update");
                            clockIntent.putExtra("extra_is_drop_widget", isDropWidget);
                            sendBroadcast(clockIntent);
                        }
                        break;
                    default:
                        Intent clockIntent = new Intent("action_clock_view_update");
                        sendBroadcast(clockIntent);
                        break;
                }
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void addThemeItem(int layoutId, String key, boolean isSelected, boolean isExRes) {
        if(isSelected){
            // Records the index the item is about to take, before the add: a match on the third
            // built-in theme sets selectedIndex to 2.
            selectedIndex = themeItems.size();
        }
        themeItems.add(new ClockThemeItem(layoutId, key, isSelected, isExRes));
    }

    /**
     * Opens this screen with the start type and drop flag that onCreate reads back.
     */
    public static void start(Context context, int startType, boolean drop) {
        Intent intent = new Intent(context, ClockSettingActivity.class);
        intent.putExtra("extra_start_type", startType);
        intent.putExtra("extra_is_drop_widget", drop);
        context.startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        // Drops held references and releases the adapter, which also empties the shared themeItems
        // list.
        super.onDestroy();
        inflater = null;
        themeInflater = null;
        themeContext = null;
        progressBar = null;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The tap is handled 50 ms later, in a runnable posted on the grid, rather than inside
        // this callback.
        gridView.postDelayed(new ThemeClickRunnable(this, position), 50);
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
