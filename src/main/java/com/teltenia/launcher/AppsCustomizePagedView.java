/*
 * Builds and drives the app drawer's paged grid. It keeps a sorted list of installed apps, leaving
 * out those held in drawer folders or hidden, plus optional group sections and a band of
 * placeholder cells on the first page, and turns them into page views. Data changes
 * (setAppsAndFolders, onAppsAdded, updateApps, deleteApps, sortAll) edit these lists, then
 * rebuildSectionIndex and updatePageCountsAndInvalidateData recount pages; syncPages creates the
 * empty pages and syncPageItems fills one page at a time. Page indices run opposite to child
 * order, so APPS pages take the low page indices and section pages follow them. The cell
 * arithmetic (placeholders, then folders, then apps, at cellCountX × cellCountY per page) is
 * repeated in syncPageItems, scrollToApp and onSelected, so those three must change together. init
 * must run before the first measure, because onMeasure is what first builds the layout metrics and
 * pages.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.teltenia.draggablegridviewpager.CustomOrderComparator;
import com.teltenia.launcher.cache.FavoriteManager;
import com.teltenia.launcher.cache.GroupManager;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.IndexerProvider;
import com.teltenia.launcher.util.PinyinConverter;
import com.teltenia.launcher.widget.FastScrollPopup;
import com.teltenia.launcher.widget.RulerView;
import com.teltenia.launcher.widget.StringCallback;

import app.launcher.util.CommonUtils;
import lib.launcher.transition.PageTransformer;
import lib.launcher.transition.TransformerFactory;
import app.threads.RequestExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppsCustomizePagedView extends PagedViewWithDraggableItems implements
        View.OnClickListener, View.OnKeyListener, DragHandler, StringCallback, LauncherTransitionable,
        PressedCallback, Refreshable {
    /**
     * Child count below which the first and last pages get the edge rotation even when circular
     * scrolling is on; with a single page, that page is both first and last.
     */
    private static final int MORE_THAN_ONE_PAGE_IS_VISIBLE = 2;

    /**
     * Geometry for the built-in page transform: the rotation pivot as a fraction of page width,
     * the smallest scale a fully scrolled page reaches, a camera distance multiplied by screen
     * density, and degrees of rotation per unit of scroll progress.
     */
    private static float pivotFraction = 0.65f;
    private static float minScale = 0.74f;
    private static float cameraDistance = 6500;
    private static float rotationAngle = 22f;

    private int pageWidth;
    private int pageHeight;

    /**
     * When true, setAppsAndFolders, deleteApps, onAppsAdded and updateApps return without touching
     * any list, and onMeasure treats the view as ready to build even with no apps.
     */
    static public boolean suspendUpdates = false;

    // State

    ArrayList apps;
    /**
     * Cells placed ahead of folders and apps on page 0, built by updatePlaceholders as whole rows
     * of WidgetInfo items padded with empty ones; null until the first build and empty when recent
     * history is off.
     */
    ArrayList placeholderItems;

    /**
     * Counts APPS pages only; each AppEntryGroup keeps its own startPage and pageCount, placed
     * after these pages.
     */
    int numAppsPages;
    /**
     * While bulkBinding is set, recounts are not run and bulkBindPending records that one is owed;
     * setBulkBind(false) runs it once.
     */
    private boolean bulkBinding;
    private boolean bulkBindPending;
    /**
     * Compared by reference in updateCurrentTab, so a tab switch is requested only when the page's
     * tag is a different string object.
     */
    String currentTabTag;

    /**
     * Only Applications is handled; getCurrentPageDescription, computeScrollPosition and syncPages
     * throw for any other value.
     */
    private PageTarget contentType = PageTarget.Applications;

    // Refs

    private final LayoutInflater inflater;
    /**
     * Its drawable state is reset whenever another icon is pressed or clearPressedIcon runs, and
     * locked by onClick during a launch.
     */
    private PagedViewIcon pressedIcon;
    /**
     * Decoded from resources on first use in bindIcon and kept, so each badge bitmap is decoded at
     * most once per view.
     */
    Bitmap newAppBadge;
    Bitmap adBadge;
    private PageTransformer pageTransformer;
    private String transformName;

    protected IconCache2 iconHelper;
    private FastScrollPopup previewPopup;
    private int iconTextSize;
    Launcher launcher;
    ArrayList selectedFolders = new ArrayList<FolderInfo>();

    /**
     * -1 means not yet computed; otherwise it holds an item position from computeScrollPosition,
     * not a page, and pageForIndex turns it back into a page.
     */
    private int cachedPageIndex = -1;

    private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(0.9f);
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(4);
    /**
     * Shapes how quickly a scrolled page shrinks toward minScale in the built-in transform.
     */
    DecayInterpolator scrollInterpolator = new DecayInterpolator(0.5f);

    /**
     * Set once setAppsAndFolders has run; it is one of the conditions on the recent-apps ad in
     * updatePlaceholders.
     */
    private boolean loaded = false;
    /**
     * Recomputed in syncPages and handed to each plain grid page that createPage builds.
     */
    private boolean centerMode = false;

    /**
     * Keyed by page name ("APPS" or a group name); each value maps a section letter to the item
     * index where that section starts. Only maintained when the sort order preference is 0.
     */
    HashMap sectionIndexMap;
    /**
     * Groups built from preferences in setAppsAndFolders; each carries its children, startPage and
     * pageCount, and a dirty flag used between removeApps and addApps.
     */
    ArrayList<AppEntryGroup> appSections;
    /**
     * Remembered so that pages built later by setupPage get the same background alpha as
     * setBackgroundAlpha gave the existing ones.
     */
    boolean panelVisible = true;
    public boolean customAnimating = false;

    // Fields for adapter ad
    private int recentAdState = -1;
    /**
     * recentAdState below zero means showRecentAd has not been read; updatePlaceholders reads the
     * preference once and then keeps the cached value.
     */
    private boolean showRecentAd = false;

    /**
     * Compared against entries of the pref_drawer_slide_orientation_values array to choose page
     * classes, padding and index offsets.
     */
    private String slideOrientation;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new Rect();
        // Read here and again in updateLayoutMetrics and updateSettings, so a changed preference
        // takes effect on the next layout or settings refresh.
        slideOrientation = LauncherPrefs.getDrawerSlideOrientation(context);
        inflater = LayoutInflater.from(context);
        context.getPackageManager();
        // Starts empty; setAppsAndFolders later replaces it with the caller's own list object, so
        // later edits also change that caller's list.
        apps = new ArrayList<AppInfo>();
        appSections = new ArrayList<AppEntryGroup>();
        iconHelper = LauncherAppState.getInstance().getIconCache();
        new Canvas();
        TypedArray a = context.obtainStyledAttributes(attrs, LauncherStyleable.APPS_CUSTOMIZE_PAGED_VIEW, 0, 0);
        LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        a.getInt(0, 0);
        a.getInt(1, 0);
        // A TypedArray must be recycled once its values have been read.
        a.recycle();
        fadeInAdjacentScreens = false;
        // Raises the default accessibility importance to yes, but leaves an explicitly set value
        // alone.
        if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    void refreshAnimationSetting() {
        PagedViewWithDraggableItems.scrollAnimationDisabled =
                LauncherPrefs.getDrawerGroupsConfig(launcher) && !launcher.isLowPerformanceMode();
        PagedViewWithDraggableItems.scrollAnimationDisabled = true;
    }

    @Override
    protected String getCurrentPageDescription() {
        // During a scroll nextPage holds the target page, so the description names the
        // destination. Numbers are 1-based and counted against numAppsPages only; page index 2
        // with 3 pages reads as 3 of 3.
        int page = nextPage != -1 ? nextPage : currentPage;

        if (contentType == PageTarget.Applications) {
            final int pageCount = numAppsPages;
            return String.format(getContext().getString(R.string.apps_customize_apps_scroll_format),
                    page + 1, pageCount);
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
    }

    void onStartTransition() {
        // Do nothing
    }

    public void onEndTransition() {
        // Do nothing
    }

    /**
     * Must run before the view is measured or bound: nearly every method dereferences launcher,
     * and the preview popup is attached to the launcher's drag layer.
     */
    public void init(Launcher launcher, DragController dlController) {
        this.launcher = launcher;
        previewPopup = new FastScrollPopup(getContext(), this.launcher.getDragLayer());
    }

    /**
     * Maps the sort-order preference to a comparator: 1 title, 2 app order, 3 custom order, 4
     * FavoriteManager's comparator. 0, any other value and a null context all give the collator
     * comparator. addApps relies on this same comparator for its binary search, so apps must
     * already be sorted by it.
     */
    public static Comparator getAppComparator(final Context context) {
        if (context == null) {
            return LauncherModel.getCollatorComparator();
        }
        final int mode = LauncherPrefs.getAppsSortOrder(context);
        switch (mode) {
            case 1:
                return LauncherModel.titleComparator;
            case 2:
                return LauncherModel.appOrderComparator;
            case 3:
                return new CustomOrderComparator(context);
            case 4:
                return FavoriteManager.getInstance(context).createComparator();
            default:
                return LauncherModel.getCollatorComparator();
        }
    }

    /**
     * Section letters exist only for sort order 0; in other modes the old map is left as it is.
     */
    private void rebuildSectionIndex() {
        if (LauncherPrefs.getAppsSortOrder(launcher) != 0) {
            return;
        }
        // The map is reused and cleared instead of replaced, so holders of the old reference see
        // the same object.
        if (sectionIndexMap == null) {
            sectionIndexMap = new HashMap();
        } else {
            sectionIndexMap.clear();
        }
        // The map is refilled by work handed to RequestExecutor; until it holds an entry for a
        // page name, onSelected only shows the popup for that page.
        RequestExecutor.executeWithCallback(
                new AppsMapLoader(this),
                new AppsCustomizePagedViewListener(this));
    }

    /**
     * Switching to a different content type resets to page 0; re-selecting the current type keeps
     * the page being scrolled to.
     */
    public void setContentType(PageTarget t) {
        int curPos = getNextPage();
        int returnPageIndex = contentType != t ? 0 : curPos;
        contentType = t;
        invalidatePageData(returnPageIndex, true);
    }

    /* Page Transformations. */

    @Override
    public void setOverScrollEnabled(boolean enable) {
        overScrollEnabled = enable;
    }

    /**
     * Reads the transition effect name from preferences and asks the factory for the matching
     * transformer; reload is passed to the factory's getInstance.
     */
    public void loadPageTransform(boolean reload) {
        Context context = getContext();
        transformName = LauncherPrefs.getDrawerTransitionEffect(context);
        pageTransformer = TransformerFactory.getInstance(reload).getTransformer(
                LauncherPrefs.getTransitionTypeId(transformName));
    }

    public void reloadPageTransform() {
        loadPageTransform(false);
    }

    @Override
    protected void applyPageTransforms(int curPos) {
        // Vertical mode skips all page transforms, custom and built-in alike.
        if (verticalMode) {
            // no page transforms in vertical mode
            return;
        }
        // A transformer whose preference name is anything other than "Standard" replaces the
        // built-in scale-and-fade below.
        if (null != pageTransformer && !"Standard".equals(transformName)) {
            updateHardwareLayers();
            // While the drawer is animating, the transform is only marked pending so it does not
            // run during that animation.
            if (Launcher.drawerAnimating) {
                pendingPageTransform = true;
            } else {
                pageTransformer.transformPage(this, curPos);
            }
            super.applyPageTransforms(curPos);
            return;
        }

        updateHardwareLayers();
        boolean isRtl = isLayoutRtl();
        super.applyPageTransforms(curPos);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View layout = getPageView(i);
            if (layout == null) {
                continue;
            }

            // Progress is split into its positive and negative parts; only one side translates,
            // scales and fades, chosen by layout direction.
            float transitionProgress = getScrollProgress(curPos, layout, i);
            float translationX = Math.max(0, transitionProgress);
            float translationX2 = Math.min(0, transitionProgress);

            float interpolatedProgress;
            float translationProgress;
            // In RTL the positive side moves; in LTR the negative side does. The other side keeps
            // translation 0 and interpolated progress 0, so its scale stays 1.
            if (isRtl) {
                translationProgress = translationX * layout.getMeasuredWidth();
                interpolatedProgress = scrollInterpolator.getInterpolation(Math.abs(translationX));
            } else {
                translationProgress = translationX2 * layout.getMeasuredWidth();
                interpolatedProgress = scrollInterpolator.getInterpolation(Math.abs(translationX2));
            }

            // translate page
            float scale = (1 - interpolatedProgress) + interpolatedProgress * minScale;
            // The scale above blends 1 and minScale by interpolated progress: at 0.5 it is 0.5 +
            // 0.5 × 0.74 = 0.87.
            float alpha;

            // The moving side fades with the accelerating curve; any other page, including the
            // centred one at progress 0, uses the decelerating curve on 1 − progress.
            if (isRtl && transitionProgress > 0) {
                alpha = accelerateInterpolator.getInterpolation(1 - Math.abs(translationX));
            } else if (!isRtl && transitionProgress < 0) {
                alpha = accelerateInterpolator.getInterpolation(1 - Math.abs(transitionProgress));
            } else {
                alpha = decelerateInterpolator.getInterpolation(1 - transitionProgress);
            }

            // Camera distance is scaled by density so rotation depth looks alike across screens.
            layout.setCameraDistance(density * cameraDistance);

            int pageWidth = layout.getMeasuredWidth();
            int pageHeight = layout.getMeasuredHeight();

            // The pivot is mirrored in RTL: 0.65 of the width becomes 0.35.
            float pivotX = isRtl ? 1 - pivotFraction : pivotFraction;

            // left and right mean scrolled past the leading or trailing edge in the current layout
            // direction.
            boolean left = isRtl ? transitionProgress > 0 : transitionProgress < 0;
            boolean right = isRtl ? transitionProgress < 0 : transitionProgress > 0;

            // Without circular scrolling, or with fewer than two pages, overscrolling past the
            // first or last page rotates it instead of shrinking and fading it.
            if (!circularScrollEnabled || getChildCount() < MORE_THAN_ONE_PAGE_IS_VISIBLE) {
                if (i == 0 && left) {
                    // the first page
                    layout.setPivotX(pivotX * pageWidth);
                    // Rotation is proportional to progress: a progress of −0.3 gives 6.6 degrees.
                    // Scale, alpha and translation are reset so only the rotation shows.
                    layout.setRotationY(-rotationAngle * transitionProgress);
                    scale = 1;
                    alpha = 1;
                    translationProgress = 0;
                } else if (i == getChildCount() - 1 && right) {
                    // the last page
                    layout.setPivotX((1 - pivotX) * pageWidth);
                    layout.setRotationY(-rotationAngle * transitionProgress);
                    scale = 1;
                    alpha = 1;
                    translationProgress = 0;
                } else {
                    // the other pages
                    layout.setPivotY(pageHeight / 2.0f);
                    layout.setPivotX(pageWidth / 2.0f);
                    layout.setRotationY(0f);
                }
            } else {
                layout.setPivotY(pageHeight / 2.0f);
                layout.setPivotX(pageWidth / 2.0f);
                layout.setRotationY(0f);
            }
            // These values apply after the branch above, so the edge cases override the scale,
            // alpha and translation worked out earlier.
            layout.setTranslationX(translationProgress);
            layout.setScaleX(scale);
            layout.setScaleY(scale);
            layout.setAlpha(alpha);

            // hide fully transparent pages
            if (alpha == 0) {
                // A page with alpha exactly 0 is made INVISIBLE; any other alpha makes a hidden
                // page visible again.
                layout.setVisibility(INVISIBLE);
            } else if (layout.getVisibility() != VISIBLE) {
                layout.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void setPressedIcon(PagedViewIcon icon) {
        // The previously pressed icon's state is reset before the new one is stored, so at most
        // one icon shows as pressed.
        if (pressedIcon != null) pressedIcon.resetDrawableState();
        pressedIcon = icon;
    }

    /**
     * Page count is derived from placeholders plus folders plus apps at cellCountX × cellCountY
     * per page; group pages are numbered after that.
     */
    private void updatePageCounts() {
        DeviceProfile grid = CommonUtils.getLauncherComponent();
        cellCountX = grid.cellCols;
        cellCountY = grid.maxCellRows;
        if (verticalMode) {
            // In vertical mode the row count is the largest value whose product with the columns
            // still fits in an int, so everything fits on one page and the product cannot
            // overflow.
            cellCountY = Integer.MAX_VALUE / cellCountX;
        }
        // Placeholders are rebuilt first because their count takes part in the page count.
        updatePlaceholders(apps, cellCountX, false);
        int totalAppsCount = apps.size() + LauncherModel.desktopFolders.size();
        // With 4 columns and 5 rows (20 cells), 4 placeholders, 2 folders and 45 apps: (4 + 47) /
        // 20 = 2.55, rounded up to 3 pages. No items at all gives 0 pages.
        numAppsPages = (int) Math.ceil((float) (placeholderItems.size()
                        + totalAppsCount) / (cellCountX * cellCountY));
        int pageOffset = numAppsPages;
        // Each group starts where the previous one ends: with 3 APPS pages and groups of 25 and 0
        // apps, the first gets startPage 3 and 2 pages, the second startPage 5.
        for (AppEntryGroup grp : appSections) {
            int grpH = cellCountX * cellCountY;
            grp.startPage = pageOffset;
            if (grp.children != null) {
                grp.pageCount = (int) Math.ceil(((float) grp.children.size()) / grpH);
                // An empty group still gets one page so it has somewhere to show; a group with
                // null children keeps its old pageCount and does not move the offset.
                if (grp.pageCount == 0) {
                    grp.pageCount = 1;
                }
                pageOffset += grp.pageCount;
            }
        }
        CommonUtils.newBuilderOf("updatePageCounts  mNumAppsPages=").append(numAppsPages).toString();
    }

    /**
     * Either recounts now or, during a bulk bind, only records that a recount is owed.
     */
    private void updatePageCountsAndInvalidateData() {
        CommonUtils.newBuilderOf("updatePageCountsAndInvalidateData bulkbind? ").append(bulkBinding).toString();
        if (!bulkBinding) {
            updatePageCounts();
            // Before the first successful onMeasure there are no pages to invalidate, so a layout
            // pass is requested instead; that measure builds the pages.
            if (!isDataReady()) {
                requestLayout();
            } else {
                invalidateOnDataChange();
            }
            bulkBindPending = false;
        } else {
            bulkBindPending = true;
        }
    }

    /**
     * Re-reads orientation and grid size from preferences, recounts pages, and rebuilds page data
     * at the page that holds the cached scroll position.
     */
    protected void updateLayoutMetrics(int width, int height) {
        refreshAnimationSetting();

        verticalMode = LauncherPrefs.isDrawerSlideVertical(launcher);
        slideOrientation = LauncherPrefs.getDrawerSlideOrientation(launcher);
        DeviceProfile grid = CommonUtils.getLauncherComponent();
        cellCountX = grid.cellCols;
        cellCountY = grid.maxCellRows;
        iconTextSize = grid.iconWidth;
        if (verticalMode) {
            cellCountY = Integer.MAX_VALUE / cellCountX;
        }
        updatePageCounts();

        // Page size is the measured size less padding; setupPage measures new pages against these
        // bounds, so they must be set before pages are created.
        pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        pageHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        AppsCustomizeTabHost host = getTabHost();
        final boolean contentIsRefreshable = host.isContentVisible();
        // cachedPageIndex is read directly here, so a value of −1 makes pageForIndex return page
        // 0.
        invalidatePageData(Math.max(0, pageForIndex(cachedPageIndex)), contentIsRefreshable);
        if (!contentIsRefreshable) {
            // When the tab host's content is not visible, further work is posted to run after the
            // current pass.
            post(new AppsCustomizeUpdater(this));
        }
    }

    @Override
    public void refresh() {
        // Rebuilds the placeholder rows in place with the current column count.
        updatePlaceholders(apps, cellCountX, true);
    }

    /**
     * Builds the placeholder band: up to cols recently installed apps (type 101), then recently
     * used apps (type 100) until there are two full rows, padded with empty cells to whole rows.
     * When the row count changes, the layout is rebuilt; otherwise, with refresh set, page 0's
     * cells are rebound in place.
     */
    public void updatePlaceholders(final ArrayList list, final int cols, boolean refresh) {
        ArrayList buf = new ArrayList();
        ArrayList aList = (ArrayList) FavoriteManager.getInstance(launcher).getRecentComponents(-1);

        // With recent history off, buf stays empty and the placeholder band disappears.
        if (LauncherPrefs.isDrawerRecentHistoryEnabled(launcher)) {
            if (list != null && list.size() != 0) {
                ArrayList tmpL = new ArrayList(list);
                // Candidates for the new-install row are taken from a title-sorted copy, so the
                // caller's list order is left alone.
                Collections.sort(tmpL, LauncherModel.titleComparator);
                List cList = FavoriteManager.getInstance(launcher).getAllPackages();
                StringBuilder sb = new StringBuilder();
                for (int ii = 0; ii < cList.size(); ii++) {
                    sb.append((String) cList.get(ii)).append(";");
                }
                // Favorite packages are joined with ";" and matched with contains, so any package
                // name that occurs inside this string counts as a favorite.
                String favoriteStr = new String(sb);

                // Stays 0 if the launcher's own package lookup fails; then every app passes the
                // install-time test below.
                long installTime = 0;
                try {
                    PackageManager pm = launcher.getPackageManager();
                    PackageInfo info = pm.getPackageInfo(launcher.getPackageName(), 0);
                    installTime = info.firstInstallTime;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Only the first cols apps in title order are checked; an app qualifies when it is
                // not a favorite and was installed after the launcher itself.
                for (int i = 0; i < cols && i < tmpL.size(); i++) {
                    AppInfo info = (AppInfo) tmpL.get(i);
                    if (!favoriteStr.contains(info.componentName.getPackageName())
                            && info.firstInstallTime > installTime) {
                        WidgetInfo w = new WidgetInfo(info);
                        w.widgetType = 101;
                        buf.add(w);
                    }
                }

                // Stops once buf holds two full rows; each recent entry adds at most one app.
                for (int index = 0; index < aList.size() && buf.size() < (2 * cellCountX); index++) {
                    for (int jj = 0; jj < list.size(); jj++) {
                        AppInfo info = (AppInfo) list.get(jj);
                        // Matching uses substring containment on the flattened component name, and
                        // the first matching app in list order wins.
                        if (info.componentName.flattenToString().contains((CharSequence) aList.get(index))) {
                            WidgetInfo w = new WidgetInfo(info);
                            w.widgetType = 100;
                            buf.add(w);
                            break;
                        }
                    }
                }

                // The ad preference is read only on the first pass; later passes use the cached
                // showRecentAd.
                if (recentAdState < 0) {
                    recentAdState = 1;
                    showRecentAd = LauncherPrefs.shouldShowAd(launcher, "ad_recent_afthour_0100");
                }

                if (!AppLaunchUtils.isPrimeActive(launcher)
                        && (list.size() > 0 && loaded && showRecentAd)) {
                }

                // A band of 1 to cellCountX items takes one row, up to 2 × cellCountX takes two
                // rows, and an empty band takes none.
                int nRow = 0;
                if (buf.size() > 0) {
                    if (buf.size() <= cellCountX) {
                        nRow = 1;
                    } else if (buf.size() <= 2 * cellCountX) {
                        nRow = 2;
                    }
                }
                // fill the placeholder rows with empty items
                for (int j = buf.size(); j < nRow * cellCountX; j++) {
                    // With 4 columns and 5 items, nRow is 2 and three empty WidgetInfo cells are
                    // added to reach 8.
                    buf.add(new WidgetInfo());
                }
            }
        }

        boolean hasPagesCountChanged = false;
        // Sizes are compared in whole rows: going from 4 to 6 items with 4 columns changes 1 row
        // to 1 row, so no relayout; going to 9 changes it to 2 rows.
        if (placeholderItems != null && placeholderItems.size() / cellCountX != buf.size() / cellCountX) {
            hasPagesCountChanged = true;
        }
        // The new band replaces the old one before either branch below runs, so both work on the
        // new items.
        placeholderItems = buf;

        // A change in row count shifts every following cell, so page counts and all page data are
        // rebuilt instead of patching page 0.
        if (hasPagesCountChanged) {
            // total count changed, refresh layout and page count
            refreshLayout();
        } else if (placeholderItems.size() != 0 && refresh) {
            // Only page 0 shows placeholders, so only it is rebound; group-style pages refresh
            // their adapter filter instead.
            View first = getPageView(0);
            if (first instanceof HighlightCellLayout
                    && !(first instanceof AppsGroupPagedView)) {
                CellLayout pageView = (HighlightCellLayout) first;
                boolean reverseFillGap = isLayoutRtl();
                int cursor = 0;
                for (int i = 0; i < placeholderItems.size(); i++) {
                    Object info = placeholderItems.get(i);
                    int col = cursor % cellCountX;
                    int row = cursor / cellCountX;
                    PagedViewIcon icon = null;
                    try {
                        // An existing icon at the cell is reused; if the lookup throws or finds
                        // nothing, a fresh icon is inflated.
                        icon = (PagedViewIcon) pageView.getChildAt(col, row);
                    } catch (Exception e) {
                    }
                    if (icon == null) {
                        icon = (PagedViewIcon) inflater.inflate(
                                R.layout.apps_customize_application, pageView,
                                false);
                    }
                    // In RTL the column is mirrored: with 4 columns, column 0 becomes 3.
                    col = reverseFillGap ? (cellCountX - col - 1) : col;
                    bindIcon(icon, (WidgetInfo) info, i);
                    CellLayout.LayoutParams lp = new CellLayout.LayoutParams(col, row, 1, 1);
                    pageView.addViewToCellLayout(icon, -1, cursor, lp, false);
                    cursor++;
                }
            } else if (first instanceof AppsGroupPagedView) {
                AppsGroupPagedView view = (AppsGroupPagedView) first;
                view.refreshAdapterFilter();
            }
        }
    }

    /**
     * Sets divider lines by grid position, wires input listeners only for items that have an
     * intent, and picks a badge by widgetType; padding cells have no intent and so stay inert.
     */
    public void bindIcon(PagedViewIcon icon, WidgetInfo placeholderItem, int index) {
        // When the band has more than one row, the first row gets no dividers. Otherwise num
        // counts from 1, so with 4 columns num % 4 == 1 is the first column (indexes 0, 4) and num
        // % 4 == 0 is the last (indexes 3, 7).
        if (index < cellCountX && placeholderItems.size() > cellCountX) {
            icon.setDividerLines(false, false, false);
        } else {
            int num = index + 1;
            if (num % cellCountX == 1) {
                icon.setDividerLines(true, true, false);
            } else if (num % cellCountX == 0) {
                icon.setDividerLines(true, false, true);
            } else {
                icon.setDividerLines(true, false, false);
            }
        }
        if (placeholderItem.intent != null) {
            icon.setOnClickListener(this);
            icon.setOnLongClickListener(this);
            icon.setOnTouchListener(this);
            icon.setOnKeyListener(this);
            // The new-app mark is applied only when the icon cache has a tracker and the item's
            // intent names a component.
            if (iconHelper.getNewAppTracker() != null
                    && placeholderItem.intent != null
                    && placeholderItem.intent.getComponent() != null
                    && iconHelper.getNewAppTracker().isNewApp(placeholderItem.intent.getComponent())) {
                launcher.markNewApp(icon);
            }
        } else {
            icon.setOnClickListener(null);
            icon.setOnLongClickListener(null);
            icon.setOnTouchListener(null);
            icon.setOnKeyListener(null);
        }

        // Type 101 items, added by updatePlaceholders for new installs, carry the new-install
        // badge.
        if (placeholderItem.widgetType == 101) {
            if (newAppBadge == null) {
                newAppBadge = BitmapFactory.decodeResource(launcher.getResources(), R.drawable.ic_app_new_installed);
            }
            icon.setBadge(newAppBadge, false);
            icon.applyFromApplicationInfo(placeholderItem, true, this);
        } else if (placeholderItem.widgetType == 102
                || placeholderItem.widgetType == 103
                || placeholderItem.widgetType == 105
                || placeholderItem.widgetType == 104
                || placeholderItem.widgetType == 106
                || placeholderItem.widgetType == 107) {
            // Types 102 to 107 carry the ad badge; which of them also get app data and a click
            // action is decided just below.
            if (adBadge == null) {
                adBadge = BitmapFactory.decodeResource(launcher.getResources(), R.drawable.ic_app_new_installed_ad);
            }
            icon.setBadge(adBadge, true);
            if (placeholderItem.widgetType == 103) {
            } else if (placeholderItem.widgetType == 104 || placeholderItem.widgetType == 105
                    || placeholderItem.widgetType == 107) {
                // Types 104, 105 and 107 get the app data and a PlaceholderClickListener that
                // replaces the click listener set above; 102, 103 and 106 keep only the badge.
                icon.applyFromApplicationInfo(placeholderItem, true, this);
                Launcher launcher = this.launcher;
                icon.setBadge(adBadge, true);
                icon.setOnClickListener(new PlaceholderClickListener(this, placeholderItem));
            }
        } else {
            // Any other type, including recent-app entries and padding cells, is drawn as a plain
            // app with no corner bitmap.
            icon.applyFromApplicationInfo(placeholderItem, true, this);
            icon.setCornerBitmap((Bitmap) null);
        }
    }

    /** Turns to the page that holds the item at index (group tabs jump to their group's start). */
    void scrollToAppIndex(int index) {
        // Integer division picks the page: index 25 with 20 cells per page gives page 1. A zero
        // cell count maps to page 0 instead of dividing by zero.
        int perPage = cellCountX * cellCountY;
        snapToPage(perPage > 0 ? index / perPage : 0);
    }

    /**
     * Finds the cell of an app in the APPS grid, turns to its page without animation and
     * highlights that single cell.
     */
    public void scrollToApp(AppInfo item) {
        if (contentType == PageTarget.Applications) {
            int folderCount = LauncherModel.desktopFolders.size();
            int phCount = 0;
            // Placeholders are left out of the offset in vertical mode unless the orientation is
            // the second array entry; in every other case they take up leading cells.
            if (!TextUtils.equals(getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[1], slideOrientation) && verticalMode) {
                phCount = 0;
            } else {
                phCount = placeholderItems != null ? placeholderItems.size() : 0;
            }

            // The position counts every folder and placeholder ahead of the app, as syncPageItems
            // lays them out on page 0.
            int index = apps.indexOf(item) + folderCount + phCount;

            // With 20 cells per page, apps index 30, 2 folders and 4 placeholders give 36: page 1,
            // cell 16, column 0, row 4 with 4 columns.
            int page = index / (cellCountX * cellCountY);

            int cellIndex = (index % (cellCountX * cellCountY));

            int pagedCellX = cellIndex % cellCountX;
            int pagedCellY = cellIndex / cellCountX;
            // scrollingToIndex is raised before jumping so other code can tell this page change
            // came from a lookup.
            if (page != currentPage) {
                Launcher.scrollingToIndex = true;
                setCurrentPage(page);
                onPageSwitched(page);
            }

            // getPageView must return a HighlightCellLayout here, since the cast is not checked.
            HighlightCellLayout layout = (HighlightCellLayout) getPageView(page);

            layout.setHighlightRange(cellIndex, 1);

        }
    }

    /**
     * In horizontal mode, clears the page and inflates its cells from the list its name selects:
     * on page 0 placeholders, then title-sorted folders, then apps; other pages get the next slice
     * of apps. Vertical mode leaves filling to the page itself. Both paths then update tab
     * visibility and the page indicator.
     */
    @Override
    public void syncPageItems(int page, boolean immediate) {
        String message = "syncPageItems page=" + page + " immediate=" + immediate;

        if (!verticalMode) {
            final HighlightCellLayout layout = (HighlightCellLayout) getPageView(page);
            setPadding(0, 0, 0, 0);
            ArrayList appEntries = new ArrayList();
            int defGrpIdxOffset = 0;
            // A page named "APPS", or with a name that matches no group, shows the full apps list;
            // a group page shows that group's children and counts pages from the group's
            // startPage.
            if (!TextUtils.equals(layout.name, "APPS")) {
                boolean isDefGrp = false;
                for (AppEntryGroup g : appSections) {
                    if (TextUtils.equals(layout.name, g.name)) {
                        appEntries.addAll(g.children);
                        defGrpIdxOffset = g.startPage;
                        isDefGrp = true;
                        break;
                    }
                }
                if (!isDefGrp) {
                    defGrpIdxOffset = 0;
                    appEntries.addAll(apps);
                }
            } else {
                defGrpIdxOffset = 0;
                appEntries.addAll(apps);
            }
            boolean reverseFillGap = isLayoutRtl();
            int folderCount = LauncherModel.desktopFolders.size();
            // Folders take up cells only on APPS pages.
            if (!TextUtils.equals(layout.name, "APPS")) {
                folderCount = 0;
            }

            // Calculate the starting offset based on the page index.
            final int cellCount = cellCountX * cellCountY;
            // With 20 cells, 2 folders and 4 placeholders, page 0 shows apps 0 to 13 after 6
            // leading cells; page 1 starts at 20 − 6 = 14 and ends at 34, so no app is skipped or
            // shown twice.
            int offset = (page - defGrpIdxOffset) * cellCount;
            int endIndex = Math.min(offset + cellCount - folderCount - placeholderItems.size(),
                    appEntries.size());
            if (page > 0) {
                offset -= (folderCount + placeholderItems.size());
                endIndex = Math.min(offset + cellCount, appEntries.size());
            }
            if (LauncherPrefs.getAppsSortOrder(launcher) == 0) {
                LauncherPrefs.isDrawerQuickAZBar(launcher);
            }
            ((MarginLayoutParams) getLayoutParams()).setMargins(0, 0, 0, launcher
                    .getResources().getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_offset));

            // All existing cells are removed first, so calling this again for the same page
            // rebuilds it rather than adding duplicates.
            layout.reset();

            int index = 0;
            // Leading cells are filled in row-major order from cell 0, mirrored in RTL like the
            // apps after them.
            if (page == 0) {
                for (int j = 0; j < placeholderItems.size(); j++) {
                    Object widget = placeholderItems.get(j);
                    int col = index % cellCountX;
                    int row = index / cellCountX;
                    col = reverseFillGap ? (cellCountX - col - 1) : col;
                    PagedViewIcon icon = (PagedViewIcon) inflater.inflate(
                            R.layout.apps_customize_application, layout, false);
                    bindIcon(icon, (WidgetInfo) widget, j);
                    CellLayout.LayoutParams lp = new CellLayout.LayoutParams(col, row, 1, 1);
                    layout.addViewToCellLayout(icon, -1, index, lp, false);
                    index++;
                }

                // The folder map is copied to a list before sorting so that
                // LauncherModel.desktopFolders itself is not reordered.
                List<Map.Entry> folders = new ArrayList<Map.Entry>(
                        LauncherModel.desktopFolders.entrySet());
                Collections.sort(folders, new TitleComparator(this));
                for (Iterator localItr = folders.iterator(); localItr.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) localItr.next();
                    FolderInfo info = (FolderInfo) entry.getValue();
                    Launcher launcher = this.launcher;

                    IconCache2 ic = iconHelper;
                    FolderIcon view = FolderIcon.createFolderIconWithStyle(
                            R.layout.folder_icon, launcher, layout, info);

                    view.setTitleColor(LauncherPrefs.getDrawerIconLabelColor(this.launcher));
                    view.setHighlight(false);
                    view.setTitleVisible(true);
                    view.setOnLongClickListener(this);
                    view.setOnTouchListener(this);
                    view.setOnKeyListener(this);
                    int countX = cellCountX;
                    int c = index % countX;
                    int r = index / countX;
                    c = reverseFillGap ? (countX - c - 1) : c;
                    layout.addViewToCellLayout(view, -1, index,
                            new CellLayout.LayoutParams(c, r, 1, 1), false);
                    index++;
                }
            }
            ArrayList items = new ArrayList();
            ArrayList itemsIds = new ArrayList();
            // An index past the list end or a non-AppInfo entry is skipped instead of ending the
            // loop.
            for (int i = offset; i < endIndex; i++) {
                AppInfo item = null;
                try {
                    item = (AppInfo) appEntries.get(i);
                } catch (Exception e) {
                }
                if (item == null) {
                    continue;
                }
                PagedViewIcon icon = (PagedViewIcon) inflater.inflate(
                        R.layout.apps_customize_application, layout, false);
                icon.applyFromApplicationInfo(item, true, this);

                icon.setOnClickListener(this);
                icon.setOnLongClickListener(this);
                icon.setOnTouchListener(this);
                icon.setOnKeyListener(this);

                if (iconHelper.getNewAppTracker() != null
                        && item.intent != null
                        && item.intent.getComponent() != null
                        && iconHelper.getNewAppTracker().isNewApp(item.intent.getComponent())) {
                    launcher.markNewApp(icon);
                }

                // Cell positions start from 0 on every page; on page 0 they are pushed past the
                // folders and placeholders.
                int index2 = i - offset;
                if (page == 0) {
                    index2 = index2 + folderCount + placeholderItems.size();
                }
                int countX = cellCountX;
                int c = index2 % countX;
                int r = index2 / countX;
                c = reverseFillGap ? (countX - c - 1) : c;
                layout.addViewToCellLayout(icon, -1, i + folderCount,
                        new CellLayout.LayoutParams(c, r, 1, 1), false);
                items.add(item);
                itemsIds.add(item.iconBitmap);
            }

            updateHardwareLayers();
        } else {
            // Vertical pages lay out their own content; only padding and margins are reset here.
            HighlightCellLayout highlightCellLayout = (HighlightCellLayout) getPageView(page);
            highlightCellLayout.onItemToggled(page, immediate);
            setPadding(0, 0, 0, 0);
            ((MarginLayoutParams) getLayoutParams()).setMargins(0, 0, 0, 0);
        }

        launcher.drawerContainer.updateTabVisibility(contentType);

        // The indicator is hidden while it has fewer than two children, since there is nothing to
        // switch between.
        if (getPageIndicator() != null) {
            int childs = getPageIndicator().getChildCount();
            if (childs < 2) {
                getPageIndicator().setVisibility(View.GONE);

            } else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives hardware layers to the visible pages plus one neighbour and strips them from all other
     * pages.
     */
    private void updateHardwareLayers() {
        int childCount = getChildCount();

        getVisiblePages(tempVisiblePagesRange);

        int leftScreen = tempVisiblePagesRange[0];
        int rightScreen = tempVisiblePagesRange[1];
        int forceDrawnPage;
        // With one page in view, the next page (or the previous one, on the last page) is added
        // and force-drawn so two pages hold layers. A lone page gets no forced neighbour.
        if (leftScreen == rightScreen) {
            // make sure we're caching at least two pages always
            if (rightScreen < childCount - 1) {
                rightScreen++;
                forceDrawnPage = rightScreen;
            } else if (leftScreen > 0) {
                leftScreen--;
                forceDrawnPage = leftScreen;
            } else {
                forceDrawnPage = -1;
            }
        } else {
            // With two or more pages in view, the one just after the leftmost is force-drawn.
            forceDrawnPage = leftScreen + 1;
        }
        // Layers are dropped in a first pass so the second pass never creates new ones while stale
        // ones remain.
        for (int i = 0; i < childCount; i++) {
            final View layout = getPageView(i);
            if (!(leftScreen <= i && i <= rightScreen &&
                    (i == forceDrawnPage || shouldDrawChild(layout)))) {
                layout.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        // Pages already holding a hardware layer are skipped so they are not set again.
        for (int i = 0; i < childCount; i++) {
            final View layout = getPageView(i);
            if (leftScreen <= i && i <= rightScreen &&
                    (i == forceDrawnPage || shouldDrawChild(layout)) &&
                    layout.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    /**
     * Replaces the drawer's app list with the caller's list, drops folders with fewer than two
     * items, moves apps that belong to a folder out of the grid, hides hidden apps, rebuilds group
     * sections, then recounts pages.
     */
    public void setAppsAndFolders(final ArrayList apps) {
        if (!suspendUpdates) {
            this.apps = apps;
            final HashMap folders = LauncherModel.desktopFolders;
            List folderApps = new ArrayList();
            List foldersToRemove = new ArrayList();
            // Folder ids are only collected while iterating the map's values and removed
            // afterwards, which avoids changing the map mid-iteration.
            for (Iterator iterator = folders.values().iterator(); iterator.hasNext(); ) {
                FolderInfo folder = (FolderInfo) iterator.next();
                ArrayList shortcuts = folder.contents;
                // A folder with fewer than two items is deleted from the drawer, and its apps stay
                // in the grid.
                if (shortcuts.size() < 2) {
                    foldersToRemove.add(Long.valueOf(folder.id));
                    continue;
                }
                for (Iterator iterator2 = apps.iterator(); iterator2.hasNext(); ) {
                    AppInfo app = (AppInfo) iterator2.next();
                    for (Iterator iterator3 = shortcuts.iterator(); iterator3
                            .hasNext(); ) {
                        ShortcutInfo shortcut = (ShortcutInfo) iterator3.next();
                        // A shortcut whose intent or component is missing throws; that is caught
                        // so the shortcut is just skipped.
                        try {
                            if (shortcut.intent.getComponent().compareTo(
                                    app.componentName) == 0) {
                                folderApps.add(app);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            for (int i = 0; i < foldersToRemove.size(); i++) {
                folders.remove(foldersToRemove.get(i));
            }

            CommonUtils.newBuilderOf("drawer folder contains ").append(
                    folderApps.size()).append(" shortcut and current mApps size=").append(this.apps.size()).toString();
            // An app found in a folder more than once is listed more than once in folderApps;
            // removeAll still removes it once.
            this.apps.removeAll(folderApps);
            String message = "after remove sth, mApps size = " + this.apps.size();
            Launcher.filterHiddenApps(launcher, this.apps, null);

            // rebuild app entry groups
            if (appSections == null) {
                appSections = new ArrayList<AppEntryGroup>();
            } else {
                appSections.clear();
            }

            if (Launcher.drawerGroupsShown) {
                String[] entries = LauncherPrefs.getDrawerGroupsEnabled(launcher).split(";");

                // The group preference is read as records of four ";"-separated fields; if the
                // field count is not a multiple of four, no groups are built. Field 0 names the
                // group and field 2 must be "1" for it to be included.
                if (entries.length % 4 == 0) {
                    GroupManager mgr = GroupManager.getInstance(launcher);
                    // Group members come from a clone of the full model list, not from apps, so
                    // apps held in folders or hidden still appear in their groups.
                    ArrayList allApps = (ArrayList) LauncherAppState.getInstance().getModel().allAppsList.data
                            .clone();

                    for (int i = 0; i < entries.length; i += 4) {
                        if (TextUtils.equals(entries[i + 2], "1")) {

                            AppEntryGroup entry = new AppEntryGroup(entries[i], true);
                            ArrayList sortedApps = new ArrayList();

                            ArrayList components = mgr.getComponents(entries[i]);

                            AppInfo target = null;
                            for (Iterator it = allApps.iterator(); it.hasNext(); ) {
                                target = (AppInfo) it.next();
                                if (components.contains(target.componentName)) {
                                    sortedApps.add(target);
                                }
                            }
                            // A comparator that throws leaves the group in model order instead of
                            // dropping it.
                            try {
                                Collections.sort(sortedApps, getAppComparator(launcher));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            entry.children.addAll(sortedApps);
                            appSections.add(entry);
                        }
                    }
                }
            }
            // The section index is rebuilt before page counts so both reflect the new lists.
            rebuildSectionIndex();
            updatePageCountsAndInvalidateData();
            loaded = true;
        }
    }

    /**
     * Deletes a drawer folder and puts its apps back into the grid, then writes the folder record
     * through LauncherModel.
     */
    void removeFolder(FolderInfo info) {
        LauncherModel.desktopFolders.remove(Long.valueOf(info.id));
        removeComponents(info.contents);
        LauncherModel.updateItemInDatabase(launcher, info);
    }

    /**
     * Passes the shortcuts' components as updated, not removed, so onComponentsUpdated puts the
     * matching apps back into the grid.
     */
    void removeComponents(final ArrayList shortcuts) {
        List list = new ArrayList();
        for (Iterator localItr = shortcuts.iterator(); localItr.hasNext(); ) {
            ShortcutInfo shortcut = (ShortcutInfo) localItr.next();
            list.add(shortcut.intent.getComponent());
        }
        onComponentsUpdated(new ArrayList(), list);
    }

    /**
     * Removes apps whose component is in removed, then takes every app in updated out of apps and
     * appends it again from a filtered copy of the model list, and re-sorts. A null list makes it
     * a no-op.
     */
    void onComponentsUpdated(final List removed, final List updated) {
        if (removed == null || updated == null) {
            return;
        }
        List toRemove = new ArrayList();
        for (Iterator it = apps.iterator(); it.hasNext(); ) {
            AppInfo item = (AppInfo) it.next();
            if (removed.contains(item.componentName)) {
                toRemove.add(item);
            }
        }
        apps.removeAll(toRemove);

        toRemove.clear();
        // The model list is cloned and filtered for locked and hidden apps so those never come
        // back into the grid.
        ArrayList allApps = (ArrayList) launcher.getModel().allAppsList.data.clone();
        Launcher.filterLockedApps(launcher, allApps);
        Launcher.filterHiddenApps(launcher, allApps, null);

        for (Iterator iterator = allApps.iterator(); iterator.hasNext(); ) {
            AppInfo app = (AppInfo) iterator.next();
            if (updated.contains(app.componentName)) {
                toRemove.add(app);
            }
        }
        // Removing before adding keeps an app that is already listed from appearing twice; the
        // re-added objects come from the model copy.
        apps.removeAll(toRemove);
        apps.addAll(toRemove);
        // A comparator failure is swallowed and the list keeps its appended order.
        try {
            Collections.sort(apps, getAppComparator(launcher));
        } catch (Exception e) {
        }
        rebuildSectionIndex();
        updatePageCountsAndInvalidateData();
    }

    public void dumpApps() {
        AppInfo.dumpApplicationInfoList("AppsCustomizePagedView", "mApps", apps);
    }

    /**
     * Looks for a child whose tag is the same object, not merely equal. Vertical layouts search
     * only the first page view; others search every page's cell container.
     */
    public View findViewByTag(Object tag) {
        if (LauncherPrefs.isDrawerSlideVertical(launcher)) {
            ViewGroup pageView = (ViewGroup) getFirstPageView();
            if (pageView == null) {
                return null;
            }
            int count = pageView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = pageView.getChildAt(i);
                if (child.getTag() == tag) {
                    return child;
                }
            }
        } else {
            for (Iterator it = getPageContainers().iterator(); it.hasNext(); ) {
                ViewGroup page = (CellLayoutChild) it.next();
                int count = page.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = page.getChildAt(i);
                    if (child.getTag() == tag) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the Folder view whose info is the same object as folderInfo and is marked opened,
     * using the same search scope as findViewByTag.
     */
    public Folder findFolder(Object folderInfo) {
        if (LauncherPrefs.isDrawerSlideVertical(launcher)) {
            ViewGroup pageView = (ViewGroup) getFirstPageView();
            if (pageView == null) {
                return null;
            }
            int count = pageView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = pageView.getChildAt(i);
                if (child instanceof Folder) {
                    Folder f = (Folder) child;
                    if (f.getFolderInfo() == folderInfo && f.getFolderInfo().opened) {
                        return f;
                    }
                }
            }
        } else {
            for (Iterator it = getPageContainers().iterator(); it.hasNext(); ) {
                ViewGroup page = (CellLayoutChild) it.next();
                int count = page.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = page.getChildAt(i);
                    if (child instanceof Folder) {
                        Folder f = (Folder) child;
                        if (f.getFolderInfo() == folderInfo && f.getFolderInfo().opened) {
                            return f;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Strips the given apps from every drawer folder, passes each app found in a folder to
     * LauncherModel.deleteItemFromDatabase, and removes the rest from the grid and the groups.
     */
    public void deleteApps(final ArrayList apps) {
        if (!suspendUpdates) {
            ArrayList installedSelection = applyChange(apps, ChangeType.Remove);
            for (Iterator it = installedSelection.iterator(); it.hasNext(); ) {
                ItemInfo item = (ItemInfo) it.next();
                LauncherModel.deleteItemFromDatabase(launcher, item);
            }
            // The caller's list is changed in place: apps that were found in folders are taken out
            // of it.
            apps.removeAll(installedSelection);
            removeApps(apps, false);
            rebuildSectionIndex();
            updatePageCountsAndInvalidateData();
        }
    }

    /**
     * Matches by the component of each app's intent, so a different AppInfo object for the same
     * component is found; a null list gives −1.
     */
    private int indexOfApp(final List list, final AppInfo app) {
        if (list == null) {
            return -1;
        }
        ComponentName c = app.intent.getComponent();
        for (int i = 0, size = list.size(); i < size; i++) {
            if (((AppInfo) list.get(i)).intent.getComponent().equals(c)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes only the first match from apps and from each group.
     */
    private void removeApps(final ArrayList apps, boolean markModified) {
        for (int i = 0, size = apps.size(); i < size; i++) {
            AppInfo info = (AppInfo) apps.get(i);
            int removeIndex = indexOfApp(this.apps, info);
            if (removeIndex > -1) {
                this.apps.remove(removeIndex);
            }
            for (AppEntryGroup group : appSections) {
                removeIndex = indexOfApp(group.children, info);
                if (removeIndex > -1) {
                    group.children.remove(removeIndex);
                    // Every group that loses an app has its dirty flag set to markModified, so a
                    // false argument also clears a flag left earlier.
                    group.dirty = markModified;
                }
            }
        }
    }

    /**
     * Inserts apps into the sorted apps list by binary search, after dropping hidden and
     * private-folder apps from the caller's list. With inserAtPosition set, apps are also inserted
     * into every dirty group that GroupManager still lists them under.
     */
    private void addApps(final ArrayList apps, boolean inserAtPosition) {
        String hiddenApps = LauncherPrefs.getHiddenApps(launcher);
        String unlockedPrivateFolderApps = LauncherPrefs.getPrivateFolderApps(launcher);
        List items2Remove = new ArrayList();
        // Hidden and private-folder apps are matched by flattened component name. Each entry in
        // the preference string ends with ";". When both strings are empty,
        // the check is skipped.
        if (!hiddenApps.equals("") || !unlockedPrivateFolderApps.equals("")) {
            for (Iterator iterator = apps.iterator(); iterator.hasNext(); ) {
                AppInfo app = (AppInfo) iterator.next();
                ComponentName componentName = app.componentName;
                if (hiddenApps.contains(componentName.flattenToString() + ";") || unlockedPrivateFolderApps.contains(componentName.flattenToString() + ";")) {
                    items2Remove.add(app);
                }
            }
        }

        apps.removeAll(items2Remove);
        for (int i = 0, size = apps.size(); i < size; i++) {
            AppInfo info = (AppInfo) apps.get(i);
            // binarySearch needs apps already sorted by this comparator. A result of −3 means
            // insertion at 2; a result of 0 or more means an equal entry exists and nothing is
            // inserted.
            int addIndex = Collections.binarySearch(this.apps, info,
                    getAppComparator(launcher));
            if (addIndex < 0) {
                this.apps.add(-(addIndex + 1), info);
            }
            // Only sections flagged dirty by removeApps take part, and the flag is cleared once
            // all apps are re-inserted.
            if (inserAtPosition) {
                for (AppEntryGroup group : appSections) {
                    if (group.dirty && GroupManager.getInstance(launcher)
                            .getComponents(group.name).contains(info.componentName)) {
                        addIndex = Collections.binarySearch(group.children, info,
                                getAppComparator(launcher));
                        if (addIndex < 0) {
                            group.children.add(-(addIndex + 1), info);
                        }
                    }
                }
            }
        }
        if (inserAtPosition) {
            for (AppEntryGroup group : appSections) {
                group.dirty = false;
            }
        }
    }

    /**
     * Apps that already sit in a drawer folder are dropped from the caller's list before
     * insertion, so they do not also show in the grid.
     */
    public void onAppsAdded(ArrayList list) {
        if (!suspendUpdates) {
            list.removeAll(applyChange(list, ChangeType.Add));
            addApps(list, false);
            rebuildSectionIndex();
            updatePageCountsAndInvalidateData();
        }
    }

    /**
     * Apps held in folders are left alone. The others are removed and added again, which re-sorts
     * them and, through the dirty flags set by removeApps(…, true), puts them back into their
     * groups.
     */
    public void updateApps(final ArrayList apps) {
        if (!suspendUpdates) {
            ArrayList updated = applyChange(apps, ChangeType.Update);
            apps.removeAll(updated);
            removeApps(apps, true);
            addApps(apps, true);
            updatePageCountsAndInvalidateData();
        }
    }

    /**
     * Returns each app whose component matches a shortcut in any drawer folder, once per matching
     * shortcut. With Remove, those shortcuts are also stripped from their folders, and folders
     * left empty are deleted from the map.
     */
    public ArrayList applyChange(final ArrayList apps, ChangeType type) {
        ArrayList installedSelection = new ArrayList();
        ArrayList removedIds = new ArrayList();
        ArrayList removedFolders = new ArrayList();
        // Iterates a copy of the folder values so the map can be changed afterwards without
        // disturbing this loop.
        for (Iterator folderItr = new ArrayList<FolderInfo>(
                LauncherModel.desktopFolders.values()).iterator(); folderItr.hasNext(); ) {
            FolderInfo folder = (FolderInfo) folderItr.next();
            ArrayList shortcuts = folder.contents;
            removedIds.clear();
            for (Iterator shortcutItr = shortcuts.iterator(); shortcutItr.hasNext(); ) {
                ShortcutInfo shortcut = (ShortcutInfo) shortcutItr.next();
                ComponentName component = shortcut.intent.getComponent();
                for (Iterator appsItr = apps.iterator(); appsItr.hasNext(); ) {
                    AppInfo info = (AppInfo) appsItr.next();
                    if (component.compareTo(info.componentName) == 0) {
                        installedSelection.add(info);
                        removedIds.add(shortcut);
                    }
                }
            }
            // Add and Update only collect matches; Remove is the one type that edits folders.
            if (type == ChangeType.Remove) {
                shortcuts.removeAll(removedIds);
                removedFolders.add(folder);
            } else if (type == ChangeType.Update) {
                // updated apps stay in their folders
            }
        }
        // Each folder is removed and put back under the same id only if it still has contents, so
        // emptied folders are left out.
        if (removedFolders.size() > 0) {
            for (Iterator itr = removedFolders.iterator(); itr.hasNext(); ) {
                FolderInfo folder = (FolderInfo) itr.next();
                LauncherModel.desktopFolders.remove(Long.valueOf(folder.id));
                if (folder.contents.size() > 0) {
                    LauncherModel.desktopFolders.put(
                            Long.valueOf(folder.id), folder);
                }
            }
        }
        return installedSelection;
    }

    @Override
    public void onLauncherTransitionStep(Launcher launcher, float t) {
    }

    @Override
    public void onDrawerEntered(Launcher launcher, boolean animated, boolean openingDrawer) {

    }

    @Override
    public void onDrawerShown(Launcher launcher, boolean animated, boolean openingDrawer) {
        // Screen-scrolled work is forced unless the drawer is being opened.
        forceScreenScrolled = !openingDrawer;
    }

    @Override
    public void onDrawerOpening(Launcher launcher, boolean should_snap_scroll, boolean should_resume_all_content) {
        if (previewPopup != null) {
            previewPopup.hide();
        }
    }

    /**
     * Sets the title and, if the bitmap is non-null and not recycled, the icon of the first
     * matching app in apps and in each group. The title is replaced even when it is null.
     */
    public void updateAppIcon(final ComponentName component, Bitmap bm,
                              String title) {
        if (component == null) {
            return;
        }
        for (Iterator itr = apps.iterator(); itr.hasNext(); ) {
            AppInfo app = (AppInfo) itr.next();
            if (app.componentName.compareTo(component) != 0) {
                continue;
            }
            if (null != bm && !bm.isRecycled()) {
                app.iconBitmap = bm;
            }
            app.title = title;
            break;
        }
        for (Iterator itr = appSections.iterator(); itr.hasNext(); ) {
            AppEntryGroup group = (AppEntryGroup) itr.next();
            for (Iterator appItr = group.children.iterator(); appItr.hasNext(); ) {
                AppInfo app = (AppInfo) appItr.next();
                if (app.componentName.compareTo(component) == 0) {
                    if (null != bm && !bm.isRecycled()) {
                        app.iconBitmap = bm;
                    }
                    app.title = title;
                    break;
                }
            }
        }
    }

    /**
     * Turns on child drawing caches for a range of children; the ends may come in either order and
     * are clamped to existing children.
     */
    void enablePageCache(int start, int end) {
        if (start > end) {
            final int tmp = end;
            end = start;
            start = tmp;
        }

        int childCount = getChildCount();

        // Clamping lets callers pass currentPage − 1 and currentPage + 1 at the edges without
        // checking.
        start = Math.max(start, 0);
        end = Math.min(end, childCount - 1);

        for (int i = start; i <= end; i++) {
            final View layout = getChildAt(i);
            if (layout instanceof CellLayout) {
                final CellLayout cl = (CellLayout) layout;
                cl.setChildrenDrawnWithCacheEnabled(true);
                cl.setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    /**
     * Stops children being drawn from their caches; the drawing caches themselves are switched off
     * only on a software-rendered view.
     */
    void disableChildCache() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof CellLayout) {
                final CellLayout cl = (CellLayout) view;
                cl.setChildrenDrawnWithCacheEnabled(false);
                if (!isHardwareAccelerated()) {
                    cl.setChildrenDrawingCacheEnabled(false);
                }
            }
        }
    }

    /**
     * While pages move, or when forced, layers follow the visible range; at rest, hardware layers
     * are switched off on every page.
     */
    private void refreshChildLayers(boolean forced) {
        if (forced || isPageMoving()) {
            updateHardwareLayers();
        } else {
            for (int i = 0; i < getPageCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof CellLayout) {
                    CellLayout cl = (CellLayout) view;
                    cl.setHardwareLayerEnabled(false);
                }
            }
        }
    }

    /**
     * Walks pages, their cell containers and the folder icons within them, refreshing each
     * folder's preview and asking it to lay out again.
     */
    void refreshFolderIcons() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof CellLayout) {
                ViewGroup page = (CellLayout) child;
                int pageChildCount = page.getChildCount();
                for (int j = 0; j < pageChildCount; j++) {
                    View pageChild = page.getChildAt(j);
                    if (pageChild instanceof CellLayoutChild) {
                        ViewGroup container = (CellLayoutChild) pageChild;
                        int containerChildCount = container.getChildCount();
                        for (int k = 0; k < containerChildCount; k++) {
                            View item = container.getChildAt(k);
                            if (item instanceof FolderIcon) {
                                FolderIcon icon = (FolderIcon) item;
                                icon.updatePreviewDefault(icon.getFolderInfo());
                                icon.requestLayout();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the cached scroll position. Then, when groups are shown and a tab is set, it selects
     * the Applications tab, and if the reset-position preference is on, it jumps to page 0 without
     * animation.
     */
    public void reset() {
        cachedPageIndex = -1;
        AppsCustomizeTabHost host = getTabHost();
        if (host == null) {
            return;
        }
        if (host.getCurrentTabTag() != null && Launcher.drawerGroupsShown) {
            host.selectTabFor(PageTarget.Applications);
        }
        if (LauncherPrefs.isDrawerResetPosition(launcher) && currentPage != 0) {
            currentPage = 0;
            updateCurrentPageScroll();
            loadAssociatedPages(0, false);
        }
    }

    /**
     * Launches only while the drawer is visible and the workspace is not changing state, and only
     * for icons tagged with an AppInfo, so placeholder padding and folders are ignored.
     */
    @Override
    public void onClick(View view) {
        if (launcher.isAllAppsVisible() && !launcher.getWorkspace().isSwitchingState()
                && view instanceof PagedViewIcon) {
            Object tag = view.getTag();
            if (tag instanceof AppInfo) {
                AppInfo info = (AppInfo) tag;
                // The pressed icon's drawable state is locked before launching so it keeps its
                // pressed look through the launch.
                if (pressedIcon != null) {
                    pressedIcon.lockDrawableState();
                }
                launcher.startActivitySafely(view, info.intent, info);
                // The launch time and component are recorded after startActivitySafely returns.
                Launcher.setLastLaunchTime(System.currentTimeMillis());
                FavoriteManager.getInstance(launcher).noteLaunch(info.intent.getComponent());
            }
        }
    }

    public void onDragStarted(View view) {
    }

    /**
     * A drop outside is ignored. Otherwise the drag is finished; on failure from the workspace,
     * the current screen recomputes the item's spans and the drag info is marked no longer
     * deferred.
     */
    @Override
    public void acceptDrop(View source, DragItemInfo dragInfo, boolean outside,
                           boolean success) {
        if (outside) {
            return;
        }

        finishDrop(source, false, success);

        if (!success) {
            if (source instanceof Workspace) {
                int page = launcher.getCurrentWorkspaceScreen();
                CellLayout target = (CellLayout) ((Workspace) source).getChildAt(page);
                ItemInfo item = (ItemInfo) dragInfo.dragData;
                if (target != null) {
                    target.calculateSpans(item);
                }
            }
            dragInfo.deferred = false;
        }
    }

    /**
     * Ends spring-loaded mode unless the drop succeeded on the workspace or the delete target.
     * Then it handles a dragged folder: deleting it returns its apps to the grid, while dropping
     * it on the workspace removes it from the drawer and broadcasts its title and apps. Only the
     * first selected folder is handled, and the selection is always cleared.
     */
    private void finishDrop(View source, boolean forced, boolean success) {
        if (forced || !success || (source != this.launcher.getWorkspace() && !(source instanceof DeleteDropTarget))) {
            launcher.exitSpringLoadedDragMode();
        }
        launcher.unlockScreenOrientation(false, false);
        if (selectedFolders.size() > 0 && success && source instanceof DeleteDropTarget) {
            removeFolder((FolderInfo) selectedFolders.get(0));
        } else if (selectedFolders.size() > 0 && success && source == this.launcher.getWorkspace()) {

            FolderInfo curInfo = (FolderInfo) selectedFolders.get(0);
            long container = curInfo.id;
            LauncherModel.desktopFolders.remove(Long.valueOf(container));

            ArrayList itemList = new ArrayList();
            ArrayList apps = curInfo.contents;
            for (Iterator it = apps
                    .iterator(); it.hasNext(); ) {
                ShortcutInfo app = (ShortcutInfo) it.next();
                ComponentName cn = app.intent.getComponent();
                // Each component is sent once even if several shortcuts in the folder point to it.
                if (!itemList.contains(cn)) {
                    itemList.add(cn);
                }
            }

            // The drawer map no longer holds the folder at this point, so the receiver gets the
            // title and apps from these extras only.
            Intent broadIntent = new Intent("com.teltenia.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
            broadIntent.putExtra("extra_refresh_allapps_view",
                    true);
            broadIntent.putExtra("intent_key_title",
                    curInfo.title);
            broadIntent.putParcelableArrayListExtra("intent_key_apps",
                    itemList);
            launcher.sendBroadcast(broadIntent);

        }
        selectedFolders.clear();
    }

    /**
     * A forced, successful finish: spring-loaded mode is left and any dragged folder is handled as
     * a successful drop.
     */
    @Override
    public void endDrag() {
        finishDrop((View) null, true, true);
    }

    /**
     * Page snaps from the base class go through the four-argument overload with its last flag
     * false.
     */
    @Override
    protected void snapToPage(int whichPage, int delta, int duration) {
        snapToPage(whichPage, delta, duration, false);
    }

    /**
     * Handles a letter chosen on the ruler: shows the preview popup, looks up where the section
     * starts on the current page set, turns to that page and highlights the section's cells, or
     * scrolls a list page to the section header.
     */
    @Override
    public void onSelected(String string) {
        // singleSelect is lowered for the duration of the jump and raised again at the end.
        RulerView.singleSelect = false;
        HighlightCellLayout visiblePage = (HighlightCellLayout) getPageView(currentPage);

        if (visiblePage != null) {
            AppsCustomizeTabHost tabHost = getTabHost();
            int[] anchor = tabHost.rulerView.getMetrics();

            // The popup's horizontal anchor is measured back from the page's right edge.
            anchor[0] = pageWidth - anchor[0];
            previewPopup.show(anchor, iconTextSize * 1.2,
                    iconTextSize * 1.2, string);
            String name = visiblePage.name;
            if (sectionIndexMap != null) {
                HashMap sectionIndex = (HashMap) sectionIndexMap.get(name);
                if (sectionIndex != null) {
                    int pageOfst = 0;
                    // On a group page, positions count from the group's first page; APPS pages
                    // count from 0.
                    if (!TextUtils.equals(name, "APPS")) {
                        for (AppEntryGroup grp : appSections) {
                            if (TextUtils.equals(name, grp.name)) {
                                pageOfst = grp.startPage;
                                break;
                            }
                        }
                    }
                    int grid = cellCountX * cellCountY;
                    // "1" is accepted even without a map entry and jumps to index 0;
                    // onPageSwitched reports "1" when a page starts with a placeholder.
                    if ((sectionIndex.containsKey(string) || TextUtils.equals("1", string))
                            && grid != 0) {
                        int pos, index;
                        if (sectionIndex.containsKey(string)) {
                            index = (Integer) sectionIndex.get(string);
                        } else {
                            // special case for the "1" entry
                            index = 0;
                        }

                        // The highlight covers the distance to the next section start: with A at
                        // 0, B at 3 and C at 7, choosing B highlights 4 cells. The last section
                        // keeps the default of 5 unless it starts at 0.
                        ArrayList indexes = new ArrayList(sectionIndex.values());
                        Collections.sort(indexes);
                        int highlightLen = 5;
                        if (indexes.contains(index)) {
                            int nexIdx = indexes.indexOf(index);
                            if (nexIdx + 1 < indexes.size()) {
                                highlightLen = (Integer) indexes.get(nexIdx + 1) - index;
                            } else if (index == 0) {
                                highlightLen = (Integer) indexes.get(0);
                            }
                        }
                        // Folders and placeholders are added in front of letter positions, as
                        // syncPageItems lays them out, except for "1" and for vertical layouts
                        // other than the second orientation.
                        if (!TextUtils.equals("1", string)
                                && (TextUtils.equals(getResources().getStringArray(
                                R.array.pref_drawer_slide_orientation_values)[1], slideOrientation)
                                || !verticalMode)) {
                            index += LauncherModel.desktopFolders.size();
                            index += placeholderItems != null ? placeholderItems.size() : 0;
                        }
                        // With 20 cells per page, index 9 plus 2 folders and 4 placeholders gives
                        // 15, which is page 0 (plus any group offset) and cell 15.
                        pos = index / grid + pageOfst;
                        index = index % grid;
                        if (pos != currentPage) {
                            Launcher.scrollingToIndex = true;
                            setCurrentPage(pos);
                            onPageSwitched(pos);
                        }
                        HighlightCellLayout layout = (HighlightCellLayout) getPageView(pos);
                        if (null != layout) {
                            // List pages ignore the grid index and scroll their list to the
                            // section header found by the adapter.
                            if ((layout instanceof AppsListPage)) {
                                AppsListPage listPage = (AppsListPage) layout;
                                ListView listView = listPage.getListView();
                                if (null != listView) {
                                    SectionedAppsAdapter secDapater = (SectionedAppsAdapter) listPage
                                            .getListView().getAdapter();
                                    if (null != secDapater) {
                                        int pos2 = secDapater.indexOfSection(string);
                                        if (pos2 >= 0) {
                                            listView.setSelection(pos2);
                                        }
                                    }
                                }
                            } else {
                                layout.setHighlightRange(index, highlightLen);
                                int color = LauncherPrefs
                                        .getDrawerIconLabelColor(getContext());
                                // Recolors the neighbouring pages: for page 3 that is pages 2 and
                                // 4; for page 0 both calls target page 1.
                                setPageTextColor(Math.abs(1 - pos), color);
                                setPageTextColor(pos + 1, color);
                            }
                        }
                    }
                }
            }
        }
        RulerView.singleSelect = true;
    }

    /**
     * Sets the text color of every PagedViewIcon on a page; any exception, such as a page that is
     * not a HighlightCellLayout, leaves the page unchanged.
     */
    public void setPageTextColor(int position, int color) {
        try {
            CellLayout child = (HighlightCellLayout) getPageView(position);
            if (child != null) {
                ViewGroup container = child.getShortcutsAndWidgets();
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (container.getChildAt(i) instanceof PagedViewIcon) {
                        ((PagedViewIcon) container.getChildAt(i)).setTextColor(color);
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns an item position at the middle of the page being scrolled to: 20 children on page 2
     * with 20 cells per page give 10 + 40 = 50. No pages or an empty page give −1.
     */
    private int computeScrollPosition() {
        int c = getPageCount();
        if (c <= 0) {
            return -1;
        }
        int curPos = getNextPage();
        if (contentType != PageTarget.Applications) {
            throw new RuntimeException("Invalid ContentType");
        }

        ViewGroup child = ((HighlightCellLayout) getPageView(curPos)).getShortcutsAndWidgets();

        final int pageItems = cellCountX * cellCountY;
        int query = child.getChildCount();
        if (query > 0) {
            return query / 2 + curPos * pageItems;
        }
        return -1;
    }

    /**
     * Static entry point to the instance method that builds a letter-to-index map.
     */
    static HashMap buildSectionIndex(AppsCustomizePagedView view, ArrayList list, boolean isGroupPage) {
        return view.computeSectionIndex(list, isGroupPage);
    }

    /**
     * Maps each section letter to where it starts. Sections come from the launcher's indexer, or
     * else from the title's first head letter, with digits grouped under "#". The start is an
     * ordinal in sequential mode, or else the list position shifted by the folder count.
     */
    private HashMap computeSectionIndex(ArrayList list, boolean isGroupPage) {
        HashMap map = new HashMap();
        PinyinConverter converter = PinyinConverter.getInstance();
        int folderCount = LauncherModel.desktopFolders.size();
        if (isGroupPage) {
            folderCount = 0;
        }
        // Sequential numbering is used when the slide orientation is the third array entry.
        boolean sequential = TextUtils.equals(LauncherPrefs.getDrawerSlideOrientation(launcher),
                launcher.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[2]);
        IndexerProvider indexer = launcher.getIndexerProvider();
        int sectionCount = 0;
        for (int i = 0; i < list.size(); i++) {
            ItemInfo item = (AppInfo) list.get(i);
            if (item != null) {
                CharSequence title = item.title;
                if (!TextUtils.isEmpty(title)) {
                    String section;
                    if (indexer != null) {
                        section = indexer.getSectionName(title);
                    } else {
                        String letters = converter.toHeadLetters(title.toString());
                        if (TextUtils.isEmpty(letters)) {
                            // A title that yields no head letters is left out of every section.
                            continue;
                        }
                        String first = letters.substring(0, 1);
                        if (AppLaunchUtils.isDigit(first)) {
                            first = "#";
                        }
                        section = first.toUpperCase();
                    }
                    // Only the first item of each section is kept: with 2 folders, titles apple,
                    // avocado and banana give A → 2 and B → 4.
                    if (!map.containsKey(section)) {
                        if (sequential) {
                            map.put(section, sectionCount);
                            sectionCount++;
                        } else {
                            map.put(section, i + folderCount);
                        }
                    }
                }
            }
        }
        // When folders lead the page, "#" points at index 0, replacing any digit section found
        // above.
        if (folderCount > 0) {
            map.put("#", 0);
        }
        return map;
    }

    /**
     * Computes the position lazily on first request; any failure, such as an unexpected page type,
     * stores 0 so later calls return it without retrying.
     */
    int getCachedPageIndex() {
        try {
            if (cachedPageIndex == -1) {
                cachedPageIndex = computeScrollPosition();
            }
        } catch (Exception e) {
            cachedPageIndex = 0;
        }
        return cachedPageIndex;
    }

    /**
     * Negative offsets are ignored so a failed lookup cannot overwrite a known position.
     */
    void setCachedPageIndex(int offset) {
        if (offset < 0) {
            return;
        }
        cachedPageIndex = offset;
    }

    /**
     * A position inside the apps list maps to its page, e.g. 45 with 20 cells per page gives page
     * 2; negative positions or positions past the list give page 0.
     */
    int pageForIndex(final int scrollPosition) {
        if (scrollPosition < 0) {
            return 0;
        }
        if (scrollPosition < apps.size()) {
            final int pageItems = cellCountX * cellCountY;
            return (int) (scrollPosition / pageItems);
        }
        return 0;
    }

    /** No item drag starts by pulling an app down; a sideways move still turns the page. */
    protected void determineDraggingStart(MotionEvent event) {
    }

    /**
     * Overscroll at either end uses damped movement.
     */
    @Override
    protected void overScroll(float mTouchX) {
        dampedOverScroll(mTouchX);
    }

    /**
     * These bounds span every page index whatever the direction.
     */
    @Override
    protected int getAssociatedUpperPageBound(int direction) {
        return getChildCount() - 1;
    }

    @Override
    protected int getAssociatedLowerPageBound(int direction) {
        return 0;
    }

    /**
     * Clears any highlight left on every page.
     */
    @Override
    public void onDismissed() {
        for (int i = 0; i < getChildCount(); i++) {
            HighlightCellLayout page = (HighlightCellLayout) getPageView(i);
            if (page == null) {
                continue;
            }
            page.clearSelection();
        }
    }

    /**
     * Looked up by id on each call; the result can be null, which reset and onPageSwitched check.
     */
    public AppsCustomizeTabHost getTabHost() {
        return (AppsCustomizeTabHost) launcher.findViewById(R.id.apps_customize_pane);
    }

    /**
     * Unlike setPressedIcon, this also forgets the icon, so no later call resets it again.
     */
    public void clearPressedIcon() {
        if (pressedIcon != null) {
            pressedIcon.resetDrawableState();
            pressedIcon = null;
        }
    }

    /**
     * Sets drawer-specific paging options once the base class has initialised.
     */
    @Override
    protected void initPagedView() {
        super.initPagedView();
        centerPagesVertically = false;
        // The integer resource is a percentage, converted here to a fraction by dividing by 100.
        setDragSlopeThreshold(getContext().getResources().getInteger(
                R.integer.config_appsCustomizeDragSlopeThreshold) / 100f);
        reloadPageTransform();
    }

    /**
     * The letter popup is hidden as soon as pages start moving, since its letter no longer matches
     * the page.
     */
    @Override
    protected void onPageBeginMoving() {
        if (previewPopup != null) {
            previewPopup.hide();
        }
        // Software-rendered views use the layer refresh; hardware-accelerated ones enable child
        // caches from the current page to the target, or on both neighbours when there is no
        // target.
        if (!isHardwareAccelerated()) {
            refreshChildLayers(true);
        } else if (nextPage != -1) {
            enablePageCache(currentPage, nextPage);
        } else {
            enablePageCache(currentPage - 1, currentPage + 1);
        }
    }

    /**
     * Undoes the setup from onPageBeginMoving according to how the view is rendered, then drops
     * the cached scroll position so it is recomputed for the new page.
     */
    @Override
    protected void onPageEndMoving() {
        if (isHardwareAccelerated()) {
            refreshChildLayers(false);
        } else {
            disableChildCache();
        }
        forceScreenScrolled = true;
        cachedPageIndex = -1;
    }

    /**
     * Cancels pending tasks and removes every page, then adds empty section pages and numAppsPages
     * APPS pages; content is added later by syncPageItems.
     */
    @Override
    public void syncPages() {
        cancelAllTasks();
        removeAllViews();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // Two-line labels are used only when the launcher supports them, the preference is on and
        // the drawer is not vertical.
        grid.labelLineHeight = grid.labelBaseline;
        if (Launcher.twoLineLabelSupported &&
                LauncherPrefs.isDrawerTwoLineLabelEnabled(launcher) && !LauncherPrefs.isDrawerSlideVertical(launcher)) {
            grid.labelLineHeight = grid.labelSpacing;
        }
        // Center mode applies to landscape pages that use two-line labels.
        centerMode = (grid.isLandscape && grid.labelLineHeight == grid.labelSpacing);

        if (contentType != PageTarget.Applications) {
            throw new RuntimeException("Invalid ContentType");
        }

        // Section pages are added before APPS pages and in reverse order. Because page indices run
        // opposite to child order, this makes section i page numAppsPages + i.
        if (Launcher.drawerGroupsShown && appSections != null && appSections.size() > 0) {
            for (int i = appSections.size() - 1; i >= 0; i--) {
                HighlightCellLayout layout = createPage(appSections.get(i).name);
                setupPage(layout);
                addView(layout, new PageLayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
        }

        final int pageCount = numAppsPages;

        // Pull-to-refresh is registered only for the first two orientations; the others clear it.
        if (contentType == PageTarget.Applications && (TextUtils.equals(LauncherPrefs
                .getDrawerSlideOrientation(launcher), getResources().getStringArray(
                R.array.pref_drawer_slide_orientation_values)[0])
                || TextUtils.equals(LauncherPrefs.getDrawerSlideOrientation(launcher),
                getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[1]))) {
            launcher.setRefreshable((Refreshable) this);
        } else {
            launcher.setRefreshable((Refreshable) null);
        }

        // All APPS pages are created alike; syncPageItems tells them apart by page index.
        for (int i = 0; i < pageCount; i++) {
            HighlightCellLayout layout = createPage("APPS");
            setupPage(layout);
            addView(layout, new PageLayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        CommonUtils.newBuilderOf("syncPages 2  ContentType.Applications add view count=").append(numAppsPages).toString();
        updatePageIndicators();
    }

    /**
     * Picks the page class from the slide orientation: the four array entries give a grid page, a
     * group grid, a list and an all-apps list. An unknown value falls back to a plain grid page.
     */
    HighlightCellLayout createPage(String tabKey) {
        String orientation = LauncherPrefs.getDrawerSlideOrientation(launcher);
        if (TextUtils.equals(orientation, launcher.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[0])) {
            HighlightCellLayout layout = new HighlightCellLayout(launcher, this, tabKey);
            layout.setCenterMode(centerMode);
            return layout;
        } else if (TextUtils.equals(orientation, launcher.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[1])) {
            AppsGroupPagedView aPage = new AppsGroupPagedView(launcher, this, tabKey);
            return aPage;
        } else if (TextUtils.equals(orientation, launcher.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[2])) {
            return new AppsListPage(launcher, this, tabKey);
        } else if (TextUtils.equals(orientation,
                launcher.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[3])) {
            return new AllAppsListView(launcher, this, tabKey);
        }
        HighlightCellLayout layout = new HighlightCellLayout(launcher, this, tabKey);
        layout.setCenterMode(centerMode);
        return layout;
    }

    /**
     * Sets the grid size, measures the page within the page bounds, applies the card background
     * and sets side padding, which is wider on the right when the quick A–Z bar is shown.
     */
    private void setupPage(HighlightCellLayout layout) {
        DeviceProfile grid = CommonUtils.getLauncherComponent();

        layout.setGridSize(cellCountX, grid.maxCellRows);
        if (!(layout instanceof AppsGroupPagedView) && !(layout instanceof AppsListPage)
                && !(layout instanceof AllAppsListView)) {
            // Plain grid pages reset cellCountY to the grid's row count, which replaces the
            // vertical-mode value set elsewhere.
            if (cellCountY != grid.maxCellRows) {
                cellCountY = grid.maxCellRows;
            }
        }

        // measure the page while its children are hidden
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            layout.getChildAt(i).setVisibility(GONE);
        }

        // AT_MOST lets the page take less than the available width and height.
        layout.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.AT_MOST));

        // In card style, the panel background is tinted by multiplying with the panel color unless
        // that color is −1, and is given the alpha that setBackgroundAlpha last stored.
        if (Launcher.drawerCardStyle) {
            NinePatchDrawable bg = (NinePatchDrawable) launcher.getResources()
                    .getDrawable(R.drawable.drawer_panel2);
            if (Launcher.drawerPanelColor != -1) {
                bg.setColorFilter(Launcher.drawerPanelColor, PorterDuff.Mode.MULTIPLY);
            }
            if (null != bg) {
                bg.setAlpha(panelVisible ? 255 : 0);
                layout.setBackground(bg);
            }
        }
        // Children hidden before the measure are shown again.
        childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            layout.getChildAt(i).setVisibility(VISIBLE);
        }

        DisplayMetrics metrics = getResources()
                .getDisplayMetrics();
        float leftOffset = 6;
        float rightOffset = !Launcher.drawerCardStyle ? 22 : 26;
        // The wider right padding leaves room for the A–Z bar, which applies only to sort order 0
        // on the Applications content.
        if (LauncherPrefs.getAppsSortOrder(launcher) == 0
                && contentType == PageTarget.Applications
                && LauncherPrefs.isDrawerQuickAZBar(launcher)) {

            // Relative padding on newer platforms swaps the sides in RTL; older platforms use
            // fixed left and right.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layout.setPaddingRelative(
                        DensityUtils.dpToPx(leftOffset, metrics), 0,
                        DensityUtils.dpToPx(rightOffset, metrics), 0);
            } else {
                layout.setPadding(DensityUtils.dpToPx(leftOffset, metrics), 0,
                        DensityUtils.dpToPx(rightOffset, metrics), 0);
            }

        } else {
            leftOffset = 6;
            rightOffset = 6;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layout.setPaddingRelative(
                        DensityUtils.dpToPx(leftOffset, metrics), 0,
                        DensityUtils.dpToPx(rightOffset, metrics), 0);
            } else {
                layout.setPadding(DensityUtils.dpToPx(leftOffset, metrics), 0,
                        DensityUtils.dpToPx(rightOffset, metrics), 0);
            }
        }
    }

    public PageTarget getContentType() {
        return contentType;
    }

    /**
     * Key handling for every icon and folder in the drawer goes through the shared dispatcher.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return KeyEventDispatcher.handleKeyEvent(v, keyCode, event);
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        super.handleChildViewAdded(parent, child, false);
    }

    /**
     * Lists each child's cell container in child order, which is the reverse of page order; every
     * child must be a CellLayout.
     */
    ArrayList getPageContainers() {
        ArrayList pages = new ArrayList();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            pages.add(((CellLayout) getChildAt(i)).getShortcutsAndWidgets());
        }
        return pages;
    }

    /**
     * Searches the drag layer, not the pages, for a Folder view marked opened.
     */
    Folder findOpenFolder() {
        FrameLayout dragLayer = launcher.getDragLayer();
        int count = dragLayer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder) {
                Folder folder = (Folder) child;
                if (folder.getFolderInfo().opened)
                    return folder;
            }
        }
        return null;
    }

    /**
     * Only group grids and list pages have a first page view: the grid itself, or the list's first
     * visible row. Plain grid pages give null.
     */
    View getFirstPageView() {
        if (getChildCount() > 0 && getPageView(0) instanceof AppsGroupPagedView) {
            return ((AppsGroupPagedView) getPageView(0)).getGridView();
        } else if (getChildCount() > 0 && getPageView(0) instanceof AppsListPage) {
            ListView pageView = ((AppsListPage) getPageView(0)).getListView();
            if (pageView.getChildCount() > 0) {
                return pageView.getChildAt(0);
            }
        }
        return null;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    /**
     * Always reports a drag in progress.
     */
    @Override
    public boolean isDragging() {
        return true;
    }

    /**
     * After the base class accepts, icons and folder icons start a shared drag on the workspace,
     * and the drawer enters spring-loaded mode so the workspace can take the drop.
     */
    @Override
    protected boolean beginDragItem(View v) {

        if (!super.beginDragItem(v)) {
            return false;
        }

        if (v instanceof PagedViewIcon) {
            launcher.getWorkspace().onDragStartedWithItem(v);
            launcher.getWorkspace().beginDragShared(v, this);
        } else if (v instanceof FolderIcon) {
            launcher.getWorkspace().onDragStartedWithItem(v);
            launcher.getWorkspace().beginDragShared(v, this);

            FolderInfo fi = ((FolderIcon) v).getFolderInfo();
            // The folder is remembered so finishDrop can remove or broadcast it once the drop
            // ends.
            selectedFolders.add(fi);
        }
        // The drawer gives way to the desktop that takes the drop
        launcher.enterSpringLoadedDragMode(true);

        return true;
    }

    /**
     * Updates the page indicator, then, when the ruler is visible in horizontal mode, narrows the
     * ruler to the head letters of the page's first and last items and restores default text
     * colors on neighbouring pages.
     */
    @Override
    protected void onPageSwitched(int whichPage) {
        updatePageIndicator(whichPage, false);

        if (contentType == PageTarget.Applications && !verticalMode) {
            AppsCustomizeTabHost tabhost = getTabHost();
            if (tabhost == null) {
                return;
            }
            RulerView rulerView = tabhost.rulerView;
            if (rulerView != null && rulerView.getVisibility() == View.VISIBLE) {
                HighlightCellLayout pageView = (HighlightCellLayout) getPageView(whichPage);
                if (pageView == null) {
                    return;
                }
                // The page's first child is taken as its cell container; a page without one leaves
                // the ruler as it was.
                ViewGroup container = (CellLayoutChild) pageView.getChildAt(0);
                if (container == null) {
                    return;
                }
                View firstChild = container.getChildAt(0);
                View lastChild = container.getChildAt(container.getChildCount() - 1);
                String firstPinyin = "", lastPinyin = "";
                if (firstChild != null && firstChild.getTag() instanceof ItemInfo) {
                    ItemInfo item = (ItemInfo) firstChild.getTag();
                    // A page that starts with a placeholder reports "1", the entry onSelected
                    // treats as index 0.
                    firstPinyin = item instanceof WidgetInfo ? "1"
                            : PinyinConverter.getInstance()
                            .toHeadLetters((String) item.title);
                }

                if (lastChild != null && lastChild.getTag() instanceof ItemInfo) {
                    ItemInfo item = (ItemInfo) lastChild.getTag();
                    lastPinyin = PinyinConverter.getInstance().toHeadLetters((String) item.title);
                }

                rulerView.setSelectionRange(firstPinyin, lastPinyin, true);
                // Same neighbour choice as onSelected: page 0 resets page 1 twice.
                int farPage = Math.abs(1 - whichPage);
                setPageTextColor(farPage, pageView.defaultTextColor);
                setPageTextColor(whichPage + 1, pageView.defaultTextColor);
            }
        }
    }

    /**
     * Re-reads orientation and grid settings. Vertical mode returns to page 0, since all items
     * then share one page.
     */
    void updateSettings() {

        verticalMode = LauncherPrefs.isDrawerSlideVertical(launcher);
        slideOrientation = LauncherPrefs.getDrawerSlideOrientation(launcher);

        DeviceProfile grid = CommonUtils.getLauncherComponent();
        cellCountX = grid.cellCols;
        if (verticalMode) {
            cellCountY = Integer.MAX_VALUE / cellCountX;
            setCurrentPage(0);
        } else {
            cellCountY = grid.maxCellRows;
        }

        rebuildSectionIndex();
        refreshLayout();
    }

    /**
     * Updates tab visibility, then recounts pages and rebuilds page data.
     */
    void refreshLayout() {
        launcher.drawerContainer.updateTabVisibility(contentType);
        updatePageCountsAndInvalidateData();
    }

    /**
     * Sorts apps and every group with the current comparator; a comparator failure is caught per
     * list so the remaining lists still get sorted.
     */
    void sortAll() {
        try {
            Collections.sort(apps, getAppComparator(launcher));
        } catch (Exception e) {
        }
        for (AppEntryGroup group : appSections) {
            try {
                Collections.sort(group.children, getAppComparator(launcher));
            } catch (Exception e) {
            }
        }
        rebuildSectionIndex();
        refreshLayout();
    }

    public void onDragCancelled(View view) {
    }

    /**
     * Turning bulk binding off runs at most one recount, and only if one was asked for while it
     * was on.
     */
    public void setBulkBind(boolean load) {
        if (load) {
            bulkBinding = true;
        } else {
            bulkBinding = false;
            if (bulkBindPending) {
                updatePageCountsAndInvalidateData();
            }
        }
    }

    /**
     * The data argument is not read; only counts and page data are rebuilt.
     */
    public void onAppsChanged(ArrayList data) {
        updatePageCountsAndInvalidateData();
    }

    /**
     * Shows or hides every page background by alpha, keeping each page's layout unchanged.
     */
    public void setBackgroundAlpha(boolean visible) {
        panelVisible = visible;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            Drawable background = child.getBackground();
            if (null != background) {
                background.setAlpha(visible ? 255 : 0);
            }
        }
    }

    public void setCustomAnimating(boolean animating) {
        customAnimating = animating;
    }

    /**
     * Page indices are mapped to reversed child positions before lookup.
     */
    @Override
    public View getPageView(int index) {
        return getChildAt(indexToPage(index));
    }

    /**
     * Page 0 is the last child: with 5 children, page 0 is child 4 and page 4 is child 0.
     */
    @Override
    protected int indexToPage(int index) {
        return getChildCount() - index - 1;
    }

    /**
     * Keeps the selected group tab in step with the page in view, but only while groups are shown.
     */
    void updateCurrentTab(int currentPage) {
        if (!Launcher.drawerGroupsShown) {
            return;
        }

        String tag = null;
        View view = getPageView(currentPage);
        if (view instanceof HighlightCellLayout) {
            tag = ((HighlightCellLayout) view).name;
        } else if (view instanceof PageContainer) {
            tag = ((PageContainer) view).tabTag;
        }

        // The first tag seen is only stored; a tag that is a different object asks the tab host to
        // switch.
        if (currentTabTag == null || currentTabTag == tag) {
            currentTabTag = tag;
        } else {
            currentTabTag = tag;
            // switch to another tab
            AppsCustomizeTabHost tabHost = getTabHost();
            if (tabHost != null) {
                // The pending action value is set before switching so the tab host can tell this
                // switch came from paging.
                tabHost.pendingTabAction = 103;
                tabHost.setCurrentTabByTag(currentTabTag);
            }
        }
    }

    /**
     * Without card style, the view gets the grid's edge margin on the sides and twice it at top
     * and bottom: a margin of 8 gives 8, 16, 8, 16.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (!Launcher.drawerCardStyle) {
            int padding_horizontal = CommonUtils.getLauncherComponent().edgeMargin;
            setPadding(padding_horizontal, 2 * padding_horizontal, padding_horizontal,
                    2 * padding_horizontal);
        }
    }

    /**
     * The first measure that finds data to show marks the view ready and builds layout metrics and
     * pages before the base measure runs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        boolean ignoreRefresh = isDataReady();

        // Data counts as available when updates are suspended, when apps is non-empty, or when all
        // apps are loaded and the drawer holds only folders.
        if (!ignoreRefresh && (suspendUpdates
                || !apps.isEmpty() ||
                (launcher.getModel().allAppsLoaded
                        && !LauncherModel.desktopFolders.isEmpty() && apps.isEmpty()))) {
            setDataIsReady();
            // The measured size is set before updateLayoutMetrics, which reads getMeasuredWidth
            // and getMeasuredHeight to size the pages.
            setMeasuredDimension(widthSize, heightSize);
            updateLayoutMetrics(widthSize, heightSize);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
