/*
 * Static tables for built-in widgets, keyed by app widget id: preview drawable, title string, grid
 * span and view class, plus builders for their item infos and an event logged on some removals.
 * The lookups cover the ids only in part: 8083 and the negative ids have a preview and title but
 * no view, while 8084 to 8086 have views but no preview or title. Unknown ids give 0, null or the
 * caller's span rather than failing.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import stats.tracking.events.Analytics;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

public class KkWidgetUtils {
    /**
     * Span points are shared static objects that getSpanForWidgetId returns as they are, so
     * callers must not change them; getDefaultWidgets reads x as the minimum width and y as the
     * minimum height.
     */
    private static final Point cleanerSpan = new Point(1, 1);
    public static final Point searchSpan = new Point(2, 1);
    private static final Point weatherSpan = new Point(3, 1);
    public static final Point switchSpan = new Point(3, 1);
    public static final Point digitalClockSpan = new Point(3, 1);
    public static final Point defaultSpan = new Point(1, 1);
    public static final Point yahooWeatherSpan = new Point(3, 1);

    static {
        new Point(3, 1);
    }

    public KkWidgetUtils(Launcher launcher) {
    }

    /** Custom widgets use item type 5; anything else has no preview. */
    public static int getPreviewDrawable(LauncherAppWidgetInfo launcherAppWidgetInfo) {
        // Both the item type and the id must match; a non-custom item with id 8080 still gets 0.
        if (launcherAppWidgetInfo.itemType == 5) {
            // Ids 8082 and 8084 to 8086 have no case and fall through to 0.
            switch (launcherAppWidgetInfo.appWidgetId) {
                case 8080:
                    return R.drawable.widget_preview_cleaner;
                case 8081:
                    return R.drawable.widget_preview_search;
                case 8083:
                    return R.drawable.widget_preview_weather;
                case -1005:
                    return R.drawable.widget_preview_calendar;
                case -1004:
                    return R.drawable.widget_preview_dashclock;
                case -1003:
                    return R.drawable.widget_preview_super_widget;
                case -1002:
                    return R.drawable.widget_preview_launcher_action;
                case -1001:
                    return R.drawable.widget_preview_sys_action;
                case -1000:
                    return R.drawable.widget_preview_sys_widget;
                case 8087:
                    return R.drawable.widget_preview_photo_frame;
                case 8088:
                    return R.drawable.widget_preview_contact;
                case 8089:
                    return R.drawable.switcher_preview;
                case 8090:
                    return R.drawable.clock_preview;
                case 8091:
                    return R.drawable.widget_preview_freestyle;
                case 8092:
                    return R.drawable.widget_preview_booster;
                case 8093:
                    return R.drawable.widget_preview_digitalclock;
                case 8094:
                    return R.drawable.widget_preview_weather_1_3;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Known ids replace the reference with a shared constant, so the caller's Point is neither
     * changed nor returned. Other ids, including the negative ones, return the caller's Point, or
     * a new 1x1 when it was null. Example: 8083 gives (3,1), and 9999 with (2,2) returns that same
     * (2,2) object.
     */
    public static Point getSpanForWidgetId(int widgetId, Point span) {
        // This new Point is returned only when the id is also unknown.
        if (span == null)
            span = new Point(1, 1);

        switch (widgetId) {
            case 8080:
                span = cleanerSpan;
                break;
            case 8081:
                span = searchSpan;
                break;
            case 8083:
                span = weatherSpan;
                break;
            // These eight ids share the 1x1 default; for example, 8087 gives (1,1) even though
            // createWidgetInfo sizes every widget 2x2.
            case 8084:
            case 8085:
            case 8086:
            case 8087:
            case 8088:
            case 8090:
            case 8091:
            case 8092:
                span = defaultSpan;
                break;
            case 8089:
                span = switchSpan;
                break;
            case 8093:
                span = digitalClockSpan;
                break;
            case 8094:
                span = yahooWeatherSpan;
                break;
            default:break;
        }
        return span;
    }

    /**
     * Every id gets a fixed 2x2 span and minimum size here, independent of getSpanForWidgetId;
     * item type 5 is the custom type the other lookups require.
     */
    public static LauncherAppWidgetInfo createWidgetInfo(int widgetId) {
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(widgetId, 5);
        info.spanX = 2;
        info.spanY = 2;
        info.minWidth = 2;
        info.minHeight = 2;
        return info;
    }

    /**
     * Returns three new items in the order 8081, 8080, 8094. Spans are set apart from the
     * minimums: 8081 spans 4x1 with a minimum of 2x1, 8080 spans 4x1 with a minimum of 1x1, and
     * 8094 spans 3x1 with a minimum of 3x1.
     */
    public static ArrayList<ItemInfo> getDefaultWidgets() {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();

        ItemInfo searchBar = new LauncherAppWidgetInfo(8081, 5);
        searchBar.spanX = 4;
        searchBar.spanY = 1;
        searchBar.minWidth = searchSpan.x;
        searchBar.minHeight = searchSpan.y;
        items.add(searchBar);

        ItemInfo cleaner = new LauncherAppWidgetInfo(8080, 5);
        cleaner.spanX = 4;
        cleaner.spanY = 1;
        cleaner.minWidth = cleanerSpan.x;
        cleaner.minHeight = cleanerSpan.y;
        items.add(cleaner);

        ItemInfo yahooWeather = new LauncherAppWidgetInfo(8094, 5);
        yahooWeather.spanX = 3;
        yahooWeather.spanY = 1;
        yahooWeather.minWidth = yahooWeatherSpan.x;
        yahooWeather.minHeight = yahooWeatherSpan.y;
        items.add(yahooWeather);
        return items;
    }

    /**
     * Removes nothing; it only logs an event for 8084, 8085, 8092 and 8093 with the label chosen
     * below, and does nothing for other ids.
     */
    public static void removeKkAppWidget(int appWidgetId, Context context) {
        String name = null;
        switch (appWidgetId) {
            case 8085:
                name = "UserGuide";
                break;
            case 8084:
                name = "ImportDesktop";
                break;
            case 8093:
                name = "DigitalClock";
                break;
            case 8092:
                name = "KKBoost";
                break;
            default:
                break;
        }
        if (name != null) {
            Analytics.logEvent(context, "RemoveKKAppWidget", name);
        }
    }

    /**
     * Covers the same ids as getPreviewDrawable, and returns 0 for non-custom items and for ids
     * without a case, such as 8084.
     */
    public static int getTitleResId(LauncherAppWidgetInfo launcherAppWidgetInfo) {
        int id = 0;
        if (launcherAppWidgetInfo.itemType == 5) {
            switch (launcherAppWidgetInfo.appWidgetId) {
                case 8080:
                    id = R.string.cleaner_widget;
                    break;
                case 8081:
                    id = R.string.kk_search_widget;
                    break;
                case 8083:
                    id = R.string.kk_weather_widget;
                    break;
                case -1005:
                    id = R.string.kk_calendar_widget;
                    break;
                case -1004:
                    id = R.string.kk_dashclock_widget;
                    break;
                case -1003:
                    id = R.string.kk_super_widget;
                    break;
                case -1002:
                    id = R.string.kk_action_text;
                    break;
                case -1001:
                    id = R.string.system_action_text;
                    break;
                case -1000:
                    id = R.string.system_widget_text;
                    break;
                case 8087:
                    id = R.string.frame_widget_title;
                    break;
                case 8088:
                    id = R.string.contact_widget_title;
                    break;
                case 8089:
                    id = R.string.kk_switch_widget;
                    break;
                case 8090:
                    id = R.string.kk_analog_clock_widget;
                    break;
                case 8091:
                    id = R.string.kk_free_style_widget;
                    break;
                case 8092:
                    id = R.string.kk_boost;
                    break;
                case 8093:
                    id = R.string.kk_digital_clock;
                    break;
                case 8094:
                    id = R.string.kk_yahoo_weather;
                    break;
                default:
                    break;

            }
        }
        return id;
    }

    /**
     * Only the listed ids build a view; others, including 8083 and the negative ids, give null.
     * The narrowed item id goes to the views that take one (8087, 8088, 8089, 8091), while 8086
     * receives appWidgetId instead.
     */
    protected View createWidgetView(Context context, int appWidgetId, LauncherAppWidgetInfo appWidgetInfo, long itemId) {
        View result = null;
        // The cast keeps the low 32 bits, so an itemId above Integer.MAX_VALUE becomes a
        // different, possibly negative id.
        int id = (int) itemId;
        switch (appWidgetId) {
            case 8080:
                result = new com.teltenia.kkwidget.CleanerSidebarView(context);
                break;
            case 8081:
                result = new com.teltenia.kkwidget.SearchWidgetView(context);
                break;
            case 8084:
                result = new com.teltenia.kkwidget.AdDialogHost(context);
                break;
            case 8085:
                result = new com.teltenia.kkwidget.UserGuideWidget(context);
                break;
            case 8086:
                result = new com.teltenia.kkwidget.AppCustomWidgetView(context, appWidgetId);
                break;
            case 8087:
                result = new com.teltenia.kkwidget.rahmen.RahmenWidget(context, id);
                break;
            case 8088:
                result = new com.teltenia.kkwidget.kkcontact.ContactWidget(context, id);
                break;
            case 8089:
                result = new com.teltenia.switchwidget.SwitchWidget(context, id);
                break;
            case 8090:
                result = new com.teltenia.kkwidget.clock.ClockWidget(context);
                break;
            case 8091:
                result = new com.teltenia.kkwidget.freestyle.FreeStyleWidget(context, id);
                break;
            case 8092:
                result = new com.teltenia.kkwidget.CleanupRocketWidget(context);
                break;
            case 8093:
                result = new com.teltenia.kkwidget.DigitalClockView(context);
                break;
            case 8094:
                result = new com.teltenia.kkwidget.WeatherClockView(context);
                break;
            default:
                break;
        }
        return result;
    }
}
