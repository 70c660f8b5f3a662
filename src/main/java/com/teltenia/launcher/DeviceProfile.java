/*
 * Derives the launcher's grid metrics (cell and icon size in px, label text size, dock height,
 * workspace padding and default drawer grid sizes) from the screen size, resources and user
 * preferences, then applies them to the launcher's views. The main constructor reads resources and
 * preferences and interpolates a text scale from reference profiles built by the second
 * constructor. It then calls loadDimensions, shrinks the cell until the rows fit the available
 * height, and derives dock, overview and folder metrics from the final cell. layout() sizes the
 * search bar, workspace, dock, indicators and overview panel, then notifies the InsetListeners.
 * computeWorkspaceRect changes shared fields (hotseatHeight, the indicator heights,
 * statusBarInset), so anything computed after it in the same object sees those values;
 * Surface.ROTATION_0 stands for landscape and ROTATION_90 for portrait throughout.
 */
package com.teltenia.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.launcher.util.CommonUtils;

import com.teltenia.launcher.cache.FontScanner;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.GestureActions;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceProfile {

    // Workspace
    public float columnCount;
    /**
     * columnCount comes from the desktop grid row preference and rowCount from the column
     * preference; columnCount multiplies the row height in the vertical fit check, and rowCount
     * multiplies iconWidth across the width.
     */
    public float rowCount;

    // Hotseat
    public float hotseatCount;
    /**
     * Padding of a dock page on each side of its cells, in dp (one edge margin in all), and the
     * extra top inset of a vertical dock, in px.
     */
    public float hotseatPaddingDp;
    public int hotseatTopInset;
    /**
     * Display density from the resources' DisplayMetrics, used to turn pixel sizes back into dp.
     */
    public float density;

    // Dock
    float dockSize;

    // Drawer
    public int drawerRows;
    /**
     * Default drawer grid sizes, filled by loadDimensions only when a stored default is still 0.
     */
    public int drawerCols;
    public int drawerLandRows;
    public int drawerLandCols;

    /**
     * Extra top offset in px for the search bar and workspace: the status bar height minus
     * edgeMargin when the notification bar is hidden and the transparent status bar clone
     * preference is on, otherwise 0.
     */
    int statusBarOffset;

    /**
     * Set from hotseatScaleForMode; within this class it scales only the tablet dock side padding
     * in layout.
     */
    float hotseatScale;

    /**
     * Cell side in px; starts from iconSize in dp and may be reduced by the constructor so the
     * rows fit availHeight.
     */
    public int cellSize;
    public int hotseatColumnCount;
    public int hotseatRowCount;

    /**
     * Columns of cells that fit across screenWidth minus the workspace side padding, each taking
     * cellSize plus two edge margins; maxCellRows is the drawer row limit set by loadDimensions.
     */
    int cellCols;
    int maxCellRows;

    /**
     * Icon size in dp: config_icon_size times the icon scale preference, possibly raised by 1.12
     * twice, then recomputed from cellSize if the cell shrinks.
     */
    public float iconSize;
    float labelLineHeight;
    /**
     * Text scale interpolated from the reference profiles and multiplied by the theme text size
     * preference; textSizePx is that value converted from sp to px.
     */
    public float textSizeScale;
    public int textSizePx;

    /**
     * Base margin in px from dynamic_grid_edge_margin; most paddings and spacings here are
     * multiples of it.
     */
    public int edgeMargin;

    /**
     * Both are set from cellSize: iconWidth equals the cell side, and cellHeight adds the label
     * line height taken from the text paint's font metrics.
     */
    public int iconWidth;
    public int cellHeight;
    /**
     * Insets passed in through setWorkspaceInsets; within this class only the left value is used,
     * by getLandscapeHorizontalInsets.
     */
    private Rect workspaceInsets = new Rect();

    public boolean isLandscape;
    /**
     * From hotseat_transpose_layout_with_orientation; together with isLandscape it selects the
     * vertical bar layout, with the dock at the right and the search bar at the left.
     */
    boolean transposeLayout;

    boolean isTablet;
    boolean isLargeTablet;

    float labelTextSize;

    /**
     * Amount removed from the top padding of the search bar and workspace: layout resets it to 2 *
     * edgeMargin when the notification bar is hidden, and computeWorkspaceRect raises it to the
     * status bar height when the search bar is also disabled.
     */
    int statusBarInset;

    int dockSizePx;
    int doubleMargin;

    /**
     * The platform's default widget padding for this package, or an empty rect where
     * AppWidgetHostView lacks getDefaultPaddingForWidget; phone layouts subtract its sides from
     * the side margins.
     */
    Rect defaultPadding;

    /**
     * Height of the search bar row: dynamic_grid_search_bar_height plus one edgeMargin above and
     * below; also the left padding of the transposed workspace.
     */
    int searchBarRowHeight;

    /**
     * Both are set to cellSize; iconBottom adds the label's font height when dock labels are
     * shown.
     */
    int iconTop;
    int iconBottom;

    float labelBaseline;
    public Typeface labelTypeface;
    public int labelFontStyle;
    public float labelPadding;

    /**
     * Filled by loadDimensions from the constructor arguments: screenWidth from aheight and
     * screenHeight from awidthPadding.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * availWidth comes from awidth and availHeight from aheightPadding.
     */
    int availWidth;
    int availHeight;

    /**
     * This profile's point in the width/height dp plane, where the text scale interpolation
     * measures distances.
     */
    float posX;
    float posY;

    /**
     * overviewSpacing1 is iconWidth plus three edge margins, overviewSpacing2 is cellHeight plus
     * one and a half, and overviewSpacing3 is cellSize plus twice -overviewInset.
     */
    public int overviewSpacing1;
    public int overviewSpacing2;
    int overviewSpacing3;
    int overviewInset;

    int searchBarMaxWidth;
    int searchBarHeight;
    int searchBarWidth;

    /**
     * Listeners called at the end of layout when it is asked to notify; addListener keeps out
     * duplicates.
     */
    private ArrayList<InsetListener> listeners = new ArrayList<InsetListener>();

    public final PointF unitScale = new PointF(1, 1);

    // Folder and label metrics, set from the cell and text sizes at the end of the constructor
    public int widthPx;
    public float iconTextSize;
    public float folderTextSize;
    public int labelTypefaceStyle;
    public int folderCellWidthPx;
    public int folderCellHeightPx;
    public int folderCellGap;
    public int numFolderColumns;
    public int minFolderMargin;
    public int negEdgeMargin;
    /**
     * Blank ARGB_8888 bitmap the size of a cell, at least 1 by 1 px; fallbackIconColor is read
     * from quantum_panel_bg_color.
     */
    public Bitmap fallbackIcon;
    public int fallbackIconColor;

    /**
     * Copies the values of insets into the held Rect, so later changes to the argument don't reach
     * this profile.
     */
    public void setWorkspaceInsets(Rect insets) {
    workspaceInsets.set(insets);
    }

    // Page indicator
    int pageIndicatorHeight;
    /**
     * Heights in px from resources; computeWorkspaceRect sets both to 0 when the desktop indicator
     * is hidden, and nothing in this class restores them.
     */
    int hotseatIndicatorHeight;

    float labelSpacing;

    /**
     * Gives the workspace centred gravity and the padding from computeWorkspaceRect; the layout
     * params are changed in place, and unlike layout() the side search bar style doesn't clear the
     * side padding here.
     */
    public void applyWorkspaceLayout(final Launcher launcher, Workspace workspace) {
    FrameLayout.LayoutParams lp =
    (FrameLayout.LayoutParams) workspace.getLayoutParams();

    lp.gravity = Gravity.CENTER;

    // getWorkspacePadding only provides the Rect here: computeWorkspaceRect overwrites all four
    // sides in each of its branches.
    Rect padding = getWorkspacePadding(isLandscape ? Surface.ROTATION_0 : Surface.ROTATION_90);
    computeWorkspaceRect(isLandscape ? Surface.ROTATION_0 : Surface.ROTATION_90, padding, launcher, lp);
    // Padding the workspace
    workspace.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }




    /**
     * Builds the full profile for this screen: awidth and awidthPadding are the pixel sides used
     * for the screen diagonal, and inProfiles are the reference points whose text scales are
     * interpolated at minWidthDps, minHeightDps. textSizePx and cellSize are set before
     * loadDimensions reads them, and iconWidth and cellHeight are still 0 when it runs.
     */
    DeviceProfile(Context context,ArrayList<DeviceProfile> inProfiles, float minWidthDps, float minHeightDps,int awidth, int awidthPadding,int aheight, int aheightPadding,Resources res) {
        float dp;
        DisplayMetrics dm = res.getDisplayMetrics();
        ArrayList<PointAndScale> points = new ArrayList<PointAndScale>();

        transposeLayout = res.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        posX = minWidthDps;
        posY = minHeightDps;

        // Component name of this class under the app package, used only to ask for the default
        // widget padding.
        ComponentName cn = new ComponentName(context.getPackageName(),DeviceProfile.class.getName());
        try {
            defaultPadding = AppWidgetHostView.getDefaultPaddingForWidget(context, cn, null);
        } catch (NoSuchMethodError nsme) {
            // Platforms without getDefaultPaddingForWidget throw NoSuchMethodError, and zero
            // padding is used instead.
            defaultPadding = new Rect(0, 0, 0, 0);
        }

        edgeMargin = (int) res.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
        density = dm.density;
        // Half an edgeMargin in dp, e.g. 32 px at density 2 gives 8.
        hotseatPaddingDp = edgeMargin / density / 2;
        doubleMargin = edgeMargin * 2;

        int resPageIndicatorHeight =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_page_indicator_height);
        pageIndicatorHeight = resPageIndicatorHeight;

        int resHotseatIndicatorHeight =
                res.getDimensionPixelSize(R.dimen.dynamic_hotseat_page_indicator_height);
        hotseatIndicatorHeight = resHotseatIndicatorHeight;

        // Grid size from the preferences
        columnCount = LauncherPrefs.getDesktopGridRowSize(context);
        rowCount = LauncherPrefs.getDesktopGridColumnSize(context);

        final int configIconSize = res.getInteger(R.integer.config_icon_size);

        // config_icon_size is in dp and is scaled by the user's icon scale, e.g. 56 × 1.1 = 61.6
        // dp.
        dp = configIconSize * LauncherPrefs.getIconScale(context);

        iconSize = dp;

        if (!isTablet) {

            // Screen diagonal in inches from the two pixel sides over xdpi: 1080 and 2340 px at
            // 420 dpi give about 2577 / 420 ≈ 6.1, above 5.5, so the icon grows by 1.12.
            double length = Math.sqrt((double) (awidth * awidth + awidthPadding * awidthPadding));
            double per1 = length / dm.xdpi;

            // Larger screens get slightly bigger icons
            if ((float) per1 > 5.5f) {
                iconSize *= 1.12;
            }
            // On API level 26 or later, for models starting with those prefixes, a second 1.12
            // factor applies; together with the diagonal boost that makes about 1.25 times the dp
            // size.
            if (Build.MODEL != null && (Build.MODEL.startsWith("Nexus") || Build.MODEL.startsWith("Pixel")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                iconSize *= 1.12;
            }
        }


        // dp to px, e.g. 61.6 dp at density 2.625 is about 162 px.
        cellSize = DensityUtils.dpToPx(iconSize, dm);

        final int minCellSize = pickDensityDpi(cellSize);

        points.clear();

        // Each reference profile contributes only its position and its text scale.
        for (DeviceProfile p : inProfiles)
        {
            points.add(new PointAndScale(p.posX, p.posY, p.textSizeScale));
        }
        PointF pointF=new PointF(minWidthDps, minHeightDps);

        float pointWeightXv;

        // Sorted with DistanceComparator around the target point; only the first three entries
        // after sorting take part in both loops below.
        Collections.sort(points, new DistanceComparator(this, pointF));
        // Inverse distance weighting over the three closest profiles
        float pointWeightX = 0f;
        pointWeightXv = 0f;

        float weight = 0f;
        boolean exactMatch = false;

        // First pass sums the weights of the first three points; a zero distance gives an infinite
        // weight, so that profile's scale is taken as is and the second pass is skipped.
        for (int i = 0; i < points.size(); i++)
        {
            PointAndScale p = points.get(i);

            // Weight is the reciprocal of the distance raised to the fifth power
            if (i < 3f)
            {
                weight = inverseDistanceWeight(pointF, p.point, 5f);
                if (weight == Float.POSITIVE_INFINITY)
                {
                    pointWeightX = p.scale;
                    exactMatch = true;
                    break;
                }
                pointWeightXv += weight;
            }
        }



        // Second pass folds each of the first three weights and scales into pointWeightX through
        // CommonUtils.scaleDivideOffset, together with the weight total from the first pass. With
        // an empty inProfiles neither pass does anything and pointWeightX stays 0.
        if (!exactMatch)
        {
            pointWeightX = 0f;
            for (int i = 0; i < points.size(); i++)
            {
                PointAndScale p = points.get(i);

                if (i < 3f)
                {
                    weight = inverseDistanceWeight(pointF, p.point, 5f);
                    pointWeightX = CommonUtils.scaleDivideOffset(weight, p.scale, pointWeightXv,pointWeightX);
                }
            }
        }

        // The interpolated value is lowered by 1 before use, so an exact-match scale of 1.8 gives
        // 0.8.
        final float scale=(pointWeightX - 1.0f);

        // e.g. 0.8 × a theme text size of 14 gives 11.2 sp, which DensityUtils.spToPx then turns
        // into px.
        textSizeScale = scale*LauncherPrefs.getThemeAllTextSize(context);
        int tsizePx= DensityUtils.spToPx(textSizeScale, dm);

        textSizePx =tsizePx;

        hotseatCount = LauncherPrefs.getDockIconCountDefault(context);
        // -1 is read as no dock width margin stored yet: a dock of 7 or more icons gets margin 0
        // and a smaller one gets 2, written both as the default and as the current value.
        if (LauncherPrefs.getDockWidthMarginDefault(context) == -1) {
            if (hotseatCount >= 7.0f) {
                LauncherPrefs.setDockWidthMarginDefault(context, "0");
                LauncherPrefs.setDockWidthMargin(context, "0");
            } else {
                LauncherPrefs.setDockWidthMarginDefault(context, "2");
                LauncherPrefs.setDockWidthMargin(context, "2");
            }
        }
        final int configDockSize = res.getInteger(R.integer.config_dock_size);


        // Dock icon size in dp: the dock size preference times config_dock_size, with the same two
        // 1.12 boosts as the icon size.
        dockSize = LauncherPrefs.getDockIconSize(context) * configDockSize;

        if (!isTablet) {
            double length = Math.sqrt((double) (awidth * awidth + awidthPadding * awidthPadding));
            double per1 = length / dm.xdpi;

            if ((float) per1 > 5.5f) {
                dockSize *= 1.12;
            }
            if (Build.MODEL != null && (Build.MODEL.startsWith("Nexus") || Build.MODEL.startsWith("Pixel")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dockSize *= 1.12;
            }
        }

        dockSizePx = DensityUtils.dpToPx(dockSize, dm);

        // Truncates, so 5 rows give 2.
        halfRowCount = (int) ((rowCount / 2.0f));
        // true lets loadDimensions store default drawer grid sizes when they are unset.
        loadDimensions(res,awidth,awidthPadding, aheight, aheightPadding,context,true);


        // Set here for every orientation; loadDimensions sets these only in portrait.
        searchBarMaxWidth =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
        searchBarHeight =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);

        // Capped at the available width, e.g. a maximum of 800 on a 720 px width gives 720.
        searchBarWidth = Math.min(searchBarMaxWidth, availWidth);
        searchBarRowHeight = searchBarHeight + (edgeMargin * 2);

        Paint s = new Paint();

        int tpx=textSizePx;
        s.setTextSize(tpx);

        // Font metrics of the label paint at textSizePx; bottom - top is the full line height,
        // rounded up and added below the icon to form a row.
        Paint.FontMetrics st = s.getFontMetrics();

        int rowHeight = cellSize + ((int) Math.ceil(st.bottom - st.top));

        int cellWidth =cellSize;

        iconWidth = cellWidth;

        cellHeight = rowHeight;

        Rect pad = getWorkspacePadding(isLandscape ? Surface.ROTATION_0 : Surface.ROTATION_90);

        // Check to see if the workspace can actually fit in the available height

        int contentUsedHeight = (int) (rowHeight * columnCount) + pad.top + pad.bottom;

        // If the rows plus top and bottom padding exceed availHeight, the overflow is spread over
        // the rows, rounded up, and taken from the cell: rows of 200 px, columnCount 5 and padding
        // 300 need 1300, so with availHeight 1200 each cell loses ceil(100 / 5) = 20 px and the
        // total becomes 1200.
        if (contentUsedHeight > availHeight) {
            int extraHeight = (int) (contentUsedHeight - availHeight);
            int reductionPerCell = (int) Math.ceil(extraHeight / (columnCount));
            cellSize -=  reductionPerCell;
            // iconSize goes back to dp so it matches the shrunk cell.
            iconSize = cellSize / dm.density;
            rowHeight =  cellSize + ((int) Math.ceil(st.bottom - st.top));
            cellWidth = cellSize ;

            iconWidth = cellWidth;
            cellHeight = rowHeight;
        }
        // The icons are drawn at the cell's size, so the icon scale reaches them
        FeatureFlags.setIconSize(cellSize);


        float scaledHeight = scaleForMode(LauncherPrefs.getDockHeight(context));

        // Recomputes hotseatHeight from the final cellSize, replacing the loadDimensions value
        // without its orientation or tall-screen checks. With cellSize 150, edgeMargin 16,
        // textSizePx 36 and factor 1, labels give 150 + 36 + 64 = 250 and no labels 150 + 32 =
        // 182.
        if (LauncherPrefs.isDockIconLabelEnabled(context)) {
            int c = cellSize;
            hotseatHeight = (int)(c + textSizePx + (4 * edgeMargin) * scaledHeight);
            iconTop =c;
            iconBottom = c + (int)(Math.ceil(st.bottom - st.top));
        } else {
            int c = cellSize;
            hotseatHeight = (int)(c + (2 * edgeMargin) * scaledHeight);
            iconTop =c;
            iconBottom = c;
        }

        // The dock height stored for the sidebar includes both indicators plus one edgeMargin
        // above and below.
        int rsHotseatHeight = (hotseatHeight + pageIndicatorHeight+hotseatIndicatorHeight);
        LauncherPrefs.setSidebarHotseatHeight(context,rsHotseatHeight + (edgeMargin*2));

        // Recomputed from the final iconWidth and cellHeight, which were still 0 when
        // loadDimensions computed these spacings.
        overviewSpacing1 = edgeMargin*3 + iconWidth;
        overviewSpacing2 = (int)(edgeMargin*1.5f) + cellHeight;

        overviewInset = -edgeMargin;
        // -overviewInset * 2 equals 2 * edgeMargin.
        overviewSpacing3 = -overviewInset * 2 + cellSize;

        // Each label size is textSizeScale times its own preference: desktop for labelTextSize,
        // drawer for labelLineHeight, and folder for labelPadding, which also becomes
        // folderTextSize below.
        labelTextSize = this.textSizeScale * LauncherPrefs.getDesktopTextSize(context);
        labelLineHeight = this.textSizeScale * LauncherPrefs.getDrawerTextSize(context);
        labelSpacing = labelLineHeight * (float) 0.9;
        labelBaseline = labelLineHeight;

        labelPadding = this.textSizeScale * LauncherPrefs.getFolderTextSize(context);

        final float folderIconScale = LauncherPrefs.getFolderIconScale(context);

        // Only a folder icon scale above 1 widens the spacings; the int compound assignment
        // truncates, e.g. 200 × 1.25 = 250.
        if (folderIconScale > 1f) {

            overviewSpacing1 *= folderIconScale;
            overviewSpacing2 *= folderIconScale;

        }

        int font = LauncherPrefs.getThemeAllIconFontIndex(context);

        // Migrates a stored font index: 1 to 3 become a system sans serif descriptor and any other
        // nonzero index the default one; the descriptor is saved as the selected font and the
        // index is reset to "0", so this runs again only if the index is set again.
        if(font!=0){
            String fontFamily;
            switch (font) {
                case 1:
                    fontFamily = "SANS_SERIF;Light;system;null;null;";
                    break;
                case 2:
                    fontFamily = "SANS_SERIF;Condensed;system;null;null;";
                    break;
                case 3:
                    fontFamily = "SANS_SERIF;Thin;system;null;null;";
                    break;
                case 0:
                default:
                    fontFamily = "DEFAULT;NORMAL;system;null;null;";
                    break;
            }

            LauncherPrefs.setThemeSelectFont(context, fontFamily);

            LauncherPrefs.setThemeAllIconFont(context, "0");
        }

        labelTypeface = FontScanner.getTypeface(context);
        labelFontStyle = FontScanner.getFontStyle(context);
        labelTypefaceStyle = labelFontStyle;

        widthPx = screenWidth;
        iconTextSize = labelTextSize;
        folderTextSize = labelPadding;
        // Folder cells are one edgeMargin larger than the workspace cell in each direction, and
        // edgeMargin is also the gap between them.
        folderCellWidthPx = iconWidth + edgeMargin;
        folderCellHeightPx = cellHeight + edgeMargin;
        folderCellGap = edgeMargin;
        numFolderColumns = LauncherPrefs.getMaxFolderGridColumn(context);
        minFolderMargin = edgeMargin * 2;
        negEdgeMargin = -edgeMargin;
        // Bitmap.createBitmap rejects a width or height of 0 or less, so each side is held at 1 px
        // or more.
        fallbackIcon = Bitmap.createBitmap(Math.max(1, cellSize), Math.max(1, cellSize), Bitmap.Config.ARGB_8888);
        fallbackIconColor = res.getColor(R.color.quantum_panel_bg_color);


        statusBarOffset = 0;
        if(LauncherPrefs.isNotificationBarHidden(context) && LauncherPrefs.isTransparentStatusBarClone(context)) {
            statusBarOffset = GestureActions.getStatusBarHeight(context)-edgeMargin;
        }
    }

    /**
     * The workspace step runs before the dock and indicators because computeWorkspaceRect may zero
     * hotseatHeight when the dock is disabled; the dock height, page indicator margin and overview
     * padding then use 0. With notifyListeners false the callbacks are skipped.
     */
    public void layout(Launcher launcher, boolean notifyListeners) {
        boolean verticalBar = isVerticalBarLayout();
        // Reset on each layout: with the notification bar hidden it is 2 * edgeMargin, so the
        // search bar top padding of 2 * edgeMargin - statusBarInset comes down to statusBarOffset
        // alone.
        statusBarInset = 0;
        if (LauncherPrefs.isNotificationBarHidden(launcher)) {
            statusBarInset = edgeMargin * 2;
        }
        // Search bar styles 3 and 4 are the side styles; in portrait with the bar enabled they
        // drop the workspace side padding and give the search bar right padding only.
        boolean sideSearchBarStyle = LauncherPrefs.getSearchBarStyle(launcher) == 3
                || LauncherPrefs.getSearchBarStyle(launcher) == 4;
        boolean searchBarEnabled = LauncherPrefs.isSearchBarEnabled(launcher);

        // Search bar
        View searchBar = launcher.getSearchBar();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) searchBar.getLayoutParams();
        // In the vertical bar layout the search bar is a full-height column, searchBarRowHeight
        // wide, at the top left.
        if (verticalBar) {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.width = searchBarRowHeight;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            searchBar.setPadding(0, edgeMargin * 2 - statusBarInset + statusBarOffset, 0, edgeMargin * 2);
        } else {
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.width = searchBarWidth;
            lp.height = searchBarRowHeight + statusBarOffset;
            Rect padding = getWorkspacePadding(isLandscape ? Surface.ROTATION_0 : Surface.ROTATION_90);
            // Otherwise the horizontal search bar takes its left and right padding from
            // getWorkspacePadding, and statusBarInset as its bottom padding.
            if (sideSearchBarStyle && searchBarEnabled && !isLandscape) {
                searchBar.setPadding(0, 0, padding.right, 0);
            } else {
                searchBar.setPadding(padding.left, edgeMargin * 2 - statusBarInset + statusBarOffset,
                        padding.right, statusBarInset);
            }
        }
        searchBar.setLayoutParams(lp);

        View searchBarContainer = launcher.getSearchBarContainer();
        ViewGroup.LayoutParams containerLp = searchBarContainer.getLayoutParams();
        containerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        containerLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        searchBarContainer.setLayoutParams(containerLp);

        View voiceButtonProxy = launcher.findViewById(R.id.voice_button_proxy);
        if (voiceButtonProxy != null && !verticalBar) {
            FrameLayout.LayoutParams proxyLp = (FrameLayout.LayoutParams) voiceButtonProxy.getLayoutParams();
            proxyLp.gravity = Gravity.TOP | Gravity.END;
            // The proxy covers the strip right of the centred search bar plus two cells:
            // availWidth 1080, searchBarWidth 800 and cellSize 150 give 140 + 300 = 440.
            proxyLp.width = (availWidth - searchBarWidth) / 2 + cellSize * 2;
            proxyLp.height = searchBarRowHeight;
        }

        // Workspace
        View workspace = launcher.findViewById(R.id.workspace);
        FrameLayout.LayoutParams workspaceLp = (FrameLayout.LayoutParams) workspace.getLayoutParams();
        workspaceLp.gravity = Gravity.CENTER;
        Rect padding = getWorkspacePadding(isLandscape ? Surface.ROTATION_0 : Surface.ROTATION_90);
        computeWorkspaceRect(isLandscape ? Surface.ROTATION_0 : Surface.ROTATION_90, padding, launcher, workspaceLp);
        workspace.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        // Side search bar styles in portrait clear the workspace's left and right padding.
        if (!isLandscape && sideSearchBarStyle) {
            workspace.setPadding(0, padding.top, 0, padding.bottom);
        }
        workspace.setLayoutParams(workspaceLp);

        // Hotseat
        Hotseat hotseat = (Hotseat) launcher.findViewById(R.id.hotseat);
        // A disabled dock is hidden, but its layout params are still set below.
        if (!LauncherPrefs.isDockEnabled(launcher)) {
            hotseat.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams hotseatLp = (FrameLayout.LayoutParams) hotseat.getLayoutParams();
        hotseatScale = hotseatScaleForMode(LauncherPrefs.getDockWidthMargin(launcher));
        ViewConfiguration.get(launcher).hasPermanentMenuKey();
        // In the vertical bar layout the dock is a full-height column on the right, hotseatHeight
        // wide.
        if (verticalBar) {
            hotseatLp.width = hotseatHeight;
            hotseatLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            hotseatLp.gravity = Gravity.RIGHT;
        } else if (isTablet) {
            // Align the hotseat icons with the workspace columns
            float usableWidth = availWidth - edgeMargin * 2;
            // gapWidth is half the free space per gap around rowCount icons; extraGap spreads over
            // hotseatCount - 1 gaps whatever part of a workspace row's span the dock icons
            // (iconTop, i.e. cellSize, each) don't fill. availWidth 1600, edgeMargin 16, iconWidth
            // 150, rowCount 5 and 5 dock icons give gap (1568 - 750) / 12 = 68, extra (272 + 750 -
            // 750) / 4 = 68, and side padding (32 + 68 + 68) × hotseatScale = 168.
            int gapWidth = (int) ((usableWidth - iconWidth * rowCount) / ((rowCount + 1.0f) * 2.0f));
            int extraGap = (int) Math.max(0.0f,
                    ((int) ((rowCount - 1.0f) * gapWidth + iconWidth * rowCount) - iconTop * hotseatCount)
                            / (hotseatCount - 1.0f));
            hotseatLp.gravity = Gravity.BOTTOM;
            hotseatLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            hotseatLp.height = hotseatHeight;
            hotseat.setPadding((int) ((edgeMargin * 2 + gapWidth + extraGap) * hotseatScale), 0,
                    (int) ((edgeMargin * 2 + gapWidth + extraGap) * hotseatScale), edgeMargin * 2);
        } else {
            hotseatLp.gravity = Gravity.BOTTOM;
            hotseatLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            hotseatLp.height = hotseatHeight;
        }
        hotseat.setLayoutParams(hotseatLp);

        // Page indicator
        View pageIndicator = launcher.findViewById(R.id.page_indicator);
        if (pageIndicator != null) {
            FrameLayout.LayoutParams indicatorLp = (FrameLayout.LayoutParams) pageIndicator.getLayoutParams();
            // A hidden desktop indicator keeps its view but is sized 0 × 0.
            if (LauncherPrefs.isDesktopIndicatorHidden(launcher)) {
                indicatorLp.width = 0;
                indicatorLp.height = 0;
            } else {
                indicatorLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                indicatorLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                indicatorLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (!verticalBar) {
                    Launcher.updatePageIndicatorState();
                    // Sits just above the dock; this is 0 when computeWorkspaceRect found the dock
                    // disabled.
                    indicatorLp.bottomMargin = hotseatHeight;
                }
            }
            pageIndicator.setLayoutParams(indicatorLp);
        }

        View hotseatPageIndicator = launcher.findViewById(R.id.hotseat_page_indicator);
        if (hotseatPageIndicator != null) {
            // Hidden when the dock is disabled or in the vertical bar layout; otherwise pinned
            // full width, 3 px above the bottom.
            if (!LauncherPrefs.isDockEnabled(launcher)) {
                hotseatPageIndicator.setVisibility(View.GONE);
            }
            if (verticalBar) {
                hotseatPageIndicator.setVisibility(View.GONE);
            } else {
                FrameLayout.LayoutParams indicatorLp = (FrameLayout.LayoutParams) hotseatPageIndicator.getLayoutParams();
                indicatorLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                indicatorLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                indicatorLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                indicatorLp.bottomMargin = 3;
                hotseatPageIndicator.setLayoutParams(indicatorLp);
            }
        }

        // Overview panel
        if (!isLandscape) {
            // Portrait only: the overview panel's vertical padding comes from the height left
            // after dock, status bar, navigation bar and page indicator, shrunk by
            // config_workspaceOverviewEditModeShrinkPercentage.
            View overviewPanel = launcher.findViewById(R.id.overview_panel);
            int overviewHotseatHeight = hotseatHeight;
            Resources resources = launcher.getResources();
            // getIdentifier returns 0 when the system dimen is missing, which leaves the status
            // bar height at 0.
            int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight;
            if (statusBarId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(statusBarId);
            } else {
                statusBarHeight = 0;
            }
            int availableSpace = screenHeight - overviewHotseatHeight - statusBarHeight;
            int navBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int navBarHeight;
            if (navBarId > 0) {
                // The navigation bar counts only if the framework's config_showNavigationBar is
                // true; a missing resource counts as no bar.
                int showNavBarId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
                boolean hasNavBar = showNavBarId > 0 ? resources.getBoolean(showNavBarId) : false;
                // The emulator property overrides the resource value
                try {
                    // Reads the qemu.hw.mainkeys system property by reflection: "1" forces no
                    // navigation bar and "0" forces one; any other value or a failed lookup keeps
                    // the resource value.
                    Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                    String mainKeys = (String) systemProperties.getMethod("get", String.class)
                            .invoke(systemProperties, "qemu.hw.mainkeys");
                    if ("1".equals(mainKeys)) {
                        hasNavBar = false;
                    } else if ("0".equals(mainKeys)) {
                        hasNavBar = true;
                    }
                } catch (Exception e) {}
                if (hasNavBar) {
                    navBarHeight = resources.getDimensionPixelSize(navBarId);
                } else {
                    navBarHeight = 0;
                }
            } else {
                navBarHeight = 0;
            }
            // With screenHeight 2000, dock 200, status bar 60, navigation bar 120, indicator 40,
            // shrink 50 %, cellSize 150 and an offset dimen of 0: pageSpace 1580, shrunk 790,
            // pageMargin 395, pageOffset -605 + 60 = -545, and the padding is (395 + 200 - 150 +
            // 272) / 2 = 358.
            int pageSpace = availableSpace - navBarHeight - pageIndicatorHeight;
            int shrunkPageSpace = (int) (resources.getInteger(R.integer.config_workspaceOverviewEditModeShrinkPercentage)
                    / 100.0F * pageSpace);
            int pageMargin = (pageSpace - shrunkPageSpace) / 2;
            int pageOffset = resources.getDimensionPixelSize(R.dimen.overview_mode_page_offset)
                    - (screenHeight - shrunkPageSpace) / 2 + statusBarHeight;
            // Without a dock the offset grows by half with integer division: -545 becomes -545 +
            // -272 = -817.
            int adjustedOffset = !LauncherPrefs.isDockEnabled(launcher) ? pageOffset + pageOffset / 2 : pageOffset;
            int verticalPadding = (pageMargin + overviewHotseatHeight - cellSize - adjustedOffset / 2) / 2;
            overviewPanel.setPadding(0, verticalPadding, 0, verticalPadding);
        }

        if (notifyListeners) {
            // Iterates from the end, so a listener that removes itself in onInsetsChanged doesn't
            // shift the entries still to be called.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onInsetsChanged();
            }
        }
    }

    public void removeListener(InsetListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Reference profile: only the position, grid counts, icon size, text scale, dock icon count
     * and dock size are set. An even hotseat count throws unless
     * AppsCustomizePagedView.suspendUpdates is set; the float remainder means 4 throws while 5 or
     * 4.5 pass.
     */
    DeviceProfile(String n, float w, float h, float r, float c, float is, float its,
                  float his, float dizeDp) {
        if(!AppsCustomizePagedView.suspendUpdates)
        {
            if (his % 2 == 0)
                throw new RuntimeException("All Device Profiles must have an odd number of hotseat spaces");
        }
        posX = w;
        posY = h;

        columnCount = r;
        rowCount = c;

        // The dock grid takes its row count from columnCount and its column count from rowCount,
        // both truncated.
        hotseatRowCount = (int) columnCount;
        hotseatColumnCount = (int) rowCount;

        iconSize = is;
        textSizeScale = its;
        hotseatCount = his;

        dockSize = dizeDp;

    }




    public void addListener(InsetListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Square root of what CommonUtils.scaleAndOffset returns for the two y values, their
     * difference and the squared x difference.
     */
    private float distance(PointF p1, PointF p2)
    {
        return (float) Math.sqrt(
                CommonUtils.scaleAndOffset(p2.y, p1.y, p2.y-p1.y,(p2.x-p1.x) * (p2.x-p1.x)));
    }

    /**
     * Weight is 1 / distance^weighting: with weighting 5 a point at distance 2 weighs 1/32 and one
     * at distance 1 weighs 1; distance 0 gives positive infinity, which the constructor takes as
     * an exact match.
     */
    private float inverseDistanceWeight(PointF p1, PointF p2, float weighting)
    {
        float distance = distance(p1, p2);

        return distance == 0f ? Float.POSITIVE_INFINITY : (float) (1 / Math.pow(distance, weighting));
    }

    /**
     * Returns the smallest bucket whose 48 dp, i.e. dpi × 0.3 px, exceeds cellSize: the loop walks
     * down and each qualifying bucket overwrites the result. cellSize 100 qualifies 480 (144 px)
     * and 640 (192 px) and returns 480; cellSize 192 or more qualifies none and returns 640.
     */
    public static int pickDensityDpi(int cellSize) {
        final int[] densityBuckets = new int[] {
                120, 160, 213, 240, 320, 480, 640
        };

        int cellDefensity=640;

        for (int i = densityBuckets.length-1; i >= 0; i--) {
            float percaent = 48.0f;

            float scale = 160;

            int dt = densityBuckets[i];

            float ddt=(float)dt;

            float all = ddt * percaent / scale;

            if (all > cellSize) {
                cellDefensity = dt;
            }
        }
        return cellDefensity;
    }

    /**
     * Integer division that returns the numerator unchanged when the denominator is 0, e.g. (7, 2)
     * gives 3 and (7, 0) gives 7.
     */
    public static int safeDivide(int numerator, int denominator)
    {
        return denominator == 0 ? numerator : numerator / denominator;
    }

    /**
     * Behaves exactly like safeDivide, including returning the numerator for a zero denominator.
     */
    public static int safeDivideOrZero(int numerator, int denominator)
    {
        return denominator == 0 ? numerator : numerator / denominator;
    }

    /**
     * True when neither tablet flag from the resources is set.
     */
    boolean isPhoneLayout() {
        return !isTablet && !isLargeTablet;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public boolean isVerticalBarLayout() {
        return isLandscape && transposeLayout;
    }

    /**
     * The landscape padding's left is searchBarRowHeight and its right is hotseatHeight, and the
     * left workspace inset moves from one to the other: 100, 200 and an inset of 48 give {52,
     * 248}.
     */
    public final int[] getLandscapeHorizontalInsets() {
        if (!isVerticalBarLayout()) {
            return new int[]{0, 0};
        }
        Rect padding = getWorkspacePadding(Surface.ROTATION_0);
        int[] insets = new int[2];
        int insetLeft = workspaceInsets.left;
        insets[0] = padding.left - insetLeft;
        insets[1] = padding.right + insetLeft;
        return insets;
    }

    /**
     * Total horizontal padding as x and total vertical padding as y, e.g. left 24, right 24, top
     * 100, bottom 250 give (48, 350).
     */
    public Point getPadding(int rotation) {
        Rect wPadding = getWorkspacePadding(rotation);
        return new Point(wPadding.left + wPadding.right, wPadding.top + wPadding.bottom);
    }

    /**
     * Dock height multiplier: a preference of 2 or 3 returns itself, and any other value returns
     * 1.
     */
    private float scaleForMode(int dockHeight) {
        float toRet = 1;
        if (dockHeight == 2) {
            toRet = 2;
        } else if (dockHeight == 3) {
            toRet = 3;
        }
        return toRet;
    }

    /**
     * Maps the dock width margin preference 0 to 0, 1 to 0.5 and 3 to 1.5; any other value gives
     * 1.
     */
    private float hotseatScaleForMode(int dockHeight) {
        float toRet = 1;
        if (dockHeight == 0) {
            toRet = 0;
        } else if (dockHeight == 1) {
            toRet = 0.5f;
        } else if (dockHeight == 3) {
            toRet = 1.5f;
        }
        return toRet;
    }

    /**
     * Desktop margin multiplier: 0 for mode 0, 2 for mode 2 and 1 otherwise; computeWorkspaceRect
     * squares it, so margins come out 0, 4 or 1 times the base.
     */
    private float workspaceScaleForMode(int mode) {
        float toRet = 1;
        if (mode == 0) {
            toRet = 0;
        } else if (mode == 2) {
            toRet = 2;
        }
        return toRet;
    }
    /**
     * Dock height in px, set by loadDimensions, replaced by the constructor, and set to 0 by
     * computeWorkspaceRect when the dock is disabled.
     */
    int hotseatHeight;

    /**
     * Returns the held Rect itself, so a caller's changes to it alter this profile's insets.
     */
    public Rect getWorkspaceInsets() {
        return workspaceInsets;
    }


    /**
     * Returns the workspace padding in the specified orientation.
     */
    Rect getWorkspacePadding(int orientation) {
        // Plain padding without the user's margin settings, which computeWorkspaceRect applies.
        Rect padding = new Rect();
        // Landscape with transposeLayout: search bar column on the left, dock column on the right,
        // one edgeMargin at top and bottom.
        if (orientation == Surface.ROTATION_0 && transposeLayout) {
            int left = searchBarRowHeight;
            int wHeight = hotseatHeight;
            padding.set(left,edgeMargin,wHeight,edgeMargin);
        }else {
            if (isTablet) {
                // Pad the left and right of the workspace to ensure consistent spacing
                // between all icons
                // The amount of padding is determined by the minimum padding required to fit
                // all the columns in the screen with a default margin.
                int workspaceSpace = orientation == Surface.ROTATION_0 ? Math.max(availWidth, screenHeight) : Math.min(availWidth, screenHeight);
                // Side padding adds to edgeMargin half the free space per gap around rowCount
                // icons, across the larger (landscape) or smaller (portrait) of availWidth and
                // screenHeight: 1600 px, edgeMargin 16, iconWidth 150 and rowCount 5 give 16 +
                // (1600 - 32 - 750) / 12 = 16 + 68 = 84.
                float edgePadding = (edgeMargin * 2);
                float rw = (iconWidth * rowCount);
                float workspaceSpacePx = workspaceSpace;
                float r2eb = rowCount + 1;

                int delSpace = (int) ((workspaceSpacePx - edgePadding - rw) / (2.0f * r2eb));

                int wEdgeMargin = edgeMargin + delSpace;

                int editPageIndicatorHeight = pageIndicatorHeight;


                int hotseatIndicatorHeight1 = hotseatIndicatorHeight;
                int editHotseatHeight = hotseatHeight;
                int editWEdgeMargin = wEdgeMargin;
                padding.set(editWEdgeMargin,searchBarRowHeight,editWEdgeMargin,editHotseatHeight + editPageIndicatorHeight + hotseatIndicatorHeight1);
            } else {
                // Phones use 2 * edgeMargin on each side minus the default widget padding on that
                // side, e.g. 32 - 8 = 24; the bottom holds the dock and both indicators.
                int rRCLeft = doubleMargin - defaultPadding.left;

                int rRCBottom = hotseatHeight + pageIndicatorHeight +hotseatIndicatorHeight;

                int rRCRight = doubleMargin - defaultPadding.right;
                padding.set(rRCLeft, searchBarRowHeight, rRCRight,rRCBottom);
            }
        }
        return padding;
    }

    /**
     * Fills the workspace padding from the user's margin settings and adjusts the layout params.
     */
    private Rect computeWorkspaceRect(int orientation, Rect padding, Launcher launcher, FrameLayout.LayoutParams lp) {
        boolean transposed = orientation == Surface.ROTATION_0 && transposeLayout;
        boolean searchBarEnabled = LauncherPrefs.isSearchBarEnabled(launcher);
        // Both scales are squared below, giving 0, 1 or 4 margins, and scale² - 1 gives -1, 0 or 3
        // extra margins next to searchBarRowHeight.
        float horizontalScale = workspaceScaleForMode(LauncherPrefs.getDesktopHorizontalMargin(launcher));
        float verticalScale = workspaceScaleForMode(LauncherPrefs.getDesktopVerticalMargin(launcher));
        // -1 cancels the phone bottom's verticalScale term at scale 1; it becomes 0 only when both
        // the dock and the desktop indicator are off, leaving verticalScale margins at the bottom.
        float bottomScaleOffset = -1.0f;
        if (LauncherPrefs.isDesktopIndicatorHidden(launcher)) {
            pageIndicatorHeight = 0;
            hotseatIndicatorHeight = 0;
        }
        // In the transposed layout the side margins restart from 0 on each call before the += and
        // -= below.
        if (transposed) {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        }
        if (!LauncherPrefs.isDockEnabled(launcher)) {
            // These margins are changed with += and -=, so they build on the values reset
            // above.
            if (transposed) {
                // Moves the workspace toward the right, into the dock column's space, using
                // hotseatHeight before it is zeroed on the next line; on a later call it is
                // already 0 unless loadDimensions has set it again.
                lp.rightMargin -= hotseatHeight / 3;
                lp.leftMargin += hotseatHeight / 3;
            }
            hotseatHeight = 0;
            if (LauncherPrefs.isDesktopIndicatorHidden(launcher)) {
                bottomScaleOffset = 0.0f;
            }
        }
        // Without a search bar and with the notification bar hidden, the top loses the full status
        // bar height instead of 2 * edgeMargin.
        if (LauncherPrefs.isNotificationBarHidden(launcher) && !LauncherPrefs.isSearchBarEnabled(launcher)) {
            statusBarInset = GestureActions.getStatusBarHeight(launcher);
        }
        if (transposed) {
            // Only phones reserve room for the navigation bar
            int navBarHeight;
            // Reserves the app's navigation_bar_height at the right; tablets get 0, and a failed
            // lookup also gives 0.
            try {
                navBarHeight = launcher.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
                if (isTablet || isLargeTablet) {
                    navBarHeight = 0;
                }
            } catch (Exception e) {
                navBarHeight = 0;
            }
            // With searchBarRowHeight 120, edgeMargin 16, both scales 1, no inset or offset, dock
            // 200, navigation bar 96 and indicator 40, the padding is left 120, top 16, right 312,
            // bottom 56.
            if (searchBarEnabled) {
                padding.set(searchBarRowHeight + (int) ((horizontalScale * horizontalScale - 1.0f) * edgeMargin),
                        (int) (edgeMargin * verticalScale * verticalScale - statusBarInset + statusBarOffset),
                        (int) (edgeMargin * horizontalScale * horizontalScale + hotseatHeight) + navBarHeight,
                        (int) (edgeMargin * verticalScale * verticalScale) + pageIndicatorHeight);
            } else {
                // Without a search bar the margins move the workspace toward the left, and the
                // left padding holds only the scaled margin.
                lp.rightMargin += searchBarRowHeight / 3;
                lp.leftMargin -= searchBarRowHeight / 3;
                padding.set((int) (edgeMargin * horizontalScale * horizontalScale),
                        (int) (edgeMargin * verticalScale * verticalScale - statusBarInset + statusBarOffset),
                        (int) (edgeMargin * horizontalScale * horizontalScale + hotseatHeight) + navBarHeight,
                        (int) (edgeMargin * verticalScale * verticalScale) + pageIndicatorHeight);
            }
        } else if (isTablet) {
            float margin = edgeMargin;
            // Tablet sides are edgeMargin times the squared horizontal scale; the bottom holds the
            // dock and both indicators.
            int side = (int) (margin * horizontalScale * horizontalScale);
            if (searchBarEnabled) {
                padding.set(side,
                        searchBarRowHeight + (int) ((verticalScale * verticalScale - 1.0f) * margin) - statusBarInset + statusBarOffset,
                        side, hotseatHeight + pageIndicatorHeight + hotseatIndicatorHeight);
            } else {
                padding.set(side, (int) (margin * verticalScale * verticalScale) - statusBarInset + statusBarOffset,
                        side, hotseatHeight + pageIndicatorHeight + hotseatIndicatorHeight);
            }
        } else {
            // The phone margin is 2 * edgeMargin minus the default widget padding's left side,
            // used on both sides: edgeMargin 16, padding 8 and horizontal mode 2 give 24 × 4 = 96
            // per side.
            float margin = doubleMargin - defaultPadding.left;
            int side = (int) (margin * horizontalScale * horizontalScale);
            int top;
            if (searchBarEnabled) {
                top = searchBarRowHeight + (int) ((verticalScale * verticalScale - 1.0f) * margin);
            } else {
                top = (int) (margin * verticalScale * verticalScale);
            }
            // The bottom adds (verticalScale + bottomScaleOffset) margins: mode 1 with the dock on
            // adds none, and mode 2 adds one margin, e.g. 24.
            padding.set(side, top - statusBarInset + statusBarOffset, side,
                    hotseatHeight + pageIndicatorHeight + hotseatIndicatorHeight
                            + (int) ((verticalScale + bottomScaleOffset) * margin));
        }
        return padding;
    }

    /**
     * Stores orientation, tablet flags and the four screen sizes, then derives the dock height,
     * drawer row limit, column count, overview spacings and folder preview padding from cellSize,
     * textSizePx and edgeMargin, which must be set first. With isSearchBarOffsetSet true it also
     * writes default drawer grid sizes when any stored one is 0.
     */
    void loadDimensions(Resources res, int awidth, int awidthPadding,int aheight,int aheightPadding,Context context, boolean isSearchBarOffsetSet) {
        Configuration configuration = res.getConfiguration();
        isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        isTablet = res.getBoolean(R.bool.is_tablet);
        isLargeTablet = res.getBoolean(R.bool.is_large_tablet);

        availWidth = awidth;
        screenHeight = awidthPadding;
        screenWidth= aheight;
        availHeight = aheightPadding;

        hotseatScale = hotseatScaleForMode(LauncherPrefs.getDockWidthMargin(context));

        Paint s = new Paint();
        int tpx=textSizePx;
        s.setTextSize(tpx);
        Paint.FontMetrics st = s.getFontMetrics();

        int rpxCellHeight=cellSize;

        float hotseatScaledHeight = scaleForMode(LauncherPrefs.getDockHeight(context));


        // Dock labels count only in portrait. Otherwise a tall screen raises the dock height
        // factor by 1.4: cellSize 150, edgeMargin 16 and factor 1 give 150 + 32 × 1.4 = 194 px.
        if (LauncherPrefs.isDockIconLabelEnabled(context) && !isLandscape) {
            int c = cellSize;
            hotseatHeight = (int)(c + textSizePx + (4 * edgeMargin) * hotseatScaledHeight);
            iconTop =c;
            iconBottom = c + (int)(Math.ceil(st.bottom - st.top));
        } else {
            final int configCellSize = rpxCellHeight;
            if(FeatureFlags.isTallScreen(context)){
                hotseatScaledHeight =  hotseatScaledHeight * 1.4f;
            }
            hotseatHeight = (int)(configCellSize + (2 * edgeMargin) * hotseatScaledHeight);
            iconTop =configCellSize;
            iconBottom = configCellSize;
        }


        hotseatScale = hotseatScaleForMode(LauncherPrefs.getDockWidthMargin(context));


        Rect pLeft = getWorkspacePadding(isLandscape ? Surface.ROTATION_0 : Surface.ROTATION_90);

        int paginiPadding = res.getDimensionPixelSize(R.dimen.apps_customize_page_indicator_offset);
        int tabHeight = res.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_height);
        tabHeight = tabHeight + res.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_margin_top);

        // Landscape row limit: the available height minus tab bar, indicator offset and four
        // margins, divided by a row of cellSize, label and two margins, e.g. (1000 - 100 - 20 -
        // 64) / (32 + 36 + 150) = 816 / 218 = 3.
        if (isLandscape) {

            int heightShift = availHeight;
            int lastTableChildStroke = edgeMargin * (4);
            int emiPadding = (edgeMargin * 2);
            int lastEmptableChildHeight = (emiPadding + (textSizePx + cellSize));

            maxCellRows = (heightShift - tabHeight - paginiPadding - lastTableChildStroke) / lastEmptableChildHeight;
        } else {
            // Portrait allows one row more than columnCount and refreshes the search bar sizes.
            maxCellRows = (int) columnCount + 1;

            searchBarMaxWidth =
                    res.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
            searchBarHeight =
                    res.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);

            searchBarWidth = Math.min(searchBarMaxWidth, availWidth);
            searchBarRowHeight = searchBarHeight + (edgeMargin * (2));
        }

        int workSpaceSize= screenWidth - pLeft.left - pLeft.right;
        int maxPaddingSpace=(edgeMargin * 2);
        // With edgeMargin 16, cellSize 150, screenWidth 1080 and side padding 24 each: (1080 - 48
        // - 32) / (150 + 32) = 1000 / 182 = 5 columns.
        cellCols = (workSpaceSize - maxPaddingSpace) / (rpxCellHeight + maxPaddingSpace);

        overviewSpacing3 = -overviewInset * 2 + rpxCellHeight;
        overviewSpacing1 = edgeMargin*3 + iconWidth;
        overviewSpacing2 = (int)(edgeMargin*1.5f) + cellHeight;

        // Landscape phones shrink all three spacings to 90 %, truncated to int.
        if (isLandscape && !isTablet) {
            overviewSpacing3 *= 0.9f;
            overviewSpacing1 *= 0.9f;
            overviewSpacing2 *= 0.9f;

        }


        // getDimension gives a float, which is truncated here.
        folderPreviewPadding = (int) res.getDimension(R.dimen.folder_clip_preview_padding);
        // Store default drawer grid sizes when any of them is still unset
        if(isSearchBarOffsetSet && (LauncherPrefs.getIntPref(context,"pref_drawer_grid_row_sizepref_default_size")==0
                || LauncherPrefs.getIntPref(context,"pref_drawer_grid_cloumn_sizepref_default_size")==0
                || LauncherPrefs.getIntPref(context,"pref_drawer_landscape_grid_row_sizepref_default_size")==0
                || LauncherPrefs.getIntPref(context,"pref_drawer_landscape_grid_cloumn_sizepref_default_size")==0)){
            // Phones start at 5 rows by 4 columns, with a sixth row on large or tall screens; the
            // landscape counts are how many icon rows and columns fit the screen.
            if(isPhoneLayout()){
                drawerRows= 5;
                drawerCols = 4;

                if(FeatureFlags.isLargePhone(context) || FeatureFlags.isTallScreen(context)){
                    drawerRows++;
                }

                drawerLandRows = ((screenWidth
                            - tabHeight - paginiPadding
                            - (edgeMargin*(4)))
                            / (edgeMargin*2 + (textSizePx+cellSize)));
                    drawerLandCols = (int) ((availHeight -
                            pLeft.top - pLeft.bottom - (edgeMargin*2)) / (edgeMargin*2+(cellSize)));

            }else{
                // Large tablets use a fixed 6 × 5 and a landscape 5 × 6; other tablets derive from
                // the desktop grid, e.g. columnCount 5 and rowCount 6 give 5 × 5 and a landscape 4
                // × 6.
                if(isLargeTablet){
                    drawerRows=6;
                    drawerCols=5;

                    drawerLandRows=5;
                    drawerLandCols=drawerRows;
                } else {
                    drawerRows = (int) columnCount;
                    drawerCols = (int) rowCount -1;

                    drawerLandRows = (int) drawerCols;
                    drawerLandCols = (int) drawerRows;

                    drawerLandRows--;
                    drawerLandCols++;
                }
            }
            // Portrait rows are raised to at least 5. A computed 0 isn't written, so that key
            // stays 0 and the check above runs again on the next call.
            if(drawerRows!= 0) {
                if(drawerRows <5){
                    drawerRows=5;
                }
                LauncherPrefs.setIntPref(context,"pref_drawer_grid_row_sizepref_default_size",drawerRows);
            }
            if(drawerCols!= 0) {
                LauncherPrefs.setIntPref(context,"pref_drawer_grid_cloumn_sizepref_default_size",drawerCols);
            }
            if(drawerLandRows!= 0) {
                LauncherPrefs.setIntPref(context,"pref_drawer_landscape_grid_row_sizepref_default_size",drawerLandRows);
            }
            if(drawerLandCols!= 0) {
                LauncherPrefs.setIntPref(context,"pref_drawer_landscape_grid_cloumn_sizepref_default_size",drawerLandCols);
            }
        }
    }


    /**
     * rowCount halved and truncated by the constructor.
     */
    int halfRowCount;

    public int folderPreviewPadding;

    /** Left and right padding of the workspace in the current orientation. */
    public int[] getWorkspaceOffsets() {
        // Uses getWorkspacePadding, not computeWorkspaceRect, so the user's margin settings are
        // not included.
        Rect padding = getWorkspacePadding(isLandscape ? Surface.ROTATION_0 : Surface.ROTATION_90);
        return new int[]{padding.left, padding.right};
    }
}
