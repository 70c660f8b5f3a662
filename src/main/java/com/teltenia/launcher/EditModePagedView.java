/*
 * Runs the launcher's edit-mode pager, which shows one content type at a time: action and app
 * icons, widget previews, wallpaper choices or a single settings page. syncPages builds empty
 * pages for the current type and syncPageItems fills page n. Widget preview bitmaps are loaded on
 * background tasks, cached by widget id and applied back through onSyncWidgetPageItems. Clicks
 * branch on each item's tag to add shortcuts, folders or widgets to the target workspace screen,
 * or to open choosers. attach sets the launcher that nearly every path uses, and widget
 * short-press and drag share pendingInfo and pendingWidgetState, which resetWidgetState clears.
 */
package com.teltenia.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.launcher.util.CommonUtils;
import stats.tracking.events.Analytics;

import com.android.colorpicker.ColorPickerPreference;
import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.kkwidget.clock.ClockSettingActivity;
import com.teltenia.kkwidget.freestyle.FreeStyleSelectStyleActivity;
import com.teltenia.kkwidget.kkcontact.ContactWidget;
import com.teltenia.kkwidget.rahmen.RahmenWidget;
import com.teltenia.kkwidget.rahmen.SelectRahmenActivity;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.theme.ThemeIconLoader;
import com.teltenia.launcher.cache.FavoriteManager;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.GestureActions;
import com.teltenia.launcher.util.Slog;
import com.teltenia.wallpaper.KKLiveWallpaper;
import com.teltenia.wallpaper.TransparentWpaperService;
import com.teltenia.wallpaper.WallpaperItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EditModePagedView extends PagedViewWithDraggableItems implements DragHandler, View.OnClickListener, View.OnKeyListener, PressedCallback, ItemPressListener {
    /**
     * Action codes kept in AppInfo.actionType for the built-in entries that setAppItems puts in
     * front of the apps. Every code here is at least APP_ACTION_FOLDER, which is the test
     * setAppItems uses to give them item type 1; onClick then tells them from plain apps by that
     * item type and picks the action by code.
     */
    private static final int APP_ACTION_FOLDER = 256;
    private static final int APP_ACTION_NEW_SUPER_FOLDER = 257;
    private static final int APP_ACTION_PRIVATE_FOLDER = 258;
    private static final int APP_ACTION_PRIME_POINTS_WIDGET = 262;
    private static final int APP_ACTION_KK_BOOST_POINTS_WIDGET = 265;
    private static final int APP_ACTION_KK_THEMES = 264;
    private static final int APP_ACTION_KK_SETTING = 263;
    private static final int APP_ACTION_ONE_CLICK_POINT_WIDGET = 261;
    private static final int APP_ACTION_MOSTUSE_FOLDER = 259;
    private static final int APP_ACTION_EMOJI_WIDGET = 272;

    /**
     * Shows a notice with a single button that has no listener, so pressing it only dismisses the
     * dialog. It takes any Context, so it can be called without an EditModePagedView instance.
     */
    public static void showUnremoveDialog(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.HoloLightAlertDialog);
        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.private_folder_unremove_dialog_msg);
        builder.setPositiveButton(context.getString(R.string.got_it), null);
        builder.show();
    }

    /**
     * Preview bitmaps keyed by the boxed appWidgetId. loadPreviews reads and fills it, so a
     * widget's preview is generated once and then reused by every later page load; entries are
     * only added here.
     */
    private HashMap bitmapCache;
    /**
     * Load requests that finished while inTransition was set; onSyncWidgetPageItems queues them
     * instead of applying them, and cancelPendingLoads empties this list together with
     * deferredTasks.
     */
    ArrayList pendingLoads;
    ArrayList deferredTasks;
    private final LayoutInflater inflater;
    private final PackageManager packageManager;
    protected IconCache2 iconCache;
    private Canvas canvas;
    /**
     * Background preview tasks still alive, each with a requestId that the methods here use as a
     * page index. snapToPage, prepareLoadWidgetPreviewsTask and onSyncWidgetPageItems recompute
     * their priority; prepareLoadWidgetPreviewsTask drops those outside the page window and
     * cancelPendingLoads cancels all of them.
     */
    ArrayList loadTasks;
    /**
     * Page counts per content type, recomputed by updatePageCounts from item counts and grid
     * sizes; syncPages adds exactly this many pages for the current type.
     */
    private int appPageCount;
    private int widgetPageCount;
    ArrayList appItems;
    ArrayList widgetItems;
    int widgetCols;
    /**
     * Inner size of this view, the measured size minus padding, set by the first onMeasure that
     * finds data ready. measureChild and both page loaders derive cell sizes from it, so they see
     * 0 until then.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Item index whose page onMeasure opens first through pageForItem; -1 maps to page 0, and
     * onPageEndMoving resets it to -1 after every scroll.
     */
    private int pendingPage;
    private int settingPageCount;
    /**
     * Wallpaper grid of wallpaperCols by wallpaperRows cells per page with wallpaperGap pixels
     * between cells; loadWallpaperPage sizes cells from these and updatePageCounts divides the
     * item count by their product.
     */
    private int wallpaperRows;
    private int wallpaperCols;
    private int wallpaperGap;
    ArrayList wallpaperItems;
    private int wallpaperPageCount;
    /**
     * Widget grid geometry: widgetCols by widgetRows previews per page, separated by widgetGapX
     * and widgetGapY, both set to the launcher edge margin in the constructor.
     */
    private int widgetGapX;
    private int widgetGapY;
    private int widgetRows;
    /**
     * Built-in widget entry remembered by onClick right before the frame, free-style or clock
     * chooser activity is started for it.
     */
    LauncherAppWidgetInfo2 pendingAddInfo;
    ContentType contentType;
    Launcher launcher;
    /**
     * While true, onSyncWidgetPageItems queues finished preview loads in pendingLoads instead of
     * applying them to pages.
     */
    boolean inTransition;
    WidgetPreviewLoader previewLoader;
    private PagedViewIcon activeIcon;
    /**
     * Progress of a pending provider widget: -1 none, 0 after onShortPress posted the bind and add
     * runnables, and 1 and 2 as handled by resetWidgetState, where 1 holds an allocated widget id
     * and 2 also has a host view on the drag layer.
     */
    int pendingWidgetState;
    private Runnable configRunnable;
    private Runnable bindRunnable;
    int pendingWidgetId;
    /**
     * Copy of the pressed provider widget's tag made in onShortPress. beginDragItem drags this
     * copy rather than the view's tag, and resetWidgetState sets it back to null.
     */
    PendingAppWidgetInfo pendingInfo;
    /**
     * Set when a widget drag starts and cleared in acceptDrop or when the preview has no drawable;
     * while set, cleanUpShortPress leaves the pending widget state alone.
     */
    private boolean widgetDragging;
    /**
     * Off-screen CellLayout given the page padding and measured to the content size in onMeasure.
     */
    CellLayout measureLayout;
    private Toast toast;
    private Rect tmpRect;
    /**
     * Receives the frame photo, contact, free-style and clock broadcasts that attach registers on
     * the launcher.
     */
    private BroadcastReceiver widgetReceiver;

    /**
     * Sets the pending fields to their empty values, creates the helpers, then builds the widget
     * list and picks the starting content type from the saved edit-mode style. The launcher field
     * stays null until attach is called.
     */
    public EditModePagedView(Context context, AttributeSet s) {
        super(context, s, 0);
        contentType = ContentType.SETTING;
        pendingPage = -1;
        configRunnable = null;
        bindRunnable = null;
        pendingWidgetState = -1;
        pendingWidgetId = -1;
        pendingInfo = null;
        widgetDragging = false;
        pendingLoads = new ArrayList();
        deferredTasks = new ArrayList();
        tmpRect = new Rect();
        widgetReceiver = new WidgetAddReceiver(this);
        bitmapCache = new HashMap();
        inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        iconCache = LauncherAppState.getInstance().getIconCache();
        canvas = new Canvas();
        loadTasks = new ArrayList();
        appItems = new ArrayList();

        // Widget list: the defaults from KkWidgetUtils followed by six built-in entries. Their
        // appWidgetId values 8087 to 8093 are the ids onClick and completeAddWidget switch on;
        // spanX and spanY are the size each gets on the workspace, and minimum spans come from
        // KkWidgetUtils.
        ArrayList widgets = new ArrayList<Object>(KkWidgetUtils.getDefaultWidgets());
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(8087, 5);
        info.spanX = 4;
        info.spanY = 3;
        info.minSpanX = KkWidgetUtils.defaultSpan.x;
        info.minSpanY = KkWidgetUtils.defaultSpan.y;
        widgets.add(info);
        LauncherAppWidgetInfo info2 = new LauncherAppWidgetInfo(8089, 5);
        info2.spanX = 4;
        info2.spanY = 1;
        info2.minSpanX = KkWidgetUtils.switchSpan.x;
        info2.minSpanY = KkWidgetUtils.switchSpan.y;
        widgets.add(info2);
        LauncherAppWidgetInfo info3 = new LauncherAppWidgetInfo(8091, 5);
        info3.spanX = 4;
        info3.spanY = 4;
        info3.minSpanX = KkWidgetUtils.defaultSpan.x;
        info3.minSpanY = KkWidgetUtils.defaultSpan.y;
        widgets.add(info3);
        LauncherAppWidgetInfo info7 = new LauncherAppWidgetInfo(8090, 5);
        info7.spanX = 2;
        info7.spanY = 2;
        info7.minSpanX = KkWidgetUtils.defaultSpan.x;
        info7.minSpanY = KkWidgetUtils.defaultSpan.y;
        widgets.add(info7);
        LauncherAppWidgetInfo info5 = new LauncherAppWidgetInfo(8092, 5);
        info5.spanX = 1;
        info5.spanY = 1;
        info5.minSpanX = KkWidgetUtils.defaultSpan.x;
        info5.minSpanY = KkWidgetUtils.defaultSpan.y;
        widgets.add(info5);
        LauncherAppWidgetInfo info4 = new LauncherAppWidgetInfo(8093, 5);
        info4.spanX = 4;
        info4.spanY = 1;
        info4.minSpanX = KkWidgetUtils.digitalClockSpan.x;
        info4.minSpanY = KkWidgetUtils.digitalClockSpan.y;
        widgets.add(info4);
        // Inserting at index 0 in the order -1002, -1001, -1000 leaves the three picker entries
        // first, with -1000 at index 0, so they open the first widget page.
        widgets.add(0, KkWidgetUtils.createWidgetInfo(-1002));
        widgets.add(0, KkWidgetUtils.createWidgetInfo(-1001));
        widgets.add(0, KkWidgetUtils.createWidgetInfo(-1000));
        widgetItems = widgets;
        wallpaperItems = new ArrayList(KKLiveWallpaper.getWallpaperItems());
        wallpaperGap = 5;
        wallpaperCols = 3;
        wallpaperRows = 1;
        widgetGapY = CommonUtils.getLauncherComponent().edgeMargin;
        widgetGapX = widgetGapY;
        widgetCols = 2;
        widgetRows = 2;
        measureLayout = new CellLayout(getContext(), null, 0);
        fadeInAdjacentScreens = false;
        // Edit-mode styles 2, 3 and 4 start on the APP content; any other style keeps SETTING and
        // calls Launcher.checkEditModeStyle instead.
        int mode = LauncherPrefs.getDesktopEditModeStyle(context);
        if (mode != 2 && mode != 4 && mode != 3) {
            Launcher.checkEditModeStyle();
        } else {
            contentType = ContentType.APP;
        }
        // Raises accessibility importance only while it is still at value 0, so an importance set
        // in the layout is kept.
        if (getImportantForAccessibility() == 0) {
            setImportantForAccessibility(1);
        }
    }

    /**
     * While inTransition is set, finished loads are queued in pendingLoads instead of being applied.
     * Otherwise child i of the page receives bitmap i, and only a page that is still a
     * PageContainer is updated.
     */
    void onSyncWidgetPageItems(final LoadRequest loadRequest) {
        if (inTransition) {
            pendingLoads.add(loadRequest);
        } else {
            try {
                final View page = getPageAt(loadRequest.index);
                if (page instanceof PageContainer) {
                    final GridLayout layout = (PageContainer) page;
                    final int count = loadRequest.entries.size();
                    final Resources resources = launcher.getResources();
                    // Children and bitmaps are paired by position, so loadPreviews must have added
                    // bitmaps in entries order; a position with no child is skipped.
                    for (int i = 0; i < count; i++) {
                        final PagedViewWidget widget = (PagedViewWidget) layout.getChildAt(i);
                        if (widget != null) {
                            final Bitmap preview = (Bitmap) loadRequest.pending.get(i);
                            widget.applyPreview(new FastBitmapDrawable(preview), i, false);
                            widget.setNameTextColor(resources.getColor(android.R.color.white));
                        }
                    }
                    // With the previews in place, layers are refreshed for the visible pages and
                    // every remaining task gets a priority from its distance to the target page.
                    updateLayerTypes();
                    for (final AsyncLoadTask asyncLoadTask : (ArrayList<AsyncLoadTask>) loadTasks) {
                        asyncLoadTask.mode = threadPriorityFor(asyncLoadTask.requestId);
                    }
                }
            } finally {
                // The finally block calls clearItems(false) whether the page was updated, was no
                // longer a PageContainer, or threw; only queued requests skip it.
                loadRequest.clearItems(false);
            }
        }
    }

    /**
     * Ends a provider-widget add. On failure it undoes what the current state set up: state 0
     * removes both posted runnables, state 1 deletes the allocated widget id and drops the add
     * runnable, state 2 deletes the id and removes the host view from the drag layer. In every
     * case the pending fields return to -1 and null and the shared short-press target is cleared.
     */
    private void resetWidgetState(final boolean success) {
        if (!success) {
            // The copy is taken before pendingInfo is cleared because state 2 still needs its
            // hostView.
            final PendingAppWidgetInfo info = pendingInfo;
            pendingInfo = null;
            if (pendingWidgetState == 0) {
                removeCallbacks(bindRunnable);
                removeCallbacks(configRunnable);
            } else if (pendingWidgetState == 1) {
                if (pendingWidgetId != -1) {
                    launcher.getAppWidgetHost().deleteAppWidgetId(pendingWidgetId);
                }
                removeCallbacks(configRunnable);
            } else if (pendingWidgetState == 2) {
                if (pendingWidgetId != -1) {
                    launcher.getAppWidgetHost().deleteAppWidgetId(pendingWidgetId);
                }
                final AppWidgetHostView hostView = info.hostView;
                launcher.getDragLayer().removeView(hostView);
            }
        }
        pendingWidgetState = -1;
        pendingWidgetId = -1;
        pendingInfo = null;
        PagedViewWidget.shortPressTarget = null;
    }

    @Override
    protected void snapToPage(final int n, final int n2, final int n3) {
        // Once the four-argument snapToPage has run, tasks for pages in the direction of travel
        // from currentPage keep a distance-based priority and all others drop to 19. Example:
        // moving from page 1 to page 3, a task for page 2 goes through threadPriorityFor while a
        // task for page 0 gets 19.
        snapToPage(n, n2, n3, false);
        for (final AsyncLoadTask asyncLoadTask : (ArrayList<AsyncLoadTask>) loadTasks) {
            final int requestId = asyncLoadTask.requestId;
            int mode;
            if (nextPage > currentPage && requestId >= currentPage) {
                mode = threadPriorityFor(requestId);
            } else if (nextPage < currentPage && requestId <= currentPage) {
                mode = threadPriorityFor(requestId);
            } else {
                mode = 19;
            }
            asyncLoadTask.mode = mode;
        }
    }

    @Override
    public void syncPageItems(final int n, final boolean b) {
        // SETTING pages get no items here because syncPages already inflated their content;
        // wallpaper content is the remaining case.
        if (contentType == ContentType.WIDGET) {
            loadWidgetPage(n, b);
        } else if (contentType == ContentType.APP) {
            final boolean isRtl = isLayoutRtl();
            // Page n holds items n*cells up to (n+1)*cells, capped at appItems.size(). Example: a
            // 4x3 grid gives 12 cells, so page 1 covers indexes 12 to 23, or 12 to 19 when there
            // are 20 items.
            final int n2 = cellCountX * cellCountY;
            final int n3 = n * n2;
            final int n4 = n3 + n2;
            final int min = Math.min(n4, appItems.size());
            Math.min(n4, appItems.size());
            final HighlightCellLayout highlightCellLayout = (HighlightCellLayout) getPageAt(n);
            highlightCellLayout.reset();
            final Resources resources = launcher.getResources();
            for (int j = n3; j < min; ++j) {
                AppInfo app = null;
                // A failed get or cast leaves app null and that slot empty instead of aborting the
                // page.
                try {
                    app = (AppInfo) appItems.get(j);
                } catch (Exception ex) {
                }
                if (app != null) {
                    final PagedViewIcon pagedViewIcon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, highlightCellLayout, false);
                    pagedViewIcon.applyFromApplicationInfo(app, true, this);
                    pagedViewIcon.setOnClickListener(this);
                    pagedViewIcon.setOnKeyListener(this);
                    pagedViewIcon.setTextColor(resources.getColor(17170443));
                    // Placement is row-major from the page offset: offset 5 in a 4-wide grid is
                    // column 1, row 1. In right-to-left layout the column mirrors, so column 1
                    // becomes 4 - 1 - 1 = 2.
                    final int n5 = j - n3;
                    int n6 = n5 % cellCountX;
                    final int n7 = n5 / cellCountX;
                    if (isRtl) {
                        n6 = cellCountX - n6 - 1;
                    }
                    highlightCellLayout.addViewToCellLayout(pagedViewIcon, -1, j, new CellLayout.LayoutParams(n6, n7, 1, 1), false);
                }
            }
            this.updateLayerTypes();
        } else if (contentType != ContentType.SETTING) {
            loadWallpaperPage(n, b);
        }
        // The indicator is hidden when there are fewer than two pages.
        if (getPageIndicator() != null) {
            if (getPageIndicator().getChildCount() < 2) {
                getPageIndicator().setVisibility(View.GONE);
            } else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean beginDragItem(final View view) {
        if (!super.beginDragItem(view)) {
            return false;
        }
        if (view instanceof PagedViewIcon) {
            launcher.getWorkspace().onDragStartedWithItem(view);
            launcher.getWorkspace().beginDragShared(view, this);
        } else if (view instanceof PagedViewWidget) {
            widgetDragging = true;
            final ImageView imageView = (ImageView) view.findViewById(R.id.widget_preview);
            ItemInfo tag = (ComponentItemInfo) view.getTag();
            // A preview that has not loaded yet has no drawable, so the drag is refused and
            // widgetDragging is rolled back.
            if (imageView.getDrawable() == null) {
                widgetDragging = false;
                return false;
            }
            if (tag instanceof PendingAppWidgetInfo) {
                // The drag uses the copy made when the widget was pressed
                tag = pendingInfo;
                // When pendingInfo is null, as after resetWidgetState, there is nothing to drag
                // and the drag is refused.
                if (tag == null) {
                    return false;
                }
                final int spanX = tag.spanX;
                final int spanY = tag.spanY;
                final int[] b2 = launcher.getWorkspace().estimateItemSize(spanX, spanY, true);
                final FastBitmapDrawable fastBitmapDrawable = (FastBitmapDrawable) imageView.getDrawable();
                Math.min((int) (fastBitmapDrawable.getIntrinsicWidth() * 1.25f), b2[0]);
                Math.min((int) (fastBitmapDrawable.getIntrinsicHeight() * 1.25f), b2[1]);
                final int[] array = new int[1];
                Slog.log("apply_widget", "apply_widget_00");
                final int min3 = Math.min(array[0], previewLoader.maxWidthForWidgetPreview(spanX));
                if (min3 < fastBitmapDrawable.getIntrinsicWidth()) {
                    new Point((fastBitmapDrawable.getIntrinsicWidth() - min3) / 2, 0);
                }
            } else if (tag instanceof LauncherAppWidgetInfo2) {
                final LauncherAppWidgetInfo2 launcherAppWidgetInfo2 = (LauncherAppWidgetInfo2) view.getTag();
                final int spanX = tag.spanX;
                final int spanY = tag.spanY;
                final int[] b3 = launcher.getWorkspace().estimateItemSize(spanX, spanY, true);
                final FastBitmapDrawable fastBitmapDrawable2 = (FastBitmapDrawable) imageView.getDrawable();
                Math.min((int) (fastBitmapDrawable2.getIntrinsicWidth() * 1.25f), b3[0]);
                Math.min((int) (fastBitmapDrawable2.getIntrinsicHeight() * 1.25f), b3[1]);
                final int[] array2 = new int[1];
                Slog.log("apply_widget", "apply_widget_00");
                final int min6 = Math.min(array2[0], previewLoader.maxWidthForWidgetPreview(spanX));
                if (min6 < fastBitmapDrawable2.getIntrinsicWidth()) {
                    new Point((fastBitmapDrawable2.getIntrinsicWidth() - min6) / 2, 0);
                }
            } else {
                // Activity entries get their icon rendered into a new bitmap through the shared
                // canvas, which is detached from the bitmap again afterwards, and their tag is set
                // to a 1x1 span.
                final ActivityShortcut activityShortcut = (ActivityShortcut) view.getTag();
                final Drawable iconForActivity = iconCache.getIconForActivity(activityShortcut.activityInfo);
                final Bitmap bitmap = Bitmap.createBitmap(iconForActivity.getIntrinsicWidth(), iconForActivity.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(bitmap);
                canvas.save();
                WidgetPreviewLoader.renderDrawableToBitmap(iconForActivity, bitmap, 0, 0, iconForActivity.getIntrinsicWidth(), iconForActivity.getIntrinsicHeight());
                canvas.restore();
                canvas.setBitmap(null);
                tag.spanY = 1;
                tag.spanX = 1;
            }
            if (tag instanceof PendingAppWidgetInfo) {
                int x = ((PendingAppWidgetInfo) tag).previewWidth;
            }
            // Reached for every widget drag that passed the checks above.
            launcher.enterSpringLoadedDragMode(false);
        }
        return true;
    }

    @Override
    public void syncPages() {
        disablePagedViewAnimations();
        removeAllViews();
        cancelPendingLoads();
        final Context context = getContext();
        if (contentType == ContentType.APP) {
            for (int i = 0; i < appPageCount; ++i) {
                final HighlightCellLayout page = createPage();
                page.setGridSize(cellCountX, cellCountY);
                // Each app page is measured at most the content size, with the content width as
                // its minimum, before it is added.
                setChildrenVisibility(page, View.GONE);
                page.setMinimumWidth(getContentWidth());
                page.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
                setChildrenVisibility(page, View.VISIBLE);
                addView(page, new PageLayoutParams(-1, -1));
            }
            final StringBuilder sb = new StringBuilder();
            sb.append("syncPages 2  ContentType.Applications add view count=");
            sb.append(appPageCount);
            sb.toString();
        } else if (contentType == ContentType.WIDGET) {
            for (int j = 0; j < widgetPageCount; ++j) {
                final GridLayout gridLayout = new PageContainer(context, widgetCols, widgetRows, null);
                final int dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
                // Widget pages get the widget padding on top and half of it at the bottom;
                // loadWidgetPage subtracts 1.5 times that padding from the height so the cells
                // fit.
                gridLayout.setPadding(0, dimensionPixelSize, 0, dimensionPixelSize / 2);
                measureChild(gridLayout);
                addView(gridLayout, new PageLayoutParams(-1, -1));
            }
        } else if (contentType == ContentType.WALLPAPER) {
            for (int k = 0; k < wallpaperPageCount; ++k) {
                final PageContainer pageContainer = new PageContainer(context, wallpaperCols, wallpaperRows, null);
                measureChild(pageContainer);
                addView(pageContainer, new PageLayoutParams(-1, -1));
            }
        } else if (contentType == ContentType.SETTING) {
            for (int l = 0; l < settingPageCount; ++l) {
                // settingPageCount is always 1, so this runs once and inflates the menu page with
                // eight entries.
                final EditModeSettingLayoutView editModeSettingLayoutView = (EditModeSettingLayoutView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.editmode_setting_tab_view, null);
                if (Launcher.isCompactScreen) {
                    ((LinearLayout) editModeSettingLayoutView.findViewById(R.id.menu_app_linear_first)).setPadding(0, 0, 0, 0);
                }
                final LinearLayout linearLayout = (LinearLayout) editModeSettingLayoutView.findViewById(R.id.menu_app_layout1);
                final LinearLayout linearLayout2 = (LinearLayout) editModeSettingLayoutView.findViewById(R.id.menu_app_layout2);
                final LinearLayout linearLayout3 = (LinearLayout) editModeSettingLayoutView.findViewById(R.id.menu_app_layout3);
                final LinearLayout linearLayout4 = (LinearLayout) editModeSettingLayoutView.findViewById(R.id.menu_app_layout4);
                final LinearLayout linearLayout5 = (LinearLayout) editModeSettingLayoutView.findViewById(R.id.menu_app_layout5);
                final LinearLayout linearLayout6 = (LinearLayout) editModeSettingLayoutView.findViewById(R.id.menu_app_layout6);
                final LinearLayout linearLayout7 = (LinearLayout) editModeSettingLayoutView.findViewById(R.id.menu_app_layout7);
                final LinearLayout linearLayout8 = (LinearLayout) editModeSettingLayoutView.findViewById(R.id.menu_app_layout8);
                // All eight entries send clicks to the launcher. Touches go to the first seven
                // always, and to the eighth only when launcher.isPrime is false, which is also
                // when its image and text are replaced.
                linearLayout.setOnClickListener(launcher);
                linearLayout2.setOnClickListener(launcher);
                linearLayout3.setOnClickListener(launcher);
                linearLayout4.setOnClickListener(launcher);
                linearLayout5.setOnClickListener(launcher);
                linearLayout6.setOnClickListener(launcher);
                linearLayout7.setOnClickListener(launcher);
                linearLayout8.setOnClickListener(launcher);
                linearLayout.setOnTouchListener(launcher);
                linearLayout2.setOnTouchListener(launcher);
                linearLayout3.setOnTouchListener(launcher);
                linearLayout4.setOnTouchListener(launcher);
                linearLayout5.setOnTouchListener(launcher);
                linearLayout6.setOnTouchListener(launcher);
                linearLayout7.setOnTouchListener(launcher);
                if (!launcher.isPrime) {
                    ((ImageView) linearLayout8.findViewById(R.id.menu_app_img8)).setImageResource(R.drawable.menu_kkprime);
                    ((TextView) linearLayout8.findViewById(R.id.menu_app_text8)).setText(R.string.menu_kkprime);
                    linearLayout8.setOnTouchListener(launcher);
                }
                // The launcher finishes its own setup of the page before it is measured and added.
                launcher.setupEditModeSettingView(editModeSettingLayoutView);
                measureChild(editModeSettingLayoutView);
                addView(editModeSettingLayoutView, new PageLayoutParams(-1, -1));
            }
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
        enablePagedViewAnimations();
    }

    @Override
    public void onClick(View view) {
        if (view instanceof PagedViewIcon) {
            AppInfo launcherItem = (AppInfo) view.getTag();
            if (launcherItem.itemType == 1) {
                if (launcherItem.actionType == APP_ACTION_FOLDER) {
                    // The plain folder starts the app chooser with nothing preselected and the
                    // hidden apps passed along, then logs the click.
                    ChoseAppsActivity.startForResult(launcher, new ArrayList(), LauncherPrefs.getHiddenApps(launcher), launcher.getString(R.string.select_drawer_folder_apps_title), 35);
                    Analytics.logEvent(launcher, "EditModePageView", "Apps_Folder");
                    return;
                } else if (launcherItem.actionType == APP_ACTION_NEW_SUPER_FOLDER) {
                    // While KEY_EVER_INTRO_SUPER_FOLDER is unset, a non-cancelable intro dialog is
                    // shown and nothing else runs on this click; its button listener gets the
                    // preferences. Once the key is true, the chooser opens only when
                    // PrimeManager.isPurchased returns false. The click is logged either way.
                    boolean isEverShow = false;
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(launcher);
                    if (!sharedPref.getBoolean("KEY_EVER_INTRO_SUPER_FOLDER", false)) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
                        builder.setTitle(R.string.editmode_super_folder_title).setMessage(R.string.super_folder_intro_text);
                        builder.setNegativeButton(R.string.got_it, new IntroSuperFolderClickListener(this, sharedPref));
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    } else {
                        isEverShow = true;
                    }
                    if (isEverShow && !PrimeManager.isPurchased(launcher)) {
                        SettingsActivity.logEvent("EditModePagedView", "AddSuperFolder", launcher);
                        ChoseAppsActivity.startForResult(launcher, new ArrayList(), LauncherPrefs.getHiddenApps(launcher), launcher.getString(R.string.select_drawer_folder_apps_title), 36);
                    }
                    Analytics.logEvent(launcher, "EditModePageView", "Apps_Superfolder");
                    return;
                } else if (launcherItem.actionType == APP_ACTION_PRIVATE_FOLDER) {
                    // Only one folder of item type -4 may exist: if one is found a notice is
                    // shown, otherwise the chooser opens with the saved private-folder apps
                    // preselected. When the feature is off, a dialog asks to turn it on.
                    if (LauncherPrefs.isPrivateFolderEnabled(launcher)) {
                        boolean hasFolder = false;
                        for (FolderInfo folderInfo : (Collection<FolderInfo>) LauncherModel.folders.values()) {
                            if (folderInfo.itemType == -4) {
                                hasFolder = true;
                                break;
                            }
                        }
                        if (hasFolder) {
                            showPrivateFolderInUseDialog();
                        } else {
                            ChoseAppsActivity.startForResult(launcher, AppLaunchUtils.parseComponentList(LauncherPrefs.getPrivateFolderApps(launcher)), null, launcher.getString(R.string.pref_common_select_application_title), 69);
                        }
                    } else {
                        final AlertDialog.Builder builder2 = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
                        builder2.setTitle(R.string.notice);
                        builder2.setMessage(R.string.private_folder_enable_dialog_msg);
                        builder2.setPositiveButton(launcher.getString(R.string.ok), null);
                        builder2.show();
                    }
                    Analytics.logEvent(launcher, "EditModePageView", "Apps_PrivateFolder");
                    return;
                } else if (launcherItem.actionType == APP_ACTION_MOSTUSE_FOLDER) {
                    // Only one most-use folder is allowed; if any folder in LauncherModel.folders
                    // has mostUseFolder set, a notice is shown and nothing is added.
                    boolean n3 = false;
                    for (FolderInfo folderInfo2 : (Collection<FolderInfo>) LauncherModel.folders.values()) {
                        if (folderInfo2.mostUseFolder) {
                            n3 = true;
                            break;
                        }
                    }
                    if (n3) {
                        final AlertDialog.Builder builder3 = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
                        builder3.setTitle(R.string.notice);
                        builder3.setMessage(R.string.mostuse_folder_ishave_dialog_msg);
                        builder3.setPositiveButton(launcher.getString(R.string.got_it), null);
                        builder3.show();
                        return;
                    } else {
                        // The target screen is the page being scrolled to, or the current one when
                        // getNextPage returns -1; a negative screen id ends the click silently.
                        final List componentNames = FavoriteManager.getInstance(launcher).getComponentNames();
                        final Workspace qa = launcher.getWorkspace();
                        int h = qa.getNextPage();
                        final CellLayout cellLayout = (CellLayout) qa.getChildAt((h == -1) ? qa.getCurrentScreenIndex() : h);
                        final long a = qa.getIdForScreen(cellLayout);
                        if (a < 0L) {
                            return;
                        }
                        final int[] array = new int[2];

                        // The new folder goes in the first vacant 1x1 cell. With no cell free,
                        // control falls through to showOutOfSpaceMessage at the end of the icon
                        // branch.
                        if (cellLayout.getVacantCell(array, 1, 1)) {
                            h = array[0];
                            final int n8 = array[1];
                            final FolderIcon b = launcher.addFolder(cellLayout, -100, a, h, n8);
                            String privateString = LauncherPrefs.getHiddenApps(launcher);
                            String privateApps = LauncherPrefs.getPrivateFolderApps(launcher);
                            // Favourites are walked from the end. Empty entries are skipped. So
                            // are apps whose flattened component is in the hidden list or the
                            // private-folder list. Both lists are matched as ";"-terminated strings.
                            for (int j = componentNames.size() - 1; j >= 0; --j) {
                                if (!((String) componentNames.get(j)).isEmpty()) {
                                    ComponentName componentName = ComponentName.unflattenFromString(((String) componentNames.get(j)));
                                    ShortcutInfo shortcutInfo = new ShortcutInfo(componentName, iconCache);
                                    if (!privateString.contains(componentName.flattenToString() + ";")) {
                                        String body = componentName.flattenToString();
                                        if (!privateApps.contains(body + ";")) {
                                            b.addItem(shortcutInfo);
                                        }
                                    }
                                }
                            }
                            // When no favourite made it in, the folder is filled instead from
                            // every shortcut in LauncherModel.allItems with container -101 that is
                            // not hidden and has an intent with a component.
                            if (b.getFolderInfo().contents.size() == 0) {
                                for (int k = 0; k < LauncherModel.allItems.size(); ++k) {
                                    ItemInfo launcherItem2 = (ItemInfo) LauncherModel.allItems.get(k);
                                    if (launcherItem2 instanceof ShortcutInfo) {
                                        ShortcutInfo shortcutInfo2 = (ShortcutInfo) launcherItem2;
                                        if (launcherItem2.container == -101 && !launcher.isHiddenShortcut(shortcutInfo2) && launcherItem2.getIntent() != null && shortcutInfo2.getIntent().getComponent() != null) {
                                            b.addItem(new ShortcutInfo(shortcutInfo2.getIntent().getComponent(), iconCache));
                                        }
                                    }
                                }
                            }
                            return;
                        }
                    }
                } else {
                    // The remaining actions build a shortcut with an icon and a scheme intent made
                    // from the launcher's package and a fixed key, then add it through the
                    // launcher. Every icon but the tool box goes through themeIcon.
                    ShortcutInfo shortcutInfo3;
                    String primary, secondary;
                    if (launcherItem.actionType == APP_ACTION_ONE_CLICK_POINT_WIDGET) {
                        final Resources resources3 = launcher.getResources();
                        shortcutInfo3 = new ShortcutInfo();
                        Bitmap icon = FeatureFlags.createIconBitmap(resources3.getDrawable(R.drawable.desktop_tool_box), launcher);
                        shortcutInfo3.setIcon(icon);
                        shortcutInfo3.title = resources3.getString(R.string.kk_tool_box_widget_title);
                        primary = launcher.getPackageName();
                        secondary = "tool_box";
                    } else if (launcherItem.actionType == APP_ACTION_PRIME_POINTS_WIDGET) {
                        final Resources resources4 = launcher.getResources();
                        shortcutInfo3 = new ShortcutInfo();
                        Bitmap icon = FeatureFlags.createIconBitmap(resources4.getDrawable(R.drawable.desktop_points), launcher);
                        icon = this.themeIcon(icon, resources4.getString(R.string.app_prime_points));
                        shortcutInfo3.setIcon(icon);
                        shortcutInfo3.title = resources4.getString(R.string.app_prime_points);
                        primary = launcher.getPackageName();
                        secondary = "prime_points";
                    } else if (launcherItem.actionType == APP_ACTION_KK_BOOST_POINTS_WIDGET) {
                        // Boost builds the same 1x1 built-in widget the widget page offers and
                        // adds it straight away; the update broadcast is sent only when the add
                        // succeeds.
                        final LauncherAppWidgetInfo launcherAppWidgetInfo = new LauncherAppWidgetInfo(8092, 5);
                        launcherAppWidgetInfo.spanX = 1;
                        launcherAppWidgetInfo.spanY = 1;
                        launcherAppWidgetInfo.minSpanX = KkWidgetUtils.defaultSpan.x;
                        launcherAppWidgetInfo.minSpanY = KkWidgetUtils.defaultSpan.y;
                        final LauncherAppWidgetInfo2 launcherAppWidgetInfo2 = new LauncherAppWidgetInfo2(launcherAppWidgetInfo, null, null);
                        launcherAppWidgetInfo2.itemType = 5;
                        launcherAppWidgetInfo2.spanX = launcherAppWidgetInfo.spanX;
                        launcherAppWidgetInfo2.spanY = launcherAppWidgetInfo.spanY;
                        launcherAppWidgetInfo2.minSpanX = launcherAppWidgetInfo.minSpanX;
                        launcherAppWidgetInfo2.minSpanY = launcherAppWidgetInfo.minSpanY;
                        if (completeAddWidget(launcherAppWidgetInfo2.widgetInfo, launcherAppWidgetInfo2, null)) {
                            launcher.sendBroadcast(new Intent("com.teltenia.launcher.ACTION_KK_BOOST_CLEAR_ROCKET_UPDATA"));
                        }
                        return;
                    } else if (launcherItem.actionType == APP_ACTION_KK_SETTING) {
                        // A specific theme package selects the round icon variant; any other theme
                        // uses the default setting icon.
                        final String themePackageName = LauncherPrefs.getThemePackageName(getContext());
                        final boolean equals = TextUtils.equals("com.teltenia.launcher.androidN_1", themePackageName);
                        final Resources resources11 = launcher.getResources();
                        shortcutInfo3 = new ShortcutInfo();
                        Drawable drawable;
                        if (equals) {
                            drawable = resources11.getDrawable(R.mipmap.theme_round_kk_setting);
                        } else {
                            drawable = resources11.getDrawable(R.mipmap.launcher_setting);
                        }
                        Bitmap icon = FeatureFlags.createIconBitmap(drawable, launcher);
                        icon = this.themeIcon(icon, resources11.getString(R.string.kk_setting));
                        shortcutInfo3.setIcon(icon);
                        shortcutInfo3.title = resources11.getString(R.string.kk_setting);
                        shortcutInfo3.intent = AppLaunchUtils.createSchemeIntent(launcher.getPackageName(), "kk_setting");
                        launcher.addShortcutItem(shortcutInfo3);
                        return;
                    } else if (launcherItem.actionType == APP_ACTION_KK_THEMES) {
                        boolean equals = TextUtils.equals("com.teltenia.launcher.androidN_1", LauncherPrefs.getThemePackageName(getContext()));
                        final Resources resources12 = launcher.getResources();
                        shortcutInfo3 = new ShortcutInfo();
                        Drawable drawable;
                        if (equals) {
                            drawable = resources12.getDrawable(R.drawable.theme_round_theme);
                        } else {
                            drawable = resources12.getDrawable(R.drawable.desktop_theme);
                        }
                        Bitmap icon = FeatureFlags.createIconBitmap(drawable, launcher);
                        icon = this.themeIcon(icon, resources12.getString(R.string.menu_theme));
                        shortcutInfo3.setIcon(icon);
                        shortcutInfo3.title = resources12.getString(R.string.menu_theme);
                        shortcutInfo3.intent = AppLaunchUtils.createSchemeIntent(launcher.getPackageName(), "kk_theme");
                        launcher.addShortcutItem(shortcutInfo3);
                        return;
                    } else if (launcherItem.actionType == APP_ACTION_EMOJI_WIDGET) {
                        final Resources resources13 = launcher.getResources();
                        shortcutInfo3 = new ShortcutInfo();
                        Bitmap icon = FeatureFlags.createIconBitmap(resources13.getDrawable(R.drawable.ic_emoji), launcher);
                        icon = this.themeIcon(icon, resources13.getString(R.string.ic_emoji));
                        shortcutInfo3.setIcon(icon);
                        shortcutInfo3.title = resources13.getString(R.string.ic_emoji);
                        primary = launcher.getPackageName();
                        secondary = "emoji_share";
                    } else {
                        // An unknown action code does nothing.
                        return;
                    }
                    shortcutInfo3.intent = AppLaunchUtils.createSchemeIntent(primary, secondary);
                    launcher.addShortcutItem(shortcutInfo3);
                    return;
                }
            } else {
                // Plain apps go to the first vacant 1x1 cell of the target screen. A negative
                // screen id returns silently; a full screen falls through to the out-of-space
                // message.
                final Intent intent = launcherItem.intent;
                final Workspace qa2 = launcher.getWorkspace();
                final int h2 = qa2.getNextPage();
                final CellLayout cellLayout2 = (CellLayout) qa2.getChildAt((h2 == -1) ? qa2.getCurrentScreenIndex() : h2);
                final long a2 = qa2.getIdForScreen(cellLayout2);
                if (a2 < 0L) {
                    return;
                }
                final int[] array2 = new int[2];

                if (cellLayout2.getVacantCell(array2, 1, 1)) {
                    final int n13 = array2[0];
                    final int n14 = array2[1];
                    launcher.completeAddApplication(intent, -100, a2, n13, n14);
                    return;
                }
            }
            // Reached when a most-use folder or an app found no vacant cell.
            launcher.showOutOfSpaceMessage(false);
            return;
        }

        if (view instanceof PagedViewWidget) {
            // Widget tiles: ids -1000 to -1005 open a system chooser, add a shortcut or open a
            // store listing. Frame, free-style and clock entries start their chooser once there is
            // room; switch and boost are added at once; other built-in ids go to
            // completeAddWidget. Each branch that sets s3 logs that name.
            final Object tag = view.getTag();
            String s3 = null;
            try {
                if (tag instanceof LauncherAppWidgetInfo2) {
                    final LauncherAppWidgetInfo launcherAppWidgetInfo3 = ((LauncherAppWidgetInfo2) tag).widgetInfo;
                    if (launcherAppWidgetInfo3.appWidgetId == -1000) {
                        // API 16 and below get the system widget list; newer versions get the
                        // system widget picker.
                        if (Build.VERSION.SDK_INT <= 16) {
                            launcher.showSystemWidgetList();
                        } else {
                            launcher.showSystemWidgetPicker(true, true);
                        }
                        s3 = "Widget_SystemWidget";
                    } else if (launcherAppWidgetInfo3.appWidgetId == -1001) {
                        launcher.showSystemActions();
                        s3 = "Widget_SystemAction";
                    } else if (launcherAppWidgetInfo3.appWidgetId == -1002) {
                        GestureActions.addShortcutToWorkspace(launcher, launcher.getWorkspace(), -100);
                        s3 = "Widget_KKShortcut";
                    } else if (launcherAppWidgetInfo3.appWidgetId == -1003) {
                        AppLaunchUtils.openGooglePlay(launcher, "com.teltenia.superwidget");
                        s3 = "Widget_NoKKSuperWidget";
                    } else if (launcherAppWidgetInfo3.appWidgetId == -1004) {
                        AppLaunchUtils.openGooglePlay(launcher, "com.teltenia.widget");
                        s3 = "Widget_NoKKDashclockWidget";
                    } else if (launcherAppWidgetInfo3.appWidgetId == -1005) {
                        AppLaunchUtils.openGooglePlay(launcher, "com.teltenia.calendar");
                        s3 = "Widget_NoKKCalendarWidget";
                    } else if (launcherAppWidgetInfo3.appWidgetId == 8087) {
                        pendingAddInfo = (LauncherAppWidgetInfo2) tag;
                        // Frame, free-style and clock entries first check that a cell of their
                        // span is free on the target screen. Only then is the entry kept in
                        // pendingAddInfo and the chooser started.
                        if (canPlaceAt(pendingAddInfo.spanX, pendingAddInfo.spanY, pendingAddInfo.spanX, pendingAddInfo.spanY)) {
                            // The chooser receives a newly allocated widget id; the clock chooser
                            // below gets 101 instead.
                            SelectRahmenActivity.start(launcher, (int) LauncherAppState.getInstance().allocateAppWidgetId(), false);
                        }
                    } else if (launcherAppWidgetInfo3.appWidgetId == 8089) {
                        if (completeAddWidget(((LauncherAppWidgetInfo2) tag).widgetInfo, tag, null)) {
                            s3 = "Widget_KKSwitchWidget";
                        }
                    } else if (launcherAppWidgetInfo3.appWidgetId == 8091) {
                        pendingAddInfo = (LauncherAppWidgetInfo2) tag;
                        if (canPlaceAt(pendingAddInfo.spanX, pendingAddInfo.spanY, pendingAddInfo.spanX, pendingAddInfo.spanY)) {
                            FreeStyleSelectStyleActivity.launchSelectStyle(launcher, (int) LauncherAppState.getInstance().allocateAppWidgetId(), false);
                        }
                    } else if (launcherAppWidgetInfo3.appWidgetId == 8090) {
                        pendingAddInfo = (LauncherAppWidgetInfo2) tag;
                        if (canPlaceAt(pendingAddInfo.spanX, pendingAddInfo.spanY, pendingAddInfo.spanX, pendingAddInfo.spanY)) {
                            ClockSettingActivity.start(launcher, 101, false);
                        }
                    } else if (launcherAppWidgetInfo3.appWidgetId == 8092) {
                        if (completeAddWidget(((LauncherAppWidgetInfo2) tag).widgetInfo, tag, null)) {
                            launcher.sendBroadcast(new Intent("com.teltenia.launcher.ACTION_KK_BOOST_CLEAR_ROCKET_UPDATA"));
                            s3 = "Widget_KKBoost";
                        }
                    } else {
                        completeAddWidget(launcherAppWidgetInfo3, tag, null);
                    }
                } else if (tag instanceof WallpaperItem) {
                    final WallpaperItem wallpaperItem = (WallpaperItem) tag;
                    switch (wallpaperItem.code) {
                        // Wallpaper codes 48 to 54 each open a different chooser; any other code
                        // only triggers the bounce below.
                        case 48: {
                            launcher.showWallpaperGrid();
                            s3 = "Wallpaper_SystemGird";
                            break;
                        }
                        case 49: {
                            final Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
                            launcher.startActivity(Intent.createChooser(intent, launcher.getString(R.string.select_wallpaper)));
                            s3 = "Wallpaper_SystemList";
                            break;
                        }
                        case 50: {
                            showColorPicker();
                            s3 = "Wallpaper_KKColor";
                            break;
                        }
                        case 51:
                        case 52:
                        case 53: {
                            // Codes 51 to 53 open the store listing only when the wallpaper
                            // package is missing; when it is installed the click is only logged.
                            if (!AppLaunchUtils.isPackageInstalled(launcher, "com.teltenia.wallpaper")) {
                                AppLaunchUtils.openGooglePlay(launcher, "com.teltenia.wallpaper");
                            }
                            if (wallpaperItem.code == 51) {
                                s3 = "Wallpaper_BlurLive";
                            } else if (wallpaperItem.code == 52) {
                                s3 = "Wallpaper_MultiLive";
                            } else if (wallpaperItem.code == 53) {
                                s3 = "Wallpaper_ParallaxLive";
                            }
                            break;
                        }
                        case 54: {
                            // On API 23 and up the camera permission is requested with code 4396
                            // when not yet granted, and the transparent live wallpaper opens only
                            // once it is held; older versions open it directly.
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (launcher.checkSelfPermission("android.permission.CAMERA") != 0) {
                                    launcher.requestPermissions(new String[]{"android.permission.CAMERA"}, 4396);
                                } else {
                                    AppLaunchUtils.openLiveWallpaper(launcher, TransparentWpaperService.class);
                                }
                            } else {
                                AppLaunchUtils.openLiveWallpaper(launcher, TransparentWpaperService.class);
                            }
                            s3 = "Wallpaper_TransLive";
                            break;
                        }
                        default:
                            break;
                    }
                }
                if (s3 != null) {
                    Analytics.logEvent(launcher, "EditModePageView", s3);
                }
            } catch (Exception ex) {
            }
            // Exceptions from the dispatch above are swallowed, so this still runs: the preview
            // drops by dragViewOffsetY in 125 ms, then returns to 0 in 100 ms, played in sequence
            // with acceleration.
            final float n19 = getResources().getDimensionPixelSize(R.dimen.dragViewOffsetY);
            final ImageView viewById = (ImageView) view.findViewById(R.id.widget_preview);
            final AnimatorSet set = AnimatorUtils.createAnimatorSet();
            final ObjectAnimator animateProperty = AnimatorUtils.animateProperty(viewById, "translationY", new float[]{n19});
            ((ValueAnimator) animateProperty).setDuration(125L);
            final ObjectAnimator animateProperty2 = AnimatorUtils.animateProperty(viewById, "translationY", new float[]{0.0f});
            ((ValueAnimator) animateProperty2).setDuration(100L);
            set.play(animateProperty).before(animateProperty2);
            set.setInterpolator(new AccelerateInterpolator());
            set.start();
            // For provider widgets from two specific packages a toast is shown; an earlier toast
            // is cancelled first so repeated clicks replace it rather than queue.
            if (tag instanceof PendingAppWidgetInfo) {
                final ComponentItemInfo pendingAppWidgetInfo = (PendingAppWidgetInfo) tag;
                if (TextUtils.equals(pendingAppWidgetInfo.componentName.getPackageName(), "com.teltenia.superwidget") || TextUtils.equals(pendingAppWidgetInfo.componentName.getPackageName(), "com.teltenia.widget")) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(launcher, R.string.long_press_widget_to_add, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }
    }

    @Override
    protected void onMeasure(final int n, final int n2) {
        final int size = MeasureSpec.getSize(n);
        final int size2 = MeasureSpec.getSize(n2);
        if (!isDataReady() && !appItems.isEmpty() && !widgetItems.isEmpty()) {
            setDataIsReady();
            setMeasuredDimension(size, size2);
            if (previewLoader == null) {
                previewLoader = new WidgetPreviewLoader(launcher, LauncherAppState.getInstance().getIconCache());
            }
            measureLayout.setPadding(pageLayoutPaddingLeft, pageLayoutPaddingTop, pageLayoutPaddingRight, pageLayoutPaddingBottom);
            cellCountX = 4;
            cellCountY = 3;
            if (contentType == ContentType.WALLPAPER) {
                cellCountX = 3;
                cellCountY = 2;
            }
            updatePageCounts();
            contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            measureLayout.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
            // pageForItem(-1) gives 0 and Math.max keeps the start page non-negative, so a first
            // open lands on page 0.
            invalidatePageData(Math.max(0, pageForItem(pendingPage)), false);
        }
        super.onMeasure(n, n2);
    }

    void prepareLoadWidgetPreviewsTask(final int page, final ArrayList widgets, final int cellWidth, final int cellHeight, final int cellCountX) {
        // Tasks whose page lies in the window from getAssociatedLowerPageBound to
        // getAssociatedUpperPageBound around currentPage are re-prioritised; all others are
        // cancelled without interrupting and removed.
        final Iterator iterator = loadTasks.iterator();
        while (iterator.hasNext()) {
            final AsyncLoadTask asyncLoadTask = (AsyncLoadTask) iterator.next();
            final int requestId = asyncLoadTask.requestId;
            if (requestId >= getAssociatedLowerPageBound(currentPage) && requestId <= getAssociatedUpperPageBound(currentPage)) {
                asyncLoadTask.mode = threadPriorityFor(requestId);
                continue;
            }
            asyncLoadTask.cancel(false);
            iterator.remove();
        }
        // sleepMs is 200 for each page of distanceToTargetPage, floored at 0, and goes to the load
        // callback. Example: distance 2 gives 400; distance 0 gives 0.
        final int sleepMs = Math.max(0, distanceToTargetPage(page) * 200);
        final LoadRequest loadRequest = new LoadRequest(page, widgets, cellWidth, cellHeight, new PreviewLoadCallback(this, sleepMs), new PreviewSyncCallback(this), previewLoader);
        final AsyncLoadTask asyncLoadTask = new AsyncLoadTask(page, WidgetLoadStage.LoadWidgetPreviewData);
        asyncLoadTask.mode = threadPriorityFor(page);
        // The task runs on the shared thread pool and is tracked in loadTasks so later scrolls can
        // re-rate or cancel it.
        asyncLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new LoadRequest[]{loadRequest});
        loadTasks.add(asyncLoadTask);
    }

    void loadPreviews(final AsyncLoadTask asyncLoadTask, final LoadRequest loadRequest) {
        // Thread priority is read from the task before the loop and again before each item, so
        // changes made by snapToPage apply mid-load. A cancelled task stops at the next item; with
        // a null task the loop runs to the end at the caller's priority.
        if (asyncLoadTask != null) {
            Process.setThreadPriority(asyncLoadTask.mode);
        }
        final ArrayList items = loadRequest.entries;
        final ArrayList bitmaps = loadRequest.pending;
        for (int size = items.size(), i = 0; i < size; ++i) {
            if (asyncLoadTask != null) {
                if (asyncLoadTask.isCancelled()) {
                    break;
                }
                Process.setThreadPriority(asyncLoadTask.mode);
            }
            // Every entry must be a LauncherAppWidgetInfo, and each one adds exactly one bitmap,
            // in entries order.
            final LauncherAppWidgetInfo launcherAppWidgetInfo = (LauncherAppWidgetInfo) items.get(i);
            final HashMap bitmapCache = this.bitmapCache;
            final int appWidgetId = launcherAppWidgetInfo.appWidgetId;
            Bitmap bitmap;
            // A cached preview for the same appWidgetId is reused; otherwise one is generated from
            // KkWidgetUtils' preview drawable and stored.
            if ((bitmap = (Bitmap) bitmapCache.get(appWidgetId)) == null) {
                bitmap = previewLoader.generateWidgetPreview(launcher.getPackageManager(), launcher.getPackageName(), KkWidgetUtils.getPreviewDrawable(launcherAppWidgetInfo));
                bitmapCache.put(appWidgetId, bitmap);
            }
            bitmaps.add(bitmap);
        }
    }

    @Override
    public void acceptDrop(final View view, final DragItemInfo dragItemInfo, final boolean b, final boolean b2) {
        // When b is true nothing happens. Otherwise spring-loaded mode is left unless the drop
        // succeeded onto the workspace or a DeleteDropTarget. A failed drop checks the current
        // screen for room for the item's span, shows the out-of-space message when none fits, and
        // disables the drag item. The pending widget state is then reset with b2 as the success
        // flag.
        if (b) {
            return;
        }
        if (!b2 || (view != launcher.getWorkspace() && !(view instanceof DeleteDropTarget))) {
            launcher.exitSpringLoadedDragModeDelayed();
        }
        launcher.unlockScreenOrientation(false, false);
        if (!b2) {
            boolean b3 = false;
            if (view instanceof Workspace) {
                final CellLayout cellLayout = (CellLayout) ((Workspace) view).getChildAt(launcher.getCurrentWorkspaceScreen());
                final ItemInfo launcherItem = (ItemInfo) dragItemInfo.dragData;
                if (cellLayout != null) {
                    cellLayout.calculateSpans(launcherItem);
                    // true ^ x is the negation, so b3 is true exactly when no cell of the item's
                    // span is free.
                    b3 = true ^ cellLayout.findCellForSpan((int[]) null, launcherItem.spanX, launcherItem.spanY);
                }
            }
            if (b3) {
                launcher.showOutOfSpaceMessage(false);
            }
            dragItemInfo.enabled = false;
        }
        resetWidgetState(b2);
        widgetDragging = false;
    }

    @Override
    public void onShortPress(final View view) {
        if (pendingInfo != null) {
            resetWidgetState(false);
        }
        final Object tag = ((View) view).getTag();
        if (((ComponentItemInfo) tag) instanceof PendingAppWidgetInfo) {
            pendingInfo = new PendingAppWidgetInfo((PendingAppWidgetInfo) view.getTag());
            final PendingAppWidgetInfo pendingAppWidgetInfo = pendingInfo;
            final AppWidgetProviderInfo providerInfo = pendingAppWidgetInfo.providerInfo;
            final Bundle buildWidgetOptions = buildWidgetOptions(launcher, pendingAppWidgetInfo);
            if (providerInfo.configure != null) {
                pendingAppWidgetInfo.extras = buildWidgetOptions;
            } else {
                pendingWidgetState = 0;
                bindRunnable = new WidgetBindRunnable(this, buildWidgetOptions, pendingAppWidgetInfo);
                post(bindRunnable);
                configRunnable = new WidgetAddRunnable(this, providerInfo, pendingAppWidgetInfo);
                post(configRunnable);
            }
        }
    }

    public void setAppItems(ArrayList items) {
        // Null input is ignored. The list is replaced, then ten built-in actions are each inserted
        // at index 0, so the last one inserted comes first: folder, super folder, private folder,
        // most-use folder, tool box, setting, themes, boost, prime points, emoji, followed by the
        // apps.
        if (items == null) {
            return;
        }
        if (this.appItems != null) {
            this.appItems.clear();
            this.appItems.addAll(items);
        } else {
            this.appItems = new ArrayList(items);
        }
        // A specific theme package selects the round icon variants for the themes and setting
        // entries.
        boolean isAndroidN = TextUtils.equals("com.teltenia.launcher.androidN_1", LauncherPrefs.getThemePackageName(this.getContext()));
        AppInfo emojiInfo = new AppInfo();
        emojiInfo.title = this.getResources().getString(R.string.ic_emoji);
        Bitmap bitmap7 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_emoji);
        bitmap7 = this.themeIcon(bitmap7, this.getResources().getString(R.string.ic_emoji));
        emojiInfo.iconBitmap = bitmap7;
        emojiInfo.actionType = APP_ACTION_EMOJI_WIDGET;
        this.appItems.add(0, emojiInfo);
        AppInfo appInfo = new AppInfo();
        appInfo.title = this.getResources().getString(R.string.app_prime_points);
        Bitmap pointsIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.desktop_points);
        pointsIcon = this.themeIcon(pointsIcon, this.getResources().getString(R.string.app_prime_points));
        appInfo.iconBitmap = pointsIcon;
        appInfo.actionType = APP_ACTION_PRIME_POINTS_WIDGET;
        this.appItems.add(0, appInfo);
        AppInfo appInfo2 = new AppInfo();
        appInfo2.title = this.getResources().getString(R.string.kk_boost);
        Bitmap bitmap3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_boost);
        bitmap3 = this.themeIcon(bitmap3, this.getResources().getString(R.string.kk_boost));
        appInfo2.iconBitmap = bitmap3;
        appInfo2.actionType = APP_ACTION_KK_BOOST_POINTS_WIDGET;
        this.appItems.add(0, appInfo2);
        AppInfo appInfo3 = new AppInfo();
        appInfo3.title = this.getResources().getString(R.string.menu_theme);
        Bitmap bitmap5;
        if (isAndroidN) {
            bitmap5 = BitmapFactory.decodeResource(this.getResources(), R.drawable.theme_round_theme);
        } else {
            bitmap5 = BitmapFactory.decodeResource(this.getResources(), R.drawable.desktop_theme);
        }
        bitmap5 = this.themeIcon(bitmap5, this.getResources().getString(R.string.menu_theme));
        appInfo3.iconBitmap = bitmap5;
        appInfo3.actionType = APP_ACTION_KK_THEMES;
        this.appItems.add(0, appInfo3);
        AppInfo appInfo4 = new AppInfo();
        appInfo4.title = this.getResources().getString(R.string.kk_setting);
        Bitmap bitmap8;
        if (isAndroidN) {
            bitmap8 = BitmapFactory.decodeResource(this.getResources(), R.mipmap.theme_round_kk_setting);
        } else {
            bitmap8 = BitmapFactory.decodeResource(this.getResources(), R.mipmap.launcher_setting);
        }
        bitmap8 = this.themeIcon(bitmap8, this.getResources().getString(R.string.kk_setting));
        appInfo4.iconBitmap = bitmap8;
        appInfo4.actionType = APP_ACTION_KK_SETTING;
        this.appItems.add(0, appInfo4);
        AppInfo appInfo5 = new AppInfo();
        appInfo5.title = this.getResources().getString(R.string.kk_tool_box_widget_title);
        Bitmap toolBoxIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.desktop_tool_box);
        appInfo5.iconBitmap = toolBoxIcon;
        appInfo5.actionType = APP_ACTION_ONE_CLICK_POINT_WIDGET;
        this.appItems.add(0, appInfo5);
        AppInfo mostUseFolder = new AppInfo();
        mostUseFolder.title = this.getResources().getString(R.string.editmode_mostuse_folder_title);
        Bitmap mostUseIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.edit_mode_most_use_folder_preview);
        mostUseFolder.iconBitmap = mostUseIcon;
        mostUseFolder.actionType = APP_ACTION_MOSTUSE_FOLDER;
        this.appItems.add(0, mostUseFolder);
        AppInfo privateFolder = new AppInfo();
        privateFolder.title = this.getResources().getString(R.string.editmode_private_folder_title);
        Bitmap private_folder_preview = BitmapFactory.decodeResource(this.getResources(), R.drawable.edit_mode_private_folder_preview);
        privateFolder.iconBitmap = private_folder_preview;
        privateFolder.actionType = APP_ACTION_PRIVATE_FOLDER;
        this.appItems.add(0, privateFolder);
        AppInfo superFolder = new AppInfo();
        superFolder.title = this.getResources().getString(R.string.editmode_super_folder_title);
        Bitmap edit_mode_super_folder_preview = BitmapFactory.decodeResource(this.getResources(), R.drawable.edit_mode_super_folder_preview);
        superFolder.iconBitmap = edit_mode_super_folder_preview;
        superFolder.actionType = APP_ACTION_NEW_SUPER_FOLDER;
        this.appItems.add(0, superFolder);
        AppInfo folder = new AppInfo();
        folder.title = this.getResources().getString(R.string.pref_folder_title);
        Bitmap edit_mode_folder_preview = BitmapFactory.decodeResource(this.getResources(), R.drawable.edit_mode_folder_preview);
        folder.iconBitmap = edit_mode_folder_preview;
        folder.actionType = APP_ACTION_FOLDER;
        this.appItems.add(0, folder);
        // The built-in entries are actions (item type 1), as onClick tells them from the apps
        for (Object item : this.appItems) {
            if (((AppInfo) item).actionType >= APP_ACTION_FOLDER) {
                ((AppInfo) item).itemType = 1;
            }
        }
        // Before the first ready measure only the counts are updated and a layout is requested so
        // onMeasure builds the pages; afterwards running loads are cancelled and the pages
        // rebuilt.
        updatePageCounts();
        if (!isDataReady()) {
            requestLayout();
            return;
        }
        cancelPendingLoads();
        invalidatePageData();
    }

    private Bitmap themeIcon(Bitmap bitmap, String name) {
        // Returns the bitmap unchanged for themes that neither mask nor scale icons. Two specific
        // theme packages return a round-masked icon or an icon on a base directly. The color theme
        // package, and any theme with a mask or a scale other than 1, go through
        // iconCache.applyThemeToIcon. An exception in either step returns the input bitmap.
        try {
            final String themePackageName = LauncherPrefs.getThemePackageName(this.launcher);
            final ThemeIconLoader iconLoader = new ThemeIconLoader(true);
            iconLoader.setTheme(this.launcher, themePackageName);
            LauncherPrefs.getThemeFileName(this.launcher);
            if (TextUtils.equals(themePackageName, "com.teltenia.launcher.androidN_1")) {
                bitmap = FeatureFlags.getRoundMaskedIcon(this.launcher, bitmap);
                return bitmap;
            }
            if (TextUtils.equals(themePackageName, "com.teltenia.launcher.androidS8.unity")) {
                bitmap = FeatureFlags.getIconWithBase(this.launcher, bitmap);
                return bitmap;
            }
            if (!TextUtils.equals(themePackageName, "com.teltenia.launcher.colortheme") && !iconLoader.hasIconMask() && iconLoader.getIconScale() == 1.0f) {
                return bitmap;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return bitmap;
        }
        try {
            if (name == null) {
                name = null;
            }
            // The themed result must be a BitmapDrawable; if the cast fails, the exception is
            // swallowed and the original bitmap is returned.
            final Object applyThemeToIcon = this.iconCache.applyThemeToIcon(new BitmapDrawable(bitmap), name);
            bitmap = ((BitmapDrawable) applyThemeToIcon).getBitmap();
        }
        catch (Exception ex) {
        }
        return bitmap;
    }

    private void setChildrenVisibility(ViewGroup viewGroup, int visibility) {
        for (int i = 0, num = viewGroup.getChildCount(); i < num; ++i) {
            viewGroup.getChildAt(i).setVisibility(visibility);
        }
    }

    private boolean canPlaceAt(int i, int j, int k, int l) {
        // Checks that the target workspace screen has a free area of k by l cells. i and j only
        // seed the array that findCellForSpan writes into, and i is then reused for the next page.
        // Returns false for a negative screen id, a missing cell layout, or no room, showing the
        // out-of-space message in the last case.
        final int[] array = {i, j};
        final Workspace qa = launcher.getWorkspace();
        i = qa.getNextPage();
        final long a = qa.getIdForScreen((CellLayout) qa.getChildAt((i == -1) ? qa.getCurrentScreenIndex() : i));
        if (a < 0L) {
            return false;
        }
        final CellLayout a2 = launcher.getCellLayout(-100L, a);
        if (a2 == null) {
            return false;
        }
        if (!a2.findCellForSpan(array, k, l)) {
            launcher.showOutOfSpaceMessage(launcher.isHotseatLayout(a2));
            return false;
        }
        return true;
    }

    boolean completeAddWidget(LauncherAppWidgetInfo launcherAppWidgetInfo, Object o, int[] array) {
        // Adds the wrapper o, which must be a LauncherAppWidgetInfo2, to the target screen with
        // the span of launcherAppWidgetInfo; a null array is passed on as {-1, -1}. Returns
        // addCustomWidget's result, or false for a negative screen id.
        final int[] array2 = { launcherAppWidgetInfo.spanX, launcherAppWidgetInfo.spanY };
        final Workspace qa = launcher.getWorkspace();
        final int h = qa.getNextPage();
        final long a = qa.getIdForScreen((CellLayout) qa.getChildAt((h == -1) ? qa.getCurrentScreenIndex() : h));
        if (a < 0L) {
            return false;
        }
        int[] array3;
        if (array == null) {
            array3 = new int[]{-1, -1};
        } else {
            array3 = array;
        }
        final boolean a2 = launcher.addCustomWidget((LauncherAppWidgetInfo2) o, -100, a, array3, array2, null);
        String s = null;
        // Logging happens whether or not the add succeeded; ids outside this switch log nothing.
        switch (launcherAppWidgetInfo.appWidgetId) {
            case 8080: {
                s = "KKCleaner";
                break;
            }
            case 8081: {
                s = "KKSearch";
                break;
            }
            case 8083: {
                s = "KKWeather";
                break;
            }
            case 8087: {
                s = "KKFrame";
                break;
            }
            case 8089: {
                s = "KKSwitch";
                break;
            }
            case 8090: {
                s = "KKAnalogClock";
                break;
            }
            case 8091: {
                s = "KKFreeStyle";
                break;
            }
            case 8092: {
                s = "KKBoost";
                break;
            }
            case 8093: {
                s = "KKDigitalClock";
                break;
            }
        }
        if (s != null) {
            Analytics.logEvent(launcher, "EditModePageView", "Widget_" + s);
        }
        return a2;
    }

    private void refreshLayers(final boolean b) {
        // With b set or while pages move, layers follow updateLayerTypes; otherwise every
        // CellLayout and PageContainer page has its layer removed.
        boolean b2 = false;

        if (b || isPageMoving()) {
            b2 = true;
        }
        if (b2) {
            updateLayerTypes();
        } else {
            for (int j = 0; j < getPageCount(); ++j) {
                final View child = getChildAt(j);
                if (child instanceof CellLayout) {
                    ((CellLayout) child).setHardwareLayerEnabled(false);
                } else if (child instanceof PageContainer) {
                    ((PageContainer) child).setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        }
    }

    private void measureChild(final View view) {
        // Measures a page at most the content size with the content width as its minimum, so pages
        // have a size before they are added.
        view.setMinimumWidth(this.getContentWidth());
        view.measure(View.MeasureSpec.makeMeasureSpec(this.contentWidth, -2147483648), View.MeasureSpec.makeMeasureSpec(this.contentHeight, -2147483648));
    }

    private void cancelPendingLoads() {
        // Cancels each preview task without interrupting it, marks its page in dirtyPageContent
        // and resets the page's layout if it is a PageContainer, then drops queued and deferred
        // work.
        final Iterator iterator = loadTasks.iterator();
        while (iterator.hasNext()) {
            final AsyncLoadTask asyncLoadTask = (AsyncLoadTask) iterator.next();
            asyncLoadTask.cancel(false);
            iterator.remove();
            dirtyPageContent.set(asyncLoadTask.requestId, true);
            final View page = getPageAt(asyncLoadTask.requestId);
            if (page instanceof PageContainer) {
                ((PageContainer) page).resetLayout();
            }
        }
        pendingLoads.clear();
        deferredTasks.clear();
    }

    final void updateLayerTypes() {
        // Pages inside the visible range that are drawn, plus the one page n3, get layer type 2;
        // all other pages are set to type 0 first. Example with 6 pages: only page 3 visible
        // widens the range to 3..4 with n3 = 4; only page 5 visible widens it down to 4..5; a
        // single page gives n3 = -1. With several pages visible, n3 is the second one.
        final int childCount = getChildCount();
        getVisiblePages(tempVisiblePagesRange);
        int n = tempVisiblePagesRange[0];
        int n2 = tempVisiblePagesRange[1];
        int n3;
        if (n == n2) {
            // A single visible page also keeps a layer on one neighbour
            if (n2 < childCount - 1) {
                ++n2;
                n3 = n2;
            } else if (n > 0) {
                --n;
                n3 = n;
            } else {
                n3 = -1;
            }
        } else {
            n3 = n + 1;
        }
        for (int j = 0; j < childCount; ++j) {
            final View i2 = getPageAt(j);
            if (n > j || j > n2 || (j != n3 && !shouldDrawChild(i2))) {
                i2.setLayerType(0, null);
            }
        }
        for (int j = 0; j < childCount; ++j) {
            final View i2 = getPageAt(j);
            // Pages already at type 2 are skipped so their layer is not rebuilt.
            if (n <= j && j <= n2 && (j == n3 || shouldDrawChild(i2)) && i2.getLayerType() != 2) {
                i2.setLayerType(2, null);
            }
        }
    }

    final int threadPriorityFor(int n) {
        // Pages no farther from the target than the running loads get 1 and others 19; both feed
        // Process.setThreadPriority, where the larger number is the lower priority.
        if (distanceToTargetPage(n) <= 0) {
            n = 1;
        } else {
            n = 19;
        }
        return n;
    }

    private void showPrivateFolderInUseDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.private_folder_ishave_dialog_msg);
        builder.setPositiveButton(launcher.getString(R.string.got_it), null);
        builder.show();
    }

    final int distanceToTargetPage(int n) {
        // Returns how much farther page n is from the target page, nextPage or currentPage when
        // nextPage is -1, than the running loads. n3 ends as the distance of the last task
        // iterated, or Integer.MAX_VALUE with no tasks, which makes the result 0. Example: target
        // 2, last task for page 3, n = 5: 3 - min(3, 1) = 2.
        int n2;
        if (nextPage > -1) {
            n2 = nextPage;
        } else {
            n2 = currentPage;
        }
        int n3 = Integer.MAX_VALUE;
        for (final AsyncLoadTask asyncLoadTask : (ArrayList<AsyncLoadTask>) loadTasks) {
            n3 = Math.abs(asyncLoadTask.requestId - n2);
        }
        final int abs = Math.abs(n - n2);
        return abs - Math.min(abs, n3);
    }

    private void updatePageCounts() {
        // Each count is the ceiling of items over cells per page. Example: 10 actions plus 30 apps
        // in a 4x3 grid give ceil(40 / 12) = 4 pages, and 13 widgets in a 2x2 grid give 4;
        // settings always have 1.
        widgetPageCount = (int) Math.ceil((float) widgetItems.size() / (widgetCols * widgetRows));
        appPageCount = (int) Math.ceil((float) appItems.size() / (cellCountX * cellCountY));
        wallpaperPageCount = (int) Math.ceil((float) wallpaperItems.size() / (wallpaperCols * wallpaperRows));
        this.settingPageCount = 1;
        final StringBuilder sb = new StringBuilder();
        sb.append("updatePageCounts  mNumAppsPages=");
        sb.append(appPageCount);
        sb.toString();
    }

    @Override
    protected void onPageScrollFinished() {
        // Clears scrollInProgress only after the base class has finished its own handling.
        super.onPageScrollFinished();
        scrollInProgress = false;
    }

    @Override
    protected void onPageBeginMoving() {
        // Without hardware acceleration, layers are refreshed as if moving; with it, drawing
        // caches are enabled from currentPage to nextPage, or on the pages on both sides of
        // currentPage when there is no target.
        if (!this.isHardwareAccelerated()) {
            this.refreshLayers(true);
            return;
        }
        if (this.nextPage != -1) {
            this.setDrawingCacheRange(this.currentPage, this.nextPage);
        } else {
            this.setDrawingCacheRange(this.currentPage - 1, this.currentPage + 1);
        }
    }

    @Override
    protected void onPageEndMoving() {
        // With hardware acceleration layers are dropped unless still moving; without it drawing
        // caches are switched off. Either way the next frame redraws all children and pendingPage
        // goes back to -1.
        if (this.isHardwareAccelerated()) {
            this.refreshLayers(false);
        } else {
            this.disableDrawingCache();
        }
        this.forceDrawAllChildrenNextFrame = true;
        this.pendingPage = -1;
    }

    Bundle buildWidgetOptions(final Launcher launcher, final PendingAppWidgetInfo pendingAppWidgetInfo) {
        // On API 17 and up returns min and max width and height: computeSpanRect fills tmpRect,
        // and the provider's default padding, converted with the screen density, is subtracted.
        // Example: padding 8 + 8 at density 2 gives 8, so a left of 300 becomes a min width of
        // 292. Below API 17 it returns null.
        Bundle buildWidgetOptions = null;
        if (Build.VERSION.SDK_INT >= 17) {
            ResizableWidgetFrame.computeSpanRect(this.launcher, pendingAppWidgetInfo.spanX, pendingAppWidgetInfo.spanY, this.tmpRect);
            final Rect defaultPaddingForWidget = AppWidgetHostView.getDefaultPaddingForWidget((Context)this.launcher, pendingAppWidgetInfo.componentName, null);
            final float density = this.getResources().getDisplayMetrics().density;
            final int n = (int)((defaultPaddingForWidget.left + defaultPaddingForWidget.right) / density);
            final int n2 = (int)((defaultPaddingForWidget.top + defaultPaddingForWidget.bottom) / density);
            buildWidgetOptions = new Bundle();
            buildWidgetOptions.putInt("appWidgetMinWidth", this.tmpRect.left - n);
            buildWidgetOptions.putInt("appWidgetMinHeight", this.tmpRect.top - n2);
            buildWidgetOptions.putInt("appWidgetMaxWidth", this.tmpRect.right - n);
            buildWidgetOptions.putInt("appWidgetMaxHeight", this.tmpRect.bottom - n2);
        }
        return buildWidgetOptions;
    }

    public void attach(Launcher launcher, DragController dragController) {
        // Stores the launcher used by nearly every method and registers widgetReceiver for four
        // actions, two directly on the launcher and two through CommonUtils.
        this.launcher = launcher;
        this.launcher.registerReceiver(this.widgetReceiver, new IntentFilter(RahmenWidget.ACTION_SELECT_PHOTO));
        this.launcher.registerReceiver(this.widgetReceiver, new IntentFilter(ContactWidget.ACTION_SELECT_CREATE_CONTACT));
        CommonUtils.registerActivityReceiver("com.teltenia.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE", this.launcher, this.widgetReceiver);
        CommonUtils.registerActivityReceiver("action_clock_view_update", this.launcher, this.widgetReceiver);
    }

    public void setContentType(ContentType contentType) {
        // Switching to another type restarts at page 0; setting the same type keeps the current
        // page. Either way the pages are invalidated and rebuilt.
        final int s = this.getCurrentPage();
        int i;
        if (this.contentType != contentType) {
            i = 0;
        } else {
            i = s;
        }
        this.contentType = contentType;
        this.invalidatePageData(i, false);
    }

    /** Rebuilds the pages of the shown content, staying on the current page. */
    public void refreshContent() {
        setContentType(contentType);
    }

    /** Opens the launcher's edit mode. */
    public static void showEditMode(Launcher launcher) {
        launcher.enterEditMode();
    }

    @Override
    public void setPressedIcon(final PagedViewIcon activeIcon) {
        if (this.activeIcon != null) {
            this.activeIcon.resetDrawableState();
        }
        this.activeIcon = activeIcon;
    }

    @Override
    public void cleanUpShortPress(final View view) {
        if (!this.widgetDragging) {
            this.resetWidgetState(false);
        }
    }

    @Override
    protected int getAssociatedLowerPageBound(final int n) {
        // Returns max(0, min(n - 2, childCount - min(childCount, 5))): two pages before n, but no
        // later than the start of the last five. Example: 10 pages and n = 9 give 5; n = 1 gives
        // 0.
        final int childCount = getChildCount();

        return (int)(((n - 2 < childCount - Math.min(childCount, 5)) ? (n - 2) : (childCount - Math.min(childCount, 5))) > 0 ? ((n - 2 < childCount - Math.min(childCount, 5)) ? (n - 2) : (childCount - Math.min(childCount, 5))) : 0);
    }

    void setDrawingCacheRange(int i, int i1) {
        // Indexes are swapped into order and clamped to the children; they are child positions
        // from getChildAt, not mapped through indexToPage. Example: (-1, 1) with 3 children covers
        // children 0 and 1.
        if (i > i1) {
            final int i2 = i1;
            i1 = i;
            i = i2;
        }
        final int childCount = getChildCount();
        int max = Math.max(i, 0);
        final int min = Math.min(i1, childCount - 1);
        for (; max <= min; max++) {
            final View child = getChildAt(max);
            if (child instanceof CellLayout) {
                final CellLayout cellLayout = (CellLayout) child;
                cellLayout.setChildrenDrawnWithCacheEnabled(true);
                cellLayout.setChildrenDrawingCacheEnabled(true);
            } else if (child instanceof PageContainer) {
                final PageContainer pageContainer = (PageContainer) child;
                pageContainer.setChildrenDrawnWithCacheEnabled(true);
                pageContainer.setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    @Override
    public boolean isDragging() {
        return false;
    }

    @Override
    protected int getAssociatedUpperPageBound(final int n) {
        // Returns max(n + 2, min(childCount, 5) - 1) capped at childCount - 1, so the window
        // reaches at least the fifth page. Example: 10 pages and n = 0 give 4; n = 9 gives 9.
        final int childCount = this.getChildCount();
        int n5;
        if (Math.max(n + 2, Math.min(childCount, 5) - 1) < childCount - 1) {
            final int max = Math.max(n + 2, Math.min(childCount, 5) - 1);
            n5 = Math.min(max, childCount - 1);
        }
        else {
            n5 = childCount - 1;
        }
        return n5;
    }

    @Override
    public void endDrag() {
    }

    @Override
    protected void overScroll(final float n) {
        this.acceleratedOverScroll(n);
    }

    public void loadWallpaperPage(int page, boolean record) {
        // Fills a wallpaper page with items page*cells up to the next page's start. Each cell is
        // the usable size minus the gaps, split evenly. Example: width 1000, 3 columns, gap 5:
        // (1000 - 10) / 3 = 330 pixels.
        final int pageCellCount = wallpaperCols * wallpaperRows;
        final List<Object> items = new ArrayList();
        final int width = contentWidth - pageLayoutPaddingLeft - pageLayoutPaddingRight;
        final int cellW = (width - (wallpaperCols - 1) * wallpaperGap) / wallpaperCols;
        final int h = contentHeight - pageLayoutPaddingTop - pageLayoutPaddingBottom;
        final int cellH = (h - (wallpaperRows - 1) * wallpaperGap) / wallpaperRows;
        final int startIndex = pageCellCount * page;
        final int endIndex = Math.min(pageCellCount * page + pageCellCount, wallpaperItems.size());
        final Resources res = this.launcher.getResources();
        for (int index = startIndex; index < endIndex; ++index) {
            items.add(wallpaperItems.get(index));
        }
        final PageContainer container = (PageContainer) this.getPageAt(page);
        container.setColumnCount(container.getCellCountX());
        for (int i = 0; i < items.size(); ++i) {
            final Object tag = items.get(i);
            final PagedViewWidget widget = (PagedViewWidget) this.inflater.inflate(R.layout.editmode_wallpaper, (ViewGroup) container, false);
            if (tag instanceof WallpaperItem) {
                final WallpaperItem wallpaperItem = (WallpaperItem) tag;
                // The preview is decoded from its resource on every page load; these bitmaps do
                // not go through bitmapCache.
                widget.applyPreview(new FastBitmapDrawable(BitmapFactory.decodeResource(this.getResources(), wallpaperItem.iconResId)), i, false);
                final TextView textView = (TextView) widget.findViewById(R.id.widget_name);
                if (textView != null) {
                    textView.setText(wallpaperItem.titleResId);
                }
                widget.setNameTextColor(res.getColor(android.R.color.white));
                widget.setTag(wallpaperItem);
            }
            // Click and key listeners are set on every cell, whatever its tag.
            widget.setOnClickListener((View.OnClickListener) this);
            widget.setOnKeyListener((View.OnKeyListener) this);
            final int col = i % this.wallpaperCols;
            final int row = i / this.wallpaperCols;
            final GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(row, GridLayout.TOP), GridLayout.spec(col, GridLayout.TOP));
            lp.width = cellW;
            lp.height = cellH;
            lp.setGravity(8388659);
            // Gaps go only between cells: the first column and first row get no margin.
            if (col > 0) {
                lp.leftMargin = this.wallpaperGap;
            }
            if (row > 0) {
                lp.topMargin = this.wallpaperGap;
            }
            container.addView(widget, lp);
        }
    }

    public void loadWidgetPage(final int n, final boolean b) {
        // Fills a widget page with items page*cells up to the next page's start. The height
        // removes 1.5 times the widget padding that syncPages put on the page. Example: height
        // 900, padding 40, no page padding, gap 20: (900 - 60 - 20) / 2 = 410 pixels per row.
        final int n2 = this.widgetCols * this.widgetRows;
        final ArrayList<Object> list = new ArrayList<Object>();
        final int n3 = this.contentWidth - this.pageLayoutPaddingLeft - this.pageLayoutPaddingRight;
        final int n4 = (n3 - (this.widgetCols - 1) * this.widgetGapX) / this.widgetCols;
        final int dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
        final int n5 = (int)(this.contentHeight - dimensionPixelSize * 1.5f) - this.pageLayoutPaddingTop - this.pageLayoutPaddingBottom;
        final int n6 = (n5 - (this.widgetRows - 1) * this.widgetGapY) / this.widgetRows;
        final int n7 = n * n2;
        for (int min = Math.min(n2 * n + n2, this.widgetItems.size()), i = n7; i < min; ++i) {
            list.add(this.widgetItems.get(i));
        }
        final View i2 = this.getPageAt(n);
        // Returns without adding anything when page n is not a PageContainer.
        if (!(i2 instanceof PageContainer)) {
            return;
        }
        final PageContainer pageContainer = (PageContainer)i2;
        pageContainer.setColumnCount(pageContainer.getCellCountX());
        int k = 0;
        while (k < list.size()) {
            final Object o = list.get(k);
            // Only the built-in system entries stay without a long-press listener
            boolean b2 = true;
            final PagedViewWidget pagedViewWidget = (PagedViewWidget)this.inflater.inflate(R.layout.editmode_customize_widget, (ViewGroup)pageContainer, false);
            ((ImageView)pagedViewWidget.findViewById(R.id.widget_preview)).setBackgroundResource(R.drawable.screenpanel_for_widget_custom);
            // Each item type gets its own tag, and onClick and beginDragItem branch on these tag
            // types. Provider entries get a PendingAppWidgetInfo with spans from the launcher.
            // Activities get an ActivityShortcut. Built-in entries get a LauncherAppWidgetInfo2
            // wrapper.
            if (o instanceof AppWidgetProviderInfo) {
                final AppWidgetProviderInfo appWidgetProviderInfo = (AppWidgetProviderInfo)o;
                final PendingAppWidgetInfo pendingAppWidgetInfo = new PendingAppWidgetInfo(appWidgetProviderInfo, null, null);
                final int[] b3 = Launcher.getSpanForWidget(launcher, appWidgetProviderInfo);
                pendingAppWidgetInfo.spanX = b3[0];
                pendingAppWidgetInfo.spanY = b3[1];
                final int[] a = Launcher.getMinSpanForWidget(launcher, appWidgetProviderInfo);
                pendingAppWidgetInfo.minSpanX = a[0];
                pendingAppWidgetInfo.minSpanY = a[1];
                pagedViewWidget.applyFromAppWidgetProviderInfo(appWidgetProviderInfo, -1, b3, this.previewLoader);
                pagedViewWidget.setTag(pendingAppWidgetInfo);
                pagedViewWidget.setShortPressListener(this);
                b2 = false;
            } else if (o instanceof ResolveInfo) {
                final ResolveInfo resolveInfo = (ResolveInfo)o;
                final ActivityShortcut activityShortcut = new ActivityShortcut(resolveInfo.activityInfo);
                activityShortcut.itemType = 1;
                activityShortcut.componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                pagedViewWidget.applyFromResolveInfo(this.packageManager, resolveInfo, this.previewLoader);
                pagedViewWidget.setTag(activityShortcut);
                b2 = false;
            } else if (!(o instanceof LauncherAppWidgetInfo)) {
                b2 = false;
            } else {
                final LauncherAppWidgetInfo c = (LauncherAppWidgetInfo)o;
                final LauncherAppWidgetInfo2 launcherAppWidgetInfo2 = new LauncherAppWidgetInfo2(c, null, null);
                launcherAppWidgetInfo2.itemType = 5;
                launcherAppWidgetInfo2.spanX = c.spanX;
                launcherAppWidgetInfo2.spanY = c.spanY;
                launcherAppWidgetInfo2.minSpanX = c.minSpanX;
                launcherAppWidgetInfo2.minSpanY = c.minSpanY;
                pagedViewWidget.applyFromWidgetInfo(c, this.previewLoader);
                pagedViewWidget.setTag(launcherAppWidgetInfo2);
                if (c.appWidgetId != -1000 && c.appWidgetId != -1001 && c.appWidgetId != -1002 && c.appWidgetId != -1003 && c.appWidgetId != -1004 && c.appWidgetId != -1005) {
                    pagedViewWidget.setShortPressListener(this);
                    b2 = false;
                }
            }
            pagedViewWidget.setOnClickListener((View.OnClickListener)this);
            if (!b2) {
                pagedViewWidget.setOnLongClickListener((View.OnLongClickListener)this);
                pagedViewWidget.setOnTouchListener((View.OnTouchListener)this);
            }
            pagedViewWidget.setOnKeyListener((View.OnKeyListener)this);
            // The column comes from k after the increment, so it is (k + 1) % widgetCols: with 2
            // columns item 0 goes to column 1 and item 1 to column 0 of row 0.
            final int n11 = k / this.widgetCols;
            final int n9 = ++k;
            final int n10 = n9 % this.widgetCols;
            final GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(n11, GridLayout.TOP), GridLayout.spec(n10, GridLayout.TOP));
            layoutParams.width = n4;
            layoutParams.height = n6;
            layoutParams.setGravity(17);
            // Cells in a later column get a right margin; column 0 gets 1.1 times the gap on its
            // left.
            if (n10 > 0) {
                layoutParams.rightMargin = this.widgetGapX;
            } else {
                layoutParams.leftMargin = (int)(this.widgetGapX * 1.1f);
            }
            if (n11 > 0) {
                layoutParams.topMargin = this.widgetGapY;
            }
            pageContainer.addView(pagedViewWidget, layoutParams);
        }
        // The layout listener receives the cell size, the page, its index, b and the items placed
        // on it.
        pageContainer.setOnLayoutListener(new PendingDropTask(this, n4, n6, pageContainer, b, n, list));
    }

    @Override
    public View getPageAt(final int n) {
        return this.getChildAt(this.indexToPage(n));
    }

    @Override
    protected int indexToPage(final int n) {
        return this.getChildCount() - n - 1;
    }

    public void reloadPages() {
        // Cancels all loads, then clears each page: PageContainer pages are reset and marked
        // dirty, HighlightCellLayout pages are only reset.
        this.cancelPendingLoads();
        for (int childCount = this.getChildCount(), i = 0; i < childCount; ++i) {
            final View i2 = this.getPageAt(i);
            if (i2 instanceof PageContainer) {
                ((PageContainer)i2).resetLayout();
                dirtyPageContent.set(i, true);
            }
            else if (i2 instanceof HighlightCellLayout) {
                ((HighlightCellLayout)i2).reset();
            }
        }
    }

    @Override
    protected void screenScrolled(final int n) {
    }

    void disableDrawingCache() {
        // Children stop drawing from their caches; the caches themselves are disabled only without
        // hardware acceleration.
        for (int childCount = this.getChildCount(), i = 0; i < childCount; ++i) {
            final View child = this.getChildAt(i);
            if (child instanceof CellLayout) {
                final CellLayout cellLayout = (CellLayout)child;
                cellLayout.setChildrenDrawnWithCacheEnabled(false);
                if (!this.isHardwareAccelerated()) {
                    cellLayout.setChildrenDrawingCacheEnabled(false);
                }
            }
            else if (child instanceof PageContainer) {
                final PageContainer pageContainer = (PageContainer)child;
                pageContainer.setChildrenDrawnWithCacheEnabled(false);
                if (!this.isHardwareAccelerated()) {
                    pageContainer.setChildrenDrawingCacheEnabled(false);
                }
            }
        }
    }

    @Override
    public void onChildViewAdded(final View view, final View view2) {
        super.handleChildViewAdded(view, view2, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here makes loadPreviews stop at its next item check once the view leaves the
        // window.
        super.onDetachedFromWindow();
        this.cancelPendingLoads();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Padding is the edge margin at the sides and twice it at top and bottom; onMeasure
        // subtracts it to get the content size.
        final int v = CommonUtils.getLauncherComponent().edgeMargin;
        this.setPadding(v, v * 2, v, v * 2);
    }

    @Override
    public boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        return KeyEventDispatcher.handleKeyEvent(view, n, keyEvent);
    }

    public void unregisterWidgetReceiver() {
        // Exceptions are ignored, as when the receiver is not registered.
        try {
            this.launcher.unregisterReceiver(this.widgetReceiver);
        }
        catch (Exception ex) {}
    }

    HighlightCellLayout createPage() {
        return new HighlightCellLayout(launcher, this, null);
    }

    public int getContentWidth() {
        return contentWidth;
    }

    protected void showColorPicker() {
        // Opens a color picker bound to the color-wallpaper key and seeded with the stored color;
        // the change listener is attached after the dialog is shown.
        final ColorPickerPreference colorPickerPreference = new ColorPickerPreference(this.launcher);
        colorPickerPreference.setKey("pref_desktop_kk_color_wallpaper");
        colorPickerPreference.setAlphaSliderEnabled(true);
        colorPickerPreference.setHexValueEnabled(true);
        colorPickerPreference.onColorChanged(LauncherPrefs.getDesktopKkColorWallpaper(this.launcher));
        colorPickerPreference.showDialog();
        colorPickerPreference.setOnPreferenceChangeListener(new EditModePreferenceChangeListener(this));
    }

    @Override
    protected String getCurrentPageDescription() {
        // Formats the target page, or the current one when not scrolling, plus one, with the page
        // count of the current type. Example: the second of 4 app pages gives 2 and 4. An unknown
        // type throws.
        int o = this.nextPage;
        if (o == -1) {
            o = currentPage;
        }
        int n;
        int settingPageCount;
        if (this.contentType == ContentType.APP) {
            n = R.string.apps_customize_apps_scroll_format;
            settingPageCount = this.appPageCount;
        } else if (this.contentType == ContentType.WIDGET) {
            n = R.string.apps_customize_widgets_scroll_format;
            settingPageCount = this.widgetPageCount;
        } else if (contentType == ContentType.WALLPAPER) {
            n = R.string.wallpapers_tab_label;
            settingPageCount = wallpaperPageCount;
        } else {
            if (this.contentType != ContentType.SETTING) {
                throw new RuntimeException("Invalid ContentType");
            }
            n = R.string.menu_tab_label;
            settingPageCount = this.settingPageCount;
        }
        return String.format(this.getContext().getString(n), new Object[] { o + 1, settingPageCount });
    }

    int pageForItem(int n) {
        // A negative index gives page 0. Indexes inside appItems use app cells per page; larger
        // ones count as widget positions after the apps. Example: 40 apps in a 4x3 grid put item
        // 25 on page 2 and item 45 on widget page (45 - 40) / 4 = 1.
        if (n < 0) {
            final int result = 0;
            return result;
        }
        int result;
        if (n < this.appItems.size()) {
            result = this.cellCountX * this.cellCountY;
        }
        else {
            result = this.widgetCols * this.widgetRows;
            n -= this.appItems.size();
        }
        return n / result;
    }
}
