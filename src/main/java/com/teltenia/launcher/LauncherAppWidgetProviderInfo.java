/*
 * Extends AppWidgetProviderInfo with grid spans and, for built-in widgets, the WidgetProvider
 * behind them. Built-in widgets fill the fields from the provider's getters. Other providers are
 * copied in fromProviderInfo by writing them to a Parcel and reading them back. Both paths end in
 * computeSpans, which turns minimum sizes plus default widget padding into cell counts and clamps
 * them to the grid.
 */
package com.teltenia.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;

import app.launcher.util.CommonUtils;
import com.teltenia.launcher.widget.WidgetProvider;

import java.lang.reflect.Field;

public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    /**
     * Default and largest spans in cells; computeSpans raises them to fit the sizes and caps them
     * at the grid.
     */
    public int spanX;
    public int spanY;
    public int maxSpanX;
    public int maxSpanY;
    public WidgetProvider widget;
    /**
     * True only through the WidgetProvider constructor; it decides whether the existing spans act
     * as a lower bound in computeSpans and whether getWidgetId looks up an id.
     */
    public boolean fromLauncher = false;

    public LauncherAppWidgetProviderInfo(Context launcher, WidgetProvider widget) {
        super();
        
        this.fromLauncher = true;

        this.widget = widget;

        // The provider is named after the widget's class inside the launcher's own package.
        this.provider = new ComponentName(launcher, widget.getClass()
               .getName());
        int icon = widget.getIcon();
        this.icon = icon;
        this.label = widget.getLabel();
        this.previewImage = widget.getPreviewImage();
        this.initialLayout = widget.getInitialLayout();
        this.resizeMode = widget.getResizeMode();

        this.spanX = widget.getSpanX();
        this.spanY = widget.getSpanY();
        this.maxSpanX = widget.getMaxSpanX();
        this.maxSpanY = widget.getMaxSpanY();

        // Stores the launcher activity's ActivityInfo in the providerInfo field by reflection; any
        // failure is printed and construction goes on with that field as it was.
        try {
            ComponentName cnInfo = new ComponentName(launcher, Launcher.class.getName());
            PackageManager pm = launcher.getPackageManager();
            ActivityInfo ai = pm.getActivityInfo(cnInfo, 0);

            Class<?> c = Class.forName("android.appwidget.AppWidgetProviderInfo");
            Field field = c.getField("providerInfo");
            field.setAccessible(true);
            field.set(this, ai);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must come after the getters above, since it reads the spans they set.
        computeSpans(launcher);
    }

    private LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    public static LauncherAppWidgetProviderInfo fromProviderInfo(Context launcher, AppWidgetProviderInfo info) {
        LauncherAppWidgetProviderInfo result = null;
        if (info instanceof LauncherAppWidgetProviderInfo) {
            result = (LauncherAppWidgetProviderInfo) info;
        } else {
            // A Parcel copy takes every field the framework writes; the data position must be
            // rewound to 0 before the reading constructor, and the parcel is recycled afterward.
            Parcel p = Parcel.obtain();
            info.writeToParcel(p, 0);
            p.setDataPosition(0);
            result = new LauncherAppWidgetProviderInfo(p);
            p.recycle();
        }
        // Already-converted instances are recomputed too, so the spans follow the current grid.
        result.computeSpans(launcher);
        return result;
    }

    public void computeSpans(Context launcher) {
        DeviceProfile grid = CommonUtils.getLauncherComponent();

        Point padding = grid.getPadding(0);
        Point padding2 = grid.getPadding(1);

        // Taking the smaller available size uses whichever of the two paddings is larger. Example:
        // availWidth 1080 with paddings 40 and 60 leaves 1020; divided by rowCount 4, that gives
        // 255.
        float cellWidth = DeviceProfile.safeDivideOrZero(Math.min(
                grid.availWidth - padding.x, grid.availWidth - padding2.x), (int) grid.rowCount);
        float cellHeight = DeviceProfile.safeDivideOrZero(Math.min(
                grid.screenHeight - padding.y, grid.screenHeight - padding2.y), (int) grid.columnCount);

        Rect rect = AppWidgetHostView.getDefaultPaddingForWidget(
                launcher, provider, null);

        // Example: minWidth 250 plus 8 + 8 padding gives 266 / 255, about 1.04, which rounds up to
        // 2.
        maxSpanX = Math.max(Math.max(maxSpanX, 1),
                (int) Math.ceil((minWidth + rect.left + rect.right) / cellWidth));

        maxSpanY = Math.max(Math.max(maxSpanY, 1),
                (int) Math.ceil((minHeight + rect.top + rect.bottom) / cellHeight));

        // Launcher widgets keep their own span as the floor; copied providers start at 1 and are
        // sized from minResizeWidth.
        spanX = Math.max(fromLauncher ? Math.max(spanX, 1) : 1, (int) Math
                .ceil((minResizeWidth + rect.left + rect.right) / cellWidth));

        spanY = Math.max(fromLauncher ? Math.max(spanY, 1) : 1, (int) Math
                .ceil((minResizeHeight + rect.top + rect.bottom) / cellHeight));

        // Every span is capped at the grid count on its axis.
        if (spanX > grid.rowCount) {
            spanX = (int) grid.rowCount;
        }
        if (spanY > grid.columnCount) {
            spanY = (int) grid.columnCount;
        }
        if (maxSpanX > grid.rowCount) {
            maxSpanX = (int) grid.rowCount;
        }
        if (maxSpanY > grid.columnCount) {
            maxSpanY = (int) grid.columnCount;
        }
    }

    /** The built-in id (8080-8094) of a launcher widget; -1 for a system widget's provider. */
    public int getWidgetId() {
        if (!fromLauncher || widget == null) {
            return -1;
        }
        // Each descriptor fills one of these names
        for (LauncherAppWidgetInfo item : new LauncherAppWidgetInfo[]{widget.getConfig(), widget.getItemInfo(),
                widget.getSpec(), widget.getWidgetInfo(), widget.getLauncherInfo()}) {
            // The first non-null descriptor, in the array's order, supplies the id.
            if (item != null) {
                return item.appWidgetId;
            }
        }
        return -1;
    }
}
