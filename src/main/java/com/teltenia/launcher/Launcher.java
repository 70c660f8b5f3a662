package com.teltenia.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.locker.UnlockPatternActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.slidingmenu.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home activity: the drag layer holds the workspace of CellLayout screens, the dock and the
 * page indicator. The model loads the favorites and binds them here through Callbacks.
 */
public class Launcher extends BaseActivity implements Callbacks, View.OnClickListener {
    static final String TAG = "Launcher";

    public static boolean isSmallScreen;
    public static boolean isSmallPhone;
    public static boolean isShowingGuide;
    public static boolean dockGestureEnabled;
    public static boolean rotationEnabled;
    public static boolean dockScrollEnabled;
    public static boolean slidingMenuLocked;
    public static boolean hasFolderCover;
    /** While set, the sidebar's panels take no touches. */
    public static boolean touchBlocked;
    /** The display size, read when the launcher starts; the sidebar panels size themselves on it. */
    public static Point screenSize;
    public static float iconScale = 1.0f;
    public static BitmapDrawable iconBaseDrawable;
    public static BitmapDrawable themeRoundMask;
    /**
     * Time of the last app start from the launcher, 0 before the first.
     */
    public static long lastLaunchTime;

    DragLayer dragLayer;
    private LauncherAppWidgetHost appWidgetHost;
    Workspace workspace;
    Hotseat hotseat;
    PageIndicator pageIndicator;
    View searchBar;
    View searchBarContainer;
    LauncherModel model;
    IconCache2 iconCache;
    LayoutInflater inflater;
    /**
     * Prime is bought or subscribed; the billing stand-in answers unpaid.
     */
    boolean isPrime;
    /**
     * The page to show once the binding is done, -1 for the current one.
     */
    int pendingPage = -1;
    boolean workspaceLoading = true;

    public Launcher() {
        super(R.string.app_name);
    }

    /**
     * The launcher a view or context belongs to; the context is the activity or wraps it.
     */
    public static Launcher getLauncher(Context context) {
        if (context instanceof Launcher) {
            return (Launcher) context;
        }
        return (Launcher) ((ContextWrapper) context).getBaseContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance();
        model = app.getModel();
        iconCache = app.getIconCache();
        inflater = getLayoutInflater();
        isPrime = AppLaunchUtils.isPrimeActive(this);
        iconScale = LauncherPrefs.getIconScale(this);
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        setContentView(R.layout.launcher);
        setupViews();
        app.getDynamicGrid().getDeviceProfile().layout(this, true);

        model.initialize(this);
        model.startLoader(true, -1);
    }

    private void setupViews() {
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) dragLayer.findViewById(R.id.workspace);
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        searchBar = findViewById(R.id.search_bar);
        searchBarContainer = findViewById(R.id.search_bar_container);

        workspace.setup(this);
        hotseat.setLauncher(this);
        hotseat.setPageCount(LauncherPrefs.getDockPages(this));
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    /** Cells a provider's default size takes on the current page, at least 1 x 1. */
    public static int[] getSpanForWidget(Launcher launcher, AppWidgetProviderInfo info) {
        return spanForSize(launcher, info.minWidth, info.minHeight);
    }

    /** Cells a provider's smallest resize takes on the current page, at least 1 x 1. */
    public static int[] getMinSpanForWidget(Launcher launcher, AppWidgetProviderInfo info) {
        return spanForSize(launcher, info.minResizeWidth, info.minResizeHeight);
    }

    private static int[] spanForSize(Launcher launcher, int width, int height) {
        CellLayout layout = launcher.getWorkspace().getCurrentCellLayout();
        int stepX = Math.max(1, layout.getCellWidth() + layout.getWidthGap());
        int stepY = Math.max(1, layout.getCellHeight() + layout.getHeightGap());
        int spanX = (width + layout.getWidthGap() + stepX - 1) / stepX;
        int spanY = (height + layout.getHeightGap() + stepY - 1) / stepY;
        return new int[]{Math.max(1, Math.min(spanX, layout.getCountX())),
                Math.max(1, Math.min(spanY, layout.getCountY()))};
    }

    /** Asks the running launcher (LauncherActionReceiver) to add the provider's widget there. */
    public static void addAppWidget(Context context, ComponentName component, int[] cell, int[] span, long screenId) {
        Intent intent = new Intent("com.teltenia.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_widget_componentname", component);
        intent.putExtra("extra_widget_screen", screenId);
        intent.putExtra("extra_widget_cell", cell);
        intent.putExtra("extra_widget_span", span);
        context.sendBroadcast(intent);
    }

    /** Called by the widget host when providers are installed, updated or removed. */
    public void onWidgetProvidersChanged() {
        LauncherModel.updateWidgetProviders(this);
    }

    /** Host of the system widgets; id 1024 as in LauncherDatabaseHelper. */
    public LauncherAppWidgetHost getAppWidgetHost() {
        if (appWidgetHost == null) {
            appWidgetHost = new LauncherAppWidgetHost(this, 1024);
            appWidgetHost.startListening();
            LauncherModel.updateWidgetProviders(this);
        }
        return appWidgetHost;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public Hotseat getHotseat() {
        return hotseat;
    }

    public View getSearchBar() {
        return searchBar;
    }

    public View getSearchBarContainer() {
        return searchBarContainer;
    }

    public LauncherModel getModel() {
        return model;
    }

    public boolean isHotseatLayout(CellLayout layout) {
        return hotseat != null && layout != null && layout.getParent() == hotseat;
    }

    /**
     * The CellLayout of a dock page or a desktop screen, null when there is none with that id.
     */
    public CellLayout getCellLayout(long container, long screenId) {
        if (container == -101L) {
            return hotseat.findCellLayoutById(screenId >= 1000 ? (int) (screenId - 1000) / 100 : 0);
        }
        return workspace.getScreenWithId(screenId);
    }

    /**
     * Makes the icon view of a shortcut from the given layout.
     */
    View createShortcut(int layoutResId, ViewGroup parent, ShortcutInfo info) {
        BubbleTextView favorite = (BubbleTextView) inflater.inflate(layoutResId, parent, false);
        favorite.applyWorkspaceItem(info, iconCache);
        favorite.setOnClickListener(this);
        return favorite;
    }

    View createShortcut(ShortcutInfo info) {
        return createShortcut(R.layout.application,
                workspace.getChildCount() > 0 ? (ViewGroup) workspace.getChildAt(workspace.getCurrentPage()) : workspace,
                info);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) tag;
            Intent intent = shortcut.intent;
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
            startActivitySafely(v, intent, tag);
        }
    }

    /**
     * Starts the app of an icon; a locked app asks for the pattern first. Returns whether the
     * start went through.
     */
    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        if (intent == null) {
            return false;
        }
        if (isLaunchBlocked(this, intent.getComponent())) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            onAppLaunched(this);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
        }
        return false;
    }

    /**
     * With the app lock on, a component among the chosen apps opens the unlock pattern instead
     * and the caller starts nothing.
     */
    public static boolean isLaunchBlocked(Context context, ComponentName component) {
        if (component == null || !LauncherPrefs.isAppLockEnabled(context)) {
            return false;
        }
        ArrayList locked = AppLaunchUtils.parseComponentList(LauncherPrefs.getSelectApplication(context));
        if (!locked.contains(component)) {
            return false;
        }
        UnlockPatternActivity.startUnlock(context, 1103, component.flattenToString(), null);
        return true;
    }

    /**
     * A component that the launcher handles itself: a locked app goes through the pattern.
     */
    public static boolean handleSpecialLaunch(Context context, ComponentName component) {
        return isLaunchBlocked(context, component);
    }

    public static void onAppLaunched(Context context) {
        setLastLaunchTime(System.currentTimeMillis());
    }

    public static void setLastLaunchTime(long time) {
        lastLaunchTime = time;
    }

    /**
     * The all-apps button stays in the dock: this build has the drawer.
     */
    public static boolean isDisableAllApps() {
        return false;
    }

    public static void addDumpLog(String tag, String log, boolean debugLog) {
        if (debugLog) {
            Log.d(tag, log);
        }
    }

    /**
     * Called from the grid layout when the desktop indicator shows. Nothing is left to do here:
     * the workspace (PagedView) keeps its indicator on the current page and the page count.
     */
    public static void updatePageIndicatorState() {
    }

    @Override
    public boolean setLoadOnResume() {
        return false;
    }

    @Override
    public void update() {
        workspaceLoading = true;
        workspace.removeAllWorkspaceScreens();
        for (int i = 0; i < hotseat.getChildCount(); i++) {
            hotseat.clearPage(i);
        }
        for (Object screenId : LauncherModel.screenIds) {
            workspace.insertNewWorkspaceScreen((Long) screenId);
        }
        if (workspace.getChildCount() == 0) {
            workspace.insertNewWorkspaceScreen(0L);
        }
    }

    /**
     * Puts the loaded shortcuts on their screens and dock cells; a screen that is not there yet
     * is made.
     */
    @Override
    public void bindItems(ArrayList items) {
        for (Object o : items) {
            ItemInfo item = (ItemInfo) o;
            if (item.container == -100L && workspace.getScreenWithId(item.screenId) == null) {
                workspace.insertNewWorkspaceScreen(item.screenId);
            }
            if (item instanceof ShortcutInfo) {
                View shortcut = createShortcut((ShortcutInfo) item);
                workspace.addInScreen(shortcut, item.container, item.screenId, item.cellX, item.cellY,
                        item.spanX, item.spanY);
            }
        }
        workspace.requestLayout();
    }

    @Override
    public void dispatchMap(HashMap folders) {
    }

    @Override
    public void dispatchAppWidget(LauncherAppWidgetInfo widget) {
    }

    @Override
    public void update(int page) {
        workspaceLoading = false;
        if (page >= 0 && page < workspace.getChildCount()) {
            workspace.setCurrentPage(page);
        }
    }

    @Override
    public void bindAllApplications(ArrayList apps) {
    }

    @Override
    public void bindAppsUpdated(ArrayList packages, ArrayList apps, boolean removed) {
    }

    @Override
    public void notifyChanged() {
    }

    @Override
    public void onAppsChanged() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hotseat.unregisterResetReceiver(this);
        model.stopLoaderTask();
    }
}
