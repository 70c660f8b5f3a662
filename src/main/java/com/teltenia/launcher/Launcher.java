package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.teltenia.ad.billing.BillingManager;
import com.teltenia.blurfilter.TeachingView;
import com.teltenia.kidzone.KidZoneActivity;
import com.teltenia.launcher.cache.GroupManager;
import com.teltenia.launcher.alive.AliveJobService;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.locker.UnlockPatternActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.GestureActions;
import com.teltenia.launcher.util.IndexerProvider;
import com.teltenia.launcher.widget.SwipeAffordance;
import com.teltenia.slidingmenu.BaseActivity;
import com.teltenia.toolbox.SystemToolsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The home activity: the drag layer holds the workspace of CellLayout screens, the dock and the
 * page indicator. The model loads the favorites and binds them here through Callbacks.
 */
public class Launcher extends BaseActivity implements Callbacks, View.OnClickListener, View.OnTouchListener {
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

    /** Delay before a long press on the options menu opens edit mode, in ms. */
    public static final long EDIT_MODE_DELAY = 300;
    /** Length of the drawer's open and close transitions, in ms. */
    static final int DRAWER_TRANSITION_DURATION = 250;
    /** Preference (default prefs) with the time the launcher last showed; the keep-alive job reads it. */
    public static final String PREF_KEY_LAST_TIME = "pref_key_last_time";
    /** Delays, in ms, of the deferred click and of the workspace long press. */
    public static long clickDelay = 200;
    public static long longPressDelay = 500;
    /** Scale of the state animations' durations. */
    public static float durationScale = 1.0f;
    public static boolean accessibilityEnabled;
    public static boolean compactRulerLayout;
    public static boolean isCompactMode;
    public static boolean isCompactScreen;
    public static boolean dockUpDownEnabled;
    public static boolean drawerAnimating;
    public static boolean drawerCardStyle;
    public static boolean drawerGroupsShown;
    public static boolean drawerTabChanged;
    public static boolean isGroupTabMode;
    public static boolean groupsChanged;
    public static boolean scrollingToIndex;
    public static boolean twoLineLabelSupported;
    public static boolean useSlideTransition;
    public static boolean useWhiteText;
    public static boolean resetAppsViewOnHide;
    /** Drawer panel tint, -1 for none. */
    public static int drawerPanelColor = -1;
    public static boolean editModeTabTouched;
    public static boolean excludeAppsEnabled;
    public static boolean useComponentFilter;
    public static boolean hideAppsRequested;
    public static boolean returnToToolbox;
    /** 1 when the hidden-apps screen slides out on restart. */
    public static int restartAnimation;
    public static boolean kkThemeIconEnabled;
    public static boolean readyFlag;
    public static boolean searchLaunched;
    public static int dialogCount;
    public static int iconStyle;
    public static LauncherState2 state = LauncherState2.NONE;
    /** Prime purchase time from the billing service; the billing stand-in never sets it. */
    public static long primePurchaseTime;
    public static boolean hideAds;
    public static boolean adShowing;
    public static boolean defaultBadgeEnabled;
    public static boolean k9MailBadgeEnabled;
    public static boolean emailBadgeEnabled;
    /** "package;class;label;" of the app that the default unread count goes to. */
    public static String defaultBadgeComponent;
    public static String missedCallCount;
    public static String missedCallApp;
    public static String unreadSmsCount;
    public static String unreadSmsApp;
    public static ArrayList<String> drawerGroups = new ArrayList<String>();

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
    /** The folder style the desktop's folders were built in, null before the first resume. */
    private String folderStyle;
    final Handler handler = new Handler(Looper.getMainLooper(), new LauncherMessageCallback());
    /** Takes the WhatsApp unread count (what 2018, arg1) on the main thread. */
    final Handler messageHandler = new Handler(Looper.getMainLooper(), new LauncherMessageCallback());
    DragController dragController;
    AppsCustomizeTabHost drawerContainer;
    AppsCustomizePagedView appsView;
    SwipeAffordance swipeAffordance;
    BillingManager billingManager;
    boolean billingConnected;
    long lastPriceQueryTime;
    SharedPreferences sharedPrefs;
    /** One-entry maps from package name to unread count, as BadgeReceiver keeps them. */
    List badgeCountList = new ArrayList();
    ArrayList<Integer> gestureWidgetIds = new ArrayList<Integer>();
    boolean colorThemeChanged;
    boolean customWidgetAdded;
    int[] customWidgetCell;
    boolean kidZoneActive;
    boolean editModeActive;
    boolean isUserPresent = true;
    boolean shouldRefreshFavorites;
    boolean pendingWorkspaceReset;
    boolean iconScaleEnabled;
    boolean firstTimeDialogShown;
    AlertDialog firstTimeDialog;
    /** [0]: the desktop is unlocked for this screen-on. */
    boolean[] enabledFlags = new boolean[1];
    public int statusBarAction;
    float savedTranslationY = -1.0f;
    float savedAppsTranslationY = -1.0f;
    AnimatorSet currentAnimator;
    AnimatorSet stateAnimation;
    Runnable firstDrawRunnable;
    ViewGroup rootContainer;
    ViewGroup workspaceParent;
    public View guideContainer;
    View folderAnimView;
    View overlayLayout;
    View transitionOverlay;
    View wifiIndicator;
    View lockView;
    Refreshable refreshable;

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
        sharedPrefs = getSharedPreferences("com.teltenia.launcher.prefs", Context.MODE_PRIVATE);
        iconScale = LauncherPrefs.getIconScale(this);
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        state = LauncherState2.WORKSPACE;
        missedCallCount = null;
        unreadSmsCount = null;

        setContentView(R.layout.launcher);
        setupViews();
        app.getDynamicGrid().getDeviceProfile().layout(this, true);

        model.initialize(this);
        model.startLoader(true, -1);
        registerReceivers();
        AliveJobService.scheduleJob(this);
        showFirstRunViews();
    }

    LauncherActionReceiver actionReceiver;
    ScreenStateReceiver screenStateReceiver;
    NetworkStatusReceiver networkStatusReceiver;
    LauncherDelayedReceiver delayedReceiver;

    /** The broadcasts that LauncherActionReceiver handles, less those named after the package. */
    static final String[] LAUNCHER_ACTIONS = {
            "com.teltenia.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT", "com.teltenia.launcher.ACTION_TOUCHER_ADD_FAVORITE_APPS",
            "com.teltenia.launcher.ACTION_TOUCHER_CHANGE_BRIGHTNESS", "com.teltenia.launcher.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS",
            "com.teltenia.launcher.ACTION_HIDE_APPS_CHANGE", Intent.ACTION_WALLPAPER_CHANGED,
            "com.teltenia.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT", "com.teltenia.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT",
            "com.teltenia.launcher.ACTION_APPLY_THEME", "com.teltenia.launcher.ACTION_COLOR_THEME_SETTING",
            "com.teltenia.launcher.ACTION_KIDZONE_ACTIVITY", "com.teltenia.launcher.ACTION_KIDZONE_FINISH",
            "com.teltenia.launcher.ACTION_UNLOCK_GUEST_MODE", "com.teltenia.launcher.ACTION_UPDATE_UNREAD",
            "com.teltenia.launcher.ACTION_UNREAD_UPDATE_APP", "com.teltenia.launcher.ACTION_KK_THEME_ICON_CHANGE",
            "com.teltenia.launcher.ACTION_GROUPS_CHANGE", "com.teltenia.launcher.ACTION_ALL_APPS",
            "com.teltenia.launcher.ACTION_SHOW_TEACHING_VIEW", "com.teltenia.launcher.ACTION_TOOLBOX_COOL_HELP",
            "com.teltenia.launcher.ACTION_UPDATA_DRAWER_SOFT", "com.teltenia.launcher.coom.SEND_PURCHASE_FAIL_INTENT",
            "com.teltenia.launcher.ACTION_UPDATA_COLOR_WALLPAPER", Intent.ACTION_CLOSE_SYSTEM_DIALOGS,
            Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIME_CHANGED,
            "com.teltenia.launcher.ACTION_TOOLBOX_HIDE_APPS", "com.teltenia.launcher.ACTION_TOOLBOX_FLASH_CALL"};

    /** The launcher's own receivers live as long as the activity; onDestroy takes them off. */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        for (String action : LAUNCHER_ACTIONS) {
            filter.addAction(action);
        }
        for (String suffix : new String[]{".VERSION_CONTROL_ACTION", ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION",
                ".UPDATE_DESKTOP_DRAWER_AD.ACTION", ".ACTION_SEND_TO_DESKTOP", ".ACTION_SHOW_WORKSPACE"}) {
            filter.addAction(getPackageName() + suffix);
        }
        actionReceiver = new LauncherActionReceiver(this);
        registerExported(actionReceiver, filter);
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenStateReceiver = new ScreenStateReceiver(this);
        registerExported(screenStateReceiver, screenFilter);
        networkStatusReceiver = new NetworkStatusReceiver(this);
        registerExported(networkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        delayedReceiver = new LauncherDelayedReceiver(this);
        registerExported(delayedReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        registerExported(badgeReceiver, new IntentFilter(getPackageName() + ".update_app_badge_action"));
        registerExported(whatsappReceiver, new IntentFilter("whatsapp_updata_action"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        dragLayer.setCircleRadius(0);
        setupSearchBar();
        drawerContainer.onLauncherResume();
        if (kidZoneActive && LauncherPrefs.isKidzoneEnabled(this)) {
            // Home during the kid zone goes back into it.
            KidZoneActivity.start(this);
        }
        refreshDockGestures();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(PREF_KEY_LAST_TIME, System.currentTimeMillis()).apply();
        // The grid confirmed in the desktop settings; the profile keeps rows as columnCount.
        DeviceProfile grid = getDeviceProfile();
        if (grid.columnCount != LauncherPrefs.getDesktopGridRowSize(this) || grid.rowCount != LauncherPrefs.getDesktopGridColumnSize(this)) {
            grid.columnCount = LauncherPrefs.getDesktopGridRowSize(this);
            grid.rowCount = LauncherPrefs.getDesktopGridColumnSize(this);
            model.forceReload();
        }
        // The folder style picked in the folder settings: every folder is built again in it.
        String style = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_folder_style", getString(R.string.folder_default_style));
        if (folderStyle != null && !folderStyle.equals(style)) {
            model.forceReload();
        }
        folderStyle = style;
        // About > User guide closed the settings to play the tutorial here.
        if (LauncherPrefs.isExitSettings(this)) {
            LauncherPrefs.setExitSettings(this, false);
            showTeachingView();
        }
    }

    private void setupViews() {
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) dragLayer.findViewById(R.id.workspace);
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        searchBar = findViewById(R.id.search_bar);
        searchBarContainer = findViewById(R.id.search_bar_container);
        setupSearchBar();
        wifiIndicator = findViewById(R.id.wifi_indicator);
        drawerContainer = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        appsView = drawerContainer.appsPane;

        dragController = new DragController(dragLayer);
        dragController.setScroller(workspace);
        workspace.setup(this);
        workspace.dragController = dragController;
        dragController.addDropTarget(workspace);
        ((SearchDropTargetBar) findViewById(R.id.qsb_bar)).setup(this, dragController);
        hotseat.setLauncher(this);
        hotseat.setPageCount(LauncherPrefs.getDockPages(this));
        appsView.init(this, dragController);
        updateDrawerGroups();
    }

    /**
     * With the desktop search bar on (desktop settings), the bar holds the search widget in the
     * style the search-bar settings chose; it is made again when the launcher shows.
     */
    void setupSearchBar() {
        ((ViewGroup) searchBar).removeAllViews();
        if (LauncherPrefs.isPersistentSearchBar(this)) {
            ((ViewGroup) searchBar).addView(new com.teltenia.kkwidget.SearchWidgetView(this));
        }
    }

    /** A search started on the launcher (the search bar's tap) opens the launcher's search screen. */
    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        startActivitySafely(null, new Intent(this, com.example.search.SearchActivity.class), null);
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
        favorite.setOnLongClickListener(itemLongClickListener);
        return favorite;
    }

    final ItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

    View createShortcut(ShortcutInfo info) {
        return createShortcut(R.layout.application,
                workspace.getChildCount() > 0 ? (ViewGroup) workspace.getChildAt(workspace.getCurrentPage()) : workspace,
                info);
    }

    @Override
    public void onClick(View v) {
        if (onEditModeMenuClick(v)) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) tag;
            Intent intent = shortcut.intent;
            if (isAllAppsIntent(intent)) {
                showAllApps(true, PageTarget.Applications, true);
                return;
            }
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
            startActivitySafely(v, intent, tag);
        } else if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v, true);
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
        if (v != null && LauncherPrefs.getAppOpenAnimationType(this) != 0) {
            // The reveal circle grows from the touch over the screen; the app starts when it ends
            ObjectAnimator reveal = ObjectAnimator.ofFloat(dragLayer, "circleRadius", 0f,
                    (float) Math.hypot(dragLayer.getWidth(), dragLayer.getHeight()));
            reveal.addListener(new AppLaunchAnimListener(this, true, intent, null));
            reveal.start();
            onAppLaunched(this);
            return true;
        }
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
            if (item instanceof ShortcutInfo && isGuestHidden(((ShortcutInfo) item).intent)) {
                continue;
            }
            if (item instanceof ShortcutInfo) {
                View shortcut = createShortcut((ShortcutInfo) item);
                workspace.addInScreen(shortcut, item.container, item.screenId, item.cellX, item.cellY,
                        item.spanX, item.spanY);
            } else if (item instanceof FolderInfo) {
                FolderIcon icon = FolderIcon.createFolderIconWithStyle(R.layout.folder_icon, this, workspace, (FolderInfo) item);
                icon.setOnLongClickListener(itemLongClickListener);
                workspace.addInScreen(icon, item.container, item.screenId, item.cellX, item.cellY,
                        item.spanX, item.spanY);
            }
        }
        workspace.requestLayout();
    }

    /** The loaded folders by id; their icons come with bindItems, the drawer's (-200) are indexed here. */
    @Override
    public void dispatchMap(HashMap folders) {
        for (Object folder : folders.values()) {
            if (((FolderInfo) folder).container == -200L) {
                LauncherModel.desktopFolders.put(((FolderInfo) folder).id, folder);
            }
        }
    }

    @Override
    public void dispatchAppWidget(LauncherAppWidgetInfo widget) {
        bindAppWidget(widget);
    }

    @Override
    public void update(int page) {
        workspaceLoading = false;
        updateUnreadViews(true);
        if (page >= 0 && page < workspace.getChildCount()) {
            workspace.setCurrentPage(page);
        }
    }

    @Override
    public void bindAllApplications(ArrayList apps) {
        filterLockedApps(this, apps);
        if (LauncherPrefs.isGuestModeEnabled(this)) {
            excludeComponents(apps, AppLaunchUtils.parseComponentList(LauncherPrefs.getGuestModeHiddenApps(this)));
        }
        Collections.sort(apps, AppsCustomizePagedView.getAppComparator(this));
        appsView.setAppsAndFolders(apps);
    }

    @Override
    public void bindAppsUpdated(ArrayList packages, ArrayList apps, boolean removed) {
        if (packages != null) {
            appsView.deleteApps(apps);
            removeItemsOf(packages, apps, removed);
        } else {
            appsView.updateApps(apps);
        }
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
        unregisterReceiver(actionReceiver);
        unregisterReceiver(screenStateReceiver);
        unregisterReceiver(networkStatusReceiver);
        unregisterReceiver(delayedReceiver);
        unregisterReceiver(badgeReceiver);
        unregisterReceiver(whatsappReceiver);
        model.stopLoaderTask();
    }

    /**
     * Unread counts on the main thread: 2018 carries the WhatsApp count (arg1), 2019 a count
     * (arg1) for "package;class" (obj), 2020 the removal of that badge, as the badge receivers
     * post them. Counts from the badge broadcast show only for the apps picked in the settings.
     */
    class LauncherMessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2018) {
                Intent whatsapp = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                if (whatsapp != null && whatsapp.getComponent() != null) {
                    do11BadgeCount("com.whatsapp;" + whatsapp.getComponent().getClassName() + ";",
                            LauncherPrefs.isUnreadWhatsappCountEnabled(Launcher.this) ? msg.arg1 : 0);
                }
                return true;
            }
            if (msg.what == 2019 && msg.obj != null) {
                String packageName = ((String) msg.obj).split(";")[0];
                if ((";" + LauncherPrefs.getShowBadgeApp(Launcher.this)).contains(";" + packageName + ";")) {
                    do11BadgeCount((String) msg.obj, msg.arg1);
                }
                return true;
            }
            if (msg.what == 2020 && msg.obj != null) {
                do11BadgeCount((String) msg.obj, 0);
                return true;
            }
            return false;
        }
    }

    final BadgeReceiver badgeReceiver = new BadgeReceiver(this);
    final WhatsappUpdateReceiver whatsappReceiver = new WhatsappUpdateReceiver(this);

    /** The launcher's receivers take broadcasts from the app's own parts, from other apps and from the system. */
    private void registerExported(android.content.BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /** Unread counts by "package;class", as the badge sources last gave them. */
    final HashMap<String, Integer> unreadCounts = new HashMap<String, Integer>();

    /**
     * Stores the count of the app named "package;class;label;" and draws it on its desktop and
     * dock icons; a count of 0 takes the badge off.
     */
    public void do11BadgeCount(String component, Integer count) {
        String[] parts = component == null ? new String[0] : component.split(";");
        if (parts.length < 2) {
            return;
        }
        String key = parts[0] + ";" + parts[1];
        if (count == null || count <= 0) {
            unreadCounts.remove(key);
            count = 0;
        } else {
            unreadCounts.put(key, count);
        }
        for (ViewGroup container : getIconContainers()) {
            handler.post(new BadgeIconUpdateRunnable(this, key, container, count));
        }
    }

    /** The groups that hold the icons of the desktop's pages and of the dock's. */
    ArrayList<ViewGroup> getIconContainers() {
        ArrayList<ViewGroup> containers = new ArrayList<ViewGroup>();
        for (ViewGroup pages : new ViewGroup[]{workspace, hotseat}) {
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (pages.getChildAt(i) instanceof CellLayout) {
                    containers.add(((CellLayout) pages.getChildAt(i)).getShortcutsAndWidgets());
                }
            }
        }
        return containers;
    }

    /** Count of the default (SMS and calls) badge: the two counts the unread broadcast stored. */
    public int getDefaultBadgeCount() {
        return parseCount(missedCallCount) + parseCount(unreadSmsCount);
    }

    private static int parseCount(String count) {
        try {
            return count == null ? 0 : Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Shows the stored count again on the icon of an item just added ("package/class;user"). */
    public void updateUnreadForApp(String component) {
        ComponentName name = component == null ? null : ComponentName.unflattenFromString(component.split(";")[0]);
        if (name != null) {
            String key = name.getPackageName() + ";" + name.getClassName();
            if (unreadCounts.containsKey(key)) {
                do11BadgeCount(key, unreadCounts.get(key));
            }
        }
    }

    /**
     * Reads the missed calls and unread SMS again and shows them on the apps chosen for them (the
     * unread broadcast stored those), takes the WhatsApp count off while its counter is off, then
     * has the other badge sources counted; with all, the stored counts are drawn again on icons
     * that were bound anew.
     */
    public void updateUnreadViews(boolean all) {
        if (all) {
            for (String key : new ArrayList<String>(unreadCounts.keySet())) {
                do11BadgeCount(key, unreadCounts.get(key));
            }
        }
        do11BadgeCount(missedCallCount != null ? missedCallCount
                        : LauncherPrefs.getPrefStringByKey(this, "pref_more_missed_call_count_string"),
                LauncherPrefs.isMissedCallCountEnabled(this) ? countRows(CallLog.Calls.CONTENT_URI, "type=3 AND new=1") : 0);
        do11BadgeCount(unreadSmsCount != null ? unreadSmsCount
                        : LauncherPrefs.getPrefStringByKey(this, "pref_more_unread_sms_count_string"),
                LauncherPrefs.isUnreadSmsCountEnabled(this) ? countRows(Uri.parse("content://sms/inbox"), "read=0") : 0);
        if (!LauncherPrefs.isUnreadWhatsappCountEnabled(this)) {
            messageHandler.sendMessage(messageHandler.obtainMessage(2018, 0, 0));
        }
        k9MailBadgeEnabled = LauncherPrefs.isK9MailCountEnabled(this);
        emailBadgeEnabled = LauncherPrefs.isSamsungEmailCountEnabled(this);
        handler.post(new BadgeCountScheduler(this));
    }

    /** Rows of a provider that match; 0 when it is missing or may not be read. */
    private int countRows(Uri uri, String selection) {
        try {
            Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
            if (cursor != null) {
                try {
                    return cursor.getCount();
                } finally {
                    cursor.close();
                }
            }
        } catch (RuntimeException e) {
            Log.w("Launcher", "no unread count from " + uri, e);
        }
        return 0;
    }

    /** The item views (views tagged with an ItemInfo) under a group. */
    private static ArrayList<View> findItemViews(ViewGroup group) {
        ArrayList<View> views = new ArrayList<View>();
        if (group == null) {
            return views;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof ItemInfo) {
                views.add(child);
            } else if (child instanceof ViewGroup) {
                views.addAll(findItemViews((ViewGroup) child));
            }
        }
        return views;
    }

    /** The view of an item on the desktop or in the dock, null when none shows it. */
    View findItemView(ItemInfo item) {
        ArrayList<View> views = findItemViews(workspace);
        views.addAll(findItemViews(hotseat));
        for (View v : views) {
            if (v.getTag() == item) {
                return v;
            }
        }
        return null;
    }

    /**
     * Takes the removed apps' shortcuts off the desktop, the dock and the folders (the model has
     * deleted their rows): every shortcut of the packages when the packages went, else those of
     * the apps' components.
     */
    void removeItemsOf(ArrayList packages, ArrayList apps, boolean packagesRemoved) {
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        for (Object app : apps) {
            components.add(((AppInfo) app).componentName);
        }
        ArrayList<View> views = findItemViews(workspace);
        views.addAll(findItemViews(hotseat));
        for (View v : views) {
            Object tag = v.getTag();
            if (tag instanceof ShortcutInfo && isRemovedShortcut((ShortcutInfo) tag, packages, components, packagesRemoved)) {
                removeItemView((ItemInfo) tag);
            } else if (tag instanceof FolderInfo) {
                for (Object o : new ArrayList(((FolderInfo) tag).contents)) {
                    if (isRemovedShortcut((ShortcutInfo) o, packages, components, packagesRemoved)) {
                        ((FolderInfo) tag).remove((ShortcutInfo) o);
                    }
                }
            }
        }
    }

    private static boolean isRemovedShortcut(ShortcutInfo shortcut, ArrayList packages, ArrayList components, boolean packagesRemoved) {
        ComponentName component = shortcut.intent != null ? shortcut.intent.getComponent() : null;
        if (component == null) {
            return false;
        }
        return packagesRemoved ? packages.contains(component.getPackageName()) : components.contains(component);
    }

    private void removeItemView(ItemInfo item) {
        View view = findItemView(item);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public DragController getDragController() {
        return dragController;
    }

    public void cancelDrag() {
        dragController.cancelDrag();
    }

    public DeviceProfile getDeviceProfile() {
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    }

    /** The floating views (popups, menus) are laid over the drag layer. */
    public FrameLayout getOverlayLayer() {
        return dragLayer;
    }

    public View getLockView() {
        return lockView;
    }

    public AppsCustomizePagedView getAppsCustomizePagedView() {
        return appsView;
    }

    public int getCurrentWorkspaceScreen() {
        return workspace.getCurrentPage();
    }

    public boolean isInState(LauncherState2 launcherState) {
        return state == launcherState;
    }

    public boolean isWorkspaceVisible() {
        return state == LauncherState2.WORKSPACE || state == LauncherState2.NONE;
    }

    public boolean isAllAppsVisible() {
        return state == LauncherState2.APPS_CUSTOMIZE || state == LauncherState2.APPS_CUSTOMIZE_SPRING_LOADED;
    }

    /** Dragging starts only once the desktop is bound. */
    public boolean isDraggingEnabled() {
        return !workspaceLoading;
    }

    public boolean isLowPerformanceMode() {
        return ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).isLowRamDevice();
    }

    /** Opens the drawer on the given page, in place of the desktop and the dock. */
    public void showAllApps(boolean animated, PageTarget page, boolean resetPage) {
        if (drawerContainer == null) {
            return;
        }
        if (resetPage && appsView != null) {
            appsView.setCurrentPage(0);
        }
        cancelStateAnimation();
        drawerContainer.selectTabFor(page);
        drawerContainer.setVisibility(View.VISIBLE);
        drawerContainer.onDrawerShown(this, animated, !animated);
        workspace.setVisibility(View.INVISIBLE);
        hotseat.setVisibility(View.INVISIBLE);
        state = LauncherState2.APPS_CUSTOMIZE;
        AllAppsAnimatorListener listener = new AllAppsAnimatorListener(this, page, drawerContainer,
                drawerContainer.contentLayout, true);
        if (!animated) {
            listener.onAnimationStart(null);
            listener.onAnimationEnd(null);
            return;
        }
        // The drawer grows and fades in over the desktop.
        drawerContainer.setAlpha(0f);
        startStateAnimation(listener, ObjectAnimator.ofFloat(drawerContainer, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(drawerContainer, "scaleX", 0.9f, 1f),
                ObjectAnimator.ofFloat(drawerContainer, "scaleY", 0.9f, 1f));
    }

    /** Runs the drawer's open or close transition; the one before it ends first. */
    void startStateAnimation(Animator.AnimatorListener listener, Animator... animators) {
        stateAnimation = new AnimatorSet();
        stateAnimation.playTogether(animators);
        stateAnimation.setDuration((long) (DRAWER_TRANSITION_DURATION * durationScale));
        stateAnimation.addListener(listener);
        stateAnimation.start();
    }

    void cancelStateAnimation() {
        if (stateAnimation != null) {
            AnimatorSet running = stateAnimation;
            stateAnimation = null;
            running.end();
        }
    }

    public void showWorkspace() {
        showWorkspace(true);
    }

    public void showWorkspace(boolean animated) {
        showWorkspace(animated, false, null);
    }

    /** Back to the desktop from the drawer or edit mode; onDone runs once it shows. */
    public void showWorkspace(boolean animated, boolean editMode, Runnable onDone) {
        cancelStateAnimation();
        if (drawerContainer != null && drawerContainer.getVisibility() == View.VISIBLE) {
            // The views the drawer hid (page indicator, drop target bar, search bar) show again.
            drawerContainer.onDrawerOpening(this, animated, true);
            // The drawer fades out as the desktop fades in; then it is hidden.
            AppsTransitionEndListener listener = new AppsTransitionEndListener(this, hotseat, true,
                    drawerContainer, drawerContainer, drawerContainer.contentLayout, null, null, appsView, workspace);
            if (animated) {
                workspace.setAlpha(0f);
                startStateAnimation(listener, ObjectAnimator.ofFloat(drawerContainer, "alpha", 1f, 0f),
                        ObjectAnimator.ofFloat(workspace, "alpha", 0f, 1f));
            } else {
                listener.onAnimationEnd(null);
            }
        }
        workspace.setVisibility(View.VISIBLE);
        hotseat.setVisibility(View.VISIBLE);
        editModeActive = editMode;
        state = LauncherState2.WORKSPACE;
        if (onDone != null) {
            onDone.run();
        }
    }

    /** Edit mode's panel (menu, apps, widgets and wallpapers tabs), made at its first showing. */
    EditModeTabHost editModeTabHost;
    final LauncherClickListener editModeExitListener = new LauncherClickListener(this);

    /**
     * Shows edit mode's tabs under the shrunk workspace, in place of the dock; Back or a tap on
     * the desktop leaves it.
     */
    public void enterEditMode() {
        if (editModeTabHost == null) {
            editModeTabHost = (EditModeTabHost) inflater.inflate(R.layout.edit_mode_pane, dragLayer, false);
            dragLayer.addView(editModeTabHost);
            editModeTabHost.contentPane.attach(this, dragController);
        }
        if (isAllAppsVisible()) {
            showWorkspace(false);
        }
        editModeTabHost.contentPane.setAppItems(new ArrayList(model.allAppsList.data));
        editModeTabHost.setVisibility(View.VISIBLE);
        editModeTabHost.tabsContainer.setAlpha(1f);
        editModeTabHost.bringToFront();
        hotseat.setVisibility(View.INVISIBLE);
        float scale = (dragLayer.getHeight() - editModeTabHost.getLayoutParams().height) / (float) Math.max(1, dragLayer.getHeight());
        workspace.setPivotX(workspace.getWidth() / 2f);
        workspace.setPivotY(0f);
        workspace.setScaleX(scale);
        workspace.setScaleY(scale);
        workspace.enterEditMode(true);
        setEditModeExitListener(editModeExitListener);
        editModeActive = true;
        state = LauncherState2.WORKSPACE;
    }

    public void exitEditMode() {
        editModeActive = false;
        if (editModeTabHost != null) {
            editModeTabHost.setVisibility(View.GONE);
            workspace.setScaleX(1f);
            workspace.setScaleY(1f);
            workspace.exitEditMode(true);
            setEditModeExitListener(null);
        }
        showWorkspace(true);
    }

    /** A tap on a desktop screen leaves edit mode while it shows. */
    private void setEditModeExitListener(View.OnClickListener listener) {
        for (int i = 0; i < workspace.getChildCount(); i++) {
            workspace.getChildAt(i).setOnClickListener(listener);
            workspace.getChildAt(i).setClickable(listener != null);
        }
    }

    /**
     * The rows of edit mode's menu tab (EditModeSettingLayoutView): wallpaper, themes, launcher
     * settings, gestures, tool box, system settings, emoji, prime; false for other views.
     */
    boolean onEditModeMenuClick(View v) {
        int[] ids = {R.id.menu_app_layout1, R.id.menu_app_layout2, R.id.menu_app_layout3, R.id.menu_app_layout4,
                R.id.menu_app_layout5, R.id.menu_app_layout6, R.id.menu_app_layout7, R.id.menu_app_layout8};
        String[] hosts = {null, "kk_theme", "kk_setting", "kk_gestures", "tool_box", "kk_launcher_system_settings", "emoji_share", "prime_points"};
        for (int i = 0; i < ids.length; i++) {
            if (v.getId() != ids[i]) {
                continue;
            }
            if (i == 0) {
                startWallpaperPicker();
            } else {
                runSchemeAction(hosts[i]);
            }
            return true;
        }
        return false;
    }

    public void enterSpringLoadedDragMode(boolean fromDrawer) {
        if (isAllAppsVisible()) {
            showWorkspace(true);
        }
        state = fromDrawer ? LauncherState2.APPS_CUSTOMIZE_SPRING_LOADED : LauncherState2.WORKSPACE_SPRING_LOADED;
    }

    public void exitSpringLoadedDragMode() {
        if (state == LauncherState2.APPS_CUSTOMIZE_SPRING_LOADED || state == LauncherState2.WORKSPACE_SPRING_LOADED) {
            showWorkspace(true);
        }
    }

    /** Leaves the spring-loaded state after the drop has settled. */
    public void exitSpringLoadedDragModeDelayed() {
        handler.postDelayed(new ExitSpringLoadedRunnable(), 300);
    }

    class ExitSpringLoadedRunnable implements Runnable {
        @Override
        public void run() {
            exitSpringLoadedDragMode();
        }
    }

    /** A drag out of a folder ended. */
    public void exitDragMode() {
        exitSpringLoadedDragMode();
    }

    /** Lets the screen turn again when rotation is on, at once or after the drop animation. */
    public void unlockScreenOrientation(boolean immediate, boolean force) {
        if (!rotationEnabled && !force) {
            return;
        }
        if (immediate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            handler.postDelayed(new UnlockOrientationRunnable(), 500);
        }
    }

    class UnlockOrientationRunnable implements Runnable {
        @Override
        public void run() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /** Opens the folder of an icon over the drag layer. */
    public void openFolder(FolderIcon folderIcon, boolean animate) {
        Folder folder = folderIcon.folder;
        if (folder == null) {
            return;
        }
        if (folder.getParent() == null) {
            dragLayer.addView(folder);
        }
        folder.setDragController(dragController);
        dragController.removeDropTarget(folder);
        dragController.addDropTarget(folder);
        folder.folderInfo.opened = true;
        if (animate) {
            folder.animateOpen();
        } else {
            folder.setVisibility(View.VISIBLE);
        }
    }

    /** Makes an empty folder in a free cell of the given layout and stores it. */
    public FolderIcon addFolder(CellLayout layout, long container, long screenId, int cellX, int cellY) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getText(R.string.folder_name);
        LauncherModel.addItemToDatabase(this, folderInfo, container, screenId, cellX, cellY, false);
        FolderIcon icon = FolderIcon.createFolderIconWithStyle(R.layout.folder_icon, this, layout, folderInfo);
        icon.setOnLongClickListener(itemLongClickListener);
        workspace.addInScreen(icon, container, screenId, cellX, cellY, 1, 1);
        return icon;
    }

    /** Stores a new named folder in a container that shows no cells (as the drawer's, -200). */
    public FolderInfo addFolder(long container, String name) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = name;
        LauncherModel.addItemToDatabase(this, folderInfo, container, -1, 0, 0, false);
        return folderInfo;
    }

    public void removeFolder(FolderInfo folderInfo) {
        LauncherModel.desktopFolders.remove(folderInfo.id);
        removeItemView(folderInfo);
    }

    /** Frees the widget's id in the host and takes its view off the desktop. */
    public void removeAppWidget(LauncherAppWidgetInfo widgetInfo) {
        if (widgetInfo.appWidgetId != -1) {
            getAppWidgetHost().deleteAppWidgetId(widgetInfo.appWidgetId);
        }
        removeItemView(widgetInfo);
    }

    /**
     * Shows a widget in its cells: a bound system widget (type 4) in its host view, a launcher
     * widget (type 5) as the view that KkWidgetUtils makes for its id.
     */
    public void bindAppWidget(LauncherAppWidgetInfo item) {
        View view;
        if (item.itemType == 5) {
            item.customView = new KkWidgetUtils(this).createWidgetView(this, item.appWidgetId, item, item.id);
            view = item.customView;
        } else {
            AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId);
            item.hostView = provider == null ? null : getAppWidgetHost().createView(this, item.appWidgetId, provider);
            view = item.hostView;
        }
        if (view == null) {
            return;
        }
        view.setTag(item);
        view.setOnLongClickListener(itemLongClickListener);
        if (item.container == -100L && workspace.getScreenWithId(item.screenId) == null) {
            workspace.insertNewWorkspaceScreen(item.screenId);
        }
        workspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
        item.bindIfNeeded(this);
    }

    /** Puts a shortcut in the first free cell of the current screen. */
    public void addShortcutItem(ShortcutInfo info) {
        CellLayout layout = workspace.getCurrentCellLayout();
        int[] cell = new int[2];
        if (layout == null || !layout.findCellForSpan(cell, 1, 1)) {
            showOutOfSpaceMessage(false);
            return;
        }
        long screenId = workspace.getIdForScreen(layout);
        LauncherModel.addItemToDatabase(this, info, -100L, screenId, cell[0], cell[1], false);
        workspace.addInScreen(createShortcut(info), -100L, screenId, cell[0], cell[1], 1, 1);
    }

    /** Adds an app at the given cell, from the intent that names it. */
    public void completeAddApplication(Intent intent, long container, long screenId, int cellX, int cellY) {
        if (intent == null || intent.getComponent() == null) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo(intent.getComponent(), iconCache);
        LauncherModel.addItemToDatabase(this, info, container, screenId, cellX, cellY, false);
        workspace.addInScreen(createShortcut(info), container, screenId, cellX, cellY, 1, 1);
    }

    public void showOutOfSpaceMessage(boolean isHotseat) {
        Toast.makeText(this, isHotseat ? R.string.hotseat_out_of_space : R.string.out_of_space,
                Toast.LENGTH_SHORT).show();
    }

    /** Hidden apps show faded where they still stand (in folders). */
    public void applyHiddenStyle(BubbleTextView textView) {
        textView.setAlpha(0.5f);
    }

    public boolean isHiddenShortcut(ShortcutInfo info) {
        return info.intent != null && info.intent.getComponent() != null
                && AppLaunchUtils.parseComponentList(LauncherPrefs.getHiddenApps(this)).contains(info.intent.getComponent());
    }

    /** Takes the hidden apps, and the given components, out of a drawer list. */
    public static void filterHiddenApps(Launcher launcher, ArrayList apps, ArrayList extraComponents) {
        ArrayList hidden = AppLaunchUtils.parseComponentList(LauncherPrefs.getHiddenApps(launcher));
        if (extraComponents != null) {
            hidden.addAll(extraComponents);
        }
        excludeComponents(apps, hidden);
    }

    /** Takes the apps whose components are listed out of the list. */
    public static void excludeComponents(ArrayList apps, ArrayList components) {
        if (components == null || components.isEmpty()) {
            return;
        }
        for (Iterator it = apps.iterator(); it.hasNext(); ) {
            Object app = it.next();
            if (app instanceof AppInfo && components.contains(((AppInfo) app).componentName)) {
                it.remove();
            }
        }
    }

    /** Sorts a drawer list by label, as the drawer shows it. */
    public static void applyAppOrder(Context context, ArrayList apps) {
        Collections.sort(apps, new AppTitleComparator());
    }

    static class AppTitleComparator implements Comparator<Object> {
        @Override
        public int compare(Object a, Object b) {
            String ta = String.valueOf(((ItemInfo) a).title);
            String tb = String.valueOf(((ItemInfo) b).title);
            return ta.compareToIgnoreCase(tb);
        }
    }

    public static void setAdShowing(boolean showing) {
        adShowing = showing;
    }

    /** Starts an app named by a gesture. */
    public void startComponent(ComponentName component) {
        if (component == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(component);
        startActivitySafely(null, intent, null);
    }

    /** Asks for the unlock pattern; the answer comes to onActivityResult with this code. */
    public void requestPattern(int requestCode) {
        UnlockPatternActivity.startUnlock(this, requestCode, null, null);
    }

    /** Hides or shows the status bar over the desktop. */
    public void setFullScreen(boolean fullScreen, boolean animate) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void startWallpaperPicker() {
        Intent intent = new Intent(this, WallpaperPickerActivity.class);
        startActivitySafely(null, intent, null);
    }

    /** Reloads the desktop from the database, on the current page. */
    public void refreshWorkspace() {
        model.startLoader(true, workspace.getCurrentPage());
    }

    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    /** The view gets its alpha from a running fade. */
    public static void applyAnimatedAlpha(Launcher launcher, View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /** Shows or hides a view at the end of a state change. */
    public static void updateViewVisibility(Launcher launcher, View view, boolean visible, boolean animated) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            view.setAlpha(1.0f);
        }
    }

    public void setViewVisibility(View view, boolean visible, boolean animated) {
        updateViewVisibility(this, view, visible, animated);
    }

    /** A transition ended: the view drops its layer, takes its end visibility and, if it takes part, is told. */
    public void dispatchTransitionEnd(View view, boolean visible, boolean hidden) {
        if (view == null) {
            return;
        }
        if (view instanceof LauncherTransitionable) {
            ((LauncherTransitionable) view).onDrawerShown(this, visible, true);
        }
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        if (hidden) {
            view.setVisibility(View.GONE);
        } else if (visible) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void updateFadeState(Launcher launcher, View view, boolean visible, boolean done) {
        if (view != null && done) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
            view.setAlpha(visible ? 1.0f : 0.0f);
        }
    }

    private IndexerProvider indexerProvider;

    /** Section names (pinyin initials) of the drawer list. */
    public IndexerProvider getIndexerProvider() {
        if (indexerProvider == null) {
            indexerProvider = new IndexerProvider();
        }
        return indexerProvider;
    }

    /** The overview buttons dim while pressed. */
    public static void handleOverviewButtonTouch(Launcher launcher, View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.6f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1.0f);
        }
    }

    /** The persistent search bar was turned off. */
    public void hideDesktopSearchBar() {
        if (searchBarContainer != null) {
            searchBarContainer.setVisibility(View.GONE);
        }
    }

    /** The workspace hides behind the transition overlay; onDone runs when it is hidden. */
    public void startTransition(boolean animated, Runnable onDone) {
        workspace.setVisibility(View.INVISIBLE);
        if (onDone != null) {
            onDone.run();
        }
    }

    public void finishTransition() {
        workspace.setVisibility(View.INVISIBLE);
        if (transitionOverlay != null) {
            transitionOverlay.setVisibility(View.GONE);
        }
    }

    /** Icons were edited: the desktop is bound again from the model. */
    public void onIconChanged() {
        refreshWorkspace();
    }

    /** Date icons (calendar) redraw on a new day or time. */
    public void onDateChanged() {
        updateUnreadViews(true);
    }

    /** In guest mode the apps chosen for it stay off the desktop, the dock and the drawer. */
    boolean isGuestHidden(Intent intent) {
        return intent != null && intent.getComponent() != null && LauncherPrefs.isGuestModeEnabled(this)
                && AppLaunchUtils.parseComponentList(LauncherPrefs.getGuestModeHiddenApps(this)).contains(intent.getComponent());
    }

    /** Guest mode on: the guest-hidden apps leave the desktop when it is bound again. */
    public void enterGuestMode() {
        LauncherPrefs.setGuestModeEnabled(this, true);
        refreshWorkspace();
    }

    /** The enabled drawer groups are read; with any, the drawer shows their tabs and pages. */
    void updateDrawerGroups() {
        drawerGroups = loadDrawerGroups();
        drawerGroupsShown = !drawerGroups.isEmpty();
        isGroupTabMode = drawerGroupsShown;
    }

    /**
     * Keys of the enabled drawer groups. The preference holds records of four ";"-separated
     * fields: field 0 is the key, field 2 is "1" for an enabled group.
     */
    public ArrayList<String> loadDrawerGroups() {
        ArrayList<String> groups = new ArrayList<String>();
        String[] fields = LauncherPrefs.getDrawerGroupsEnabled(this).split(";");
        if (fields.length % 4 != 0) {
            return groups;
        }
        for (int i = 0; i < fields.length; i += 4) {
            if ("1".equals(fields[i + 2])) {
                groups.add(fields[i]);
            }
        }
        return groups;
    }

    /** The dock background follows the new wallpaper. */
    public void refreshWallpaperViews() {
        hotseat.updateBackground();
    }

    /** Page and screen id that a shortcut picked for a gesture goes to (result code 1). */
    int pendingShortcutScreen = -1;
    long pendingShortcutContainer = -1;

    public void setPendingShortcutTarget(int screen, long container) {
        pendingShortcutScreen = screen;
        pendingShortcutContainer = container;
    }

    /** The icon theme (type "THEME") was turned on or off: icons are loaded and bound again. */
    public void onLookChanged(boolean enabled, String type) {
        iconCache.clear();
        refreshWorkspace();
    }

    /** Opens the hidden-apps screen; its result comes back with this request code. */
    public void showHideAppsPage(int requestCode) {
        startActivityForResult(new Intent(this, HideAppsShowActivity.class), requestCode);
    }

    /** The system's wallpaper choosers. */
    public void showWallpaperGrid() {
        Intent pick = new Intent(Intent.ACTION_SET_WALLPAPER);
        startActivitySafely(null, Intent.createChooser(pick, getText(R.string.chooser_wallpaper)), null);
    }

    /** The system's widget picker, for a new widget id of the launcher's host. */
    public void showSystemWidgetPicker(boolean animate, boolean fromEditMode) {
        int appWidgetId = getAppWidgetHost().allocateAppWidgetId();
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        try {
            startActivityForResult(pick, 9);
        } catch (ActivityNotFoundException e) {
            getAppWidgetHost().deleteAppWidgetId(appWidgetId);
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Takes the hidden apps out of a copy of the drawer list that a picker shows. */
    public static void filterAppList(Context context, ArrayList apps) {
        excludeComponents(apps, AppLaunchUtils.parseComponentList(LauncherPrefs.getHiddenApps(context)));
    }

    /** The layer over the drawer that the drawer's sibling walk leaves out. */
    public View getDrawerOverlayView() {
        return overlayLayout;
    }

    /**
     * Hidden apps changed: a folder keeps only the shortcuts whose components are in remaining,
     * as LauncherModel lists them.
     */
    public void updateFolderContents(FolderInfo folderInfo, List remaining, boolean animate) {
        if (folderInfo == null || remaining == null) {
            return;
        }
        ArrayList<ShortcutInfo> removed = new ArrayList<ShortcutInfo>();
        for (Object o : folderInfo.contents) {
            ShortcutInfo shortcut = (ShortcutInfo) o;
            if (shortcut.intent == null || !remaining.contains(shortcut.intent.getComponent())) {
                removed.add(shortcut);
            }
        }
        for (ShortcutInfo shortcut : removed) {
            folderInfo.remove(shortcut);
        }
    }

    /** The drawer takes the model's app list again. */
    public void rebuildAllAppsView() {
        if (appsView != null) {
            appsView.updateApps(new ArrayList(model.allAppsList.data));
        }
    }

    /** Sets a wallpaper of one solid colour, the size of the screen. */
    public void updateColorWallpaper(int color) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screenSize.x), Math.max(1, screenSize.y), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try {
            WallpaperManager.getInstance(this).setBitmap(bitmap);
        } catch (IOException e) {
            Log.e(TAG, "Unable to set the colour wallpaper", e);
        }
    }

    /** Runs after the desktop lock dialog unlocks; nothing more is needed by default. */
    public Runnable unlockCallback;
    Cling workspaceCling;
    Cling folderCling;
    TransitionListener transitionListener;
    PendingDropTask pendingDrop;
    final AddRequest addRequest = new AddRequest();
    final PendingAddArguments pendingAddInfo = new PendingAddArguments();
    LauncherAppWidgetInfo2 pendingWidgetInfo;
    boolean appsSearchShown;
    boolean tNineSearchShown;
    boolean statusBarExpanding;

    /** Told when the drawer transition starts or ends. */
    interface TransitionListener {
        void onTransitionStateChanged(boolean animating);
    }

    /** The item that waits to be added once a chooser or setting screen answers. */
    static class AddRequest {
        ItemInfo pendingItem;
    }

    /** Where a widget that waits for its configuration goes. */
    static class PendingAddArguments {
        long container = -1;
        long screen = -1;
    }

    public Cling getFolderCling() {
        return folderCling;
    }

    /** The folder hint's OK, or a drag out of a folder while it shows. */
    public void dismissFolderCling(View v) {
        folderCling = dismissCling(folderCling, "cling_folder.dismissed", null);
    }

    /** The home hint's OK, or the drawer opening while it shows; the tutorial follows once. */
    public void dismissWorkspaceCling(View v) {
        workspaceCling = dismissCling(workspaceCling, "cling_workspace.dismissed", new FirstRunGuideRunnable(this));
    }

    /** A hint not shown yet (the folder's before a folder opens, the home's under the terms) stays. */
    private Cling dismissCling(Cling cling, String tag, Runnable callback) {
        if (cling == null || cling.getVisibility() != View.VISIBLE) {
            return cling;
        }
        new DismissClingRunnable(this, cling, tag, callback).run();
        return null;
    }

    /**
     * First run: the terms view over the launcher hides the home hint until it is accepted. The
     * hints show until dismissed; the folder's waits for a folder to open.
     */
    void showFirstRunViews() {
        if (!sharedPrefs.getBoolean("cling_workspace.dismissed", false)) {
            workspaceCling = (Cling) inflater.inflate(R.layout.workspace_cling, dragLayer, false);
            dragLayer.addView(workspaceCling);
        }
        if (!sharedPrefs.getBoolean("cling_folder.dismissed", false)) {
            folderCling = (Cling) inflater.inflate(R.layout.folder_cling, dragLayer, false);
            dragLayer.addView(folderCling);
        }
        if (LauncherPrefs.isFirstRunWelcome(this)) {
            LauncherLoadingTermsView terms = (LauncherLoadingTermsView) inflater.inflate(R.layout.launcher_loading_terms, dragLayer, false);
            dragLayer.addView(terms);
            if (workspaceCling != null) {
                terms.hideView(workspaceCling);
            }
        }
    }

    /** Opens the app chooser (mode 201) for a folder; its answer fills the folder. */
    public void showAddAppsToFolder(FolderInfo folderInfo) {
        Intent intent = new Intent(this, AppsSelectActivity.class);
        intent.putExtra("intent_start_type", 201);
        intent.putExtra("appDrawerFolderId", folderInfo.id);
        startActivityForResult(intent, 201);
    }

    /** A newly installed app shows selected in the drawer until it is opened. */
    public void markNewApp(PagedViewIcon icon) {
        icon.setSelected(true);
    }

    /** With the app lock on, the locked apps are taken out of a drawer list. */
    public static void filterLockedApps(Launcher launcher, ArrayList apps) {
        if (LauncherPrefs.isAppLockEnabled(launcher)) {
            excludeComponents(apps, AppLaunchUtils.parseComponentList(LauncherPrefs.getSelectApplication(launcher)));
        }
    }

    /** The dock's all-apps button is stored as an intent of this launcher's own all-apps action. */
    public static boolean isAllAppsIntent(Intent intent) {
        return intent != null && intent.getComponent() == null && "com.teltenia.launcher.ACTION_ALL_APPS".equals(intent.getAction());
    }

    public void handleAction(int action) {
        messageHandler.sendEmptyMessage(action);
    }

    public void hideAppsSearch() {
        appsSearchShown = false;
        if (appsSearchView != null) {
            dragLayer.removeView(appsSearchView);
            appsSearchView = null;
        }
    }

    /** The drawer's T9 keypad search while it shows, over the drag layer. */
    TNineAppSearch tNineSearch;

    public void showTNineSearch() {
        if (tNineSearch == null) {
            tNineSearch = (TNineAppSearch) LayoutInflater.from(this).inflate(R.layout.tnine_app_search, dragLayer, false);
            dragLayer.addView(tNineSearch);
        }
        tNineSearchShown = true;
    }

    public void hideTNineSearch() {
        tNineSearchShown = false;
        if (tNineSearch != null) {
            dragLayer.removeView(tNineSearch);
            tNineSearch = null;
        }
    }

    public void prepareStatusBarExpand() {
        statusBarExpanding = true;
    }

    public void finishStatusBarExpand() {
        statusBarExpanding = false;
    }

    /** Screen on or off: the views follow the current state again. */
    public void refreshDisplayState() {
        updateViewVisibility(this, workspace, isWorkspaceVisible(), false);
    }

    public void cancelPendingDrop(boolean animate) {
        pendingDrop = null;
    }

    /** The dock's swipe actions and pages as set: swipes on items, and scrolling over two pages or more. */
    public void refreshDockGestures() {
        dockGestureEnabled = dockUpDownEnabled || LauncherPrefs.isDockAppUpAndDownEnabled(this);
        dockScrollEnabled = LauncherPrefs.getDockPages(this) > 1;
        hotseat.invalidate();
    }

    public void setupEditModeSettingView(EditModeSettingLayoutView view) {
        view.setVisibility(View.VISIBLE);
    }

    public void updateFlag(boolean animate) {
        updatePageIndicatorState();
    }

    /** The action that a delayed click runs once Launcher.clickDelay has passed. */
    Runnable pendingAction;
    /** Set when the screens must be rebuilt from the model at the next chance. */
    boolean pendingUpdate;
    boolean editDialogShowing;

    public void runPendingAction() {
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.run();
        }
    }

    public void runPendingUpdate() {
        if (pendingUpdate) {
            pendingUpdate = false;
            update();
            model.startLoader(true, -1);
        }
    }

    public void onEditDialogDismissed() {
        editDialogShowing = false;
    }

    /** The drawer's tab action button: back to the workspace. */
    public void onTabActionClick() {
        showWorkspace(true);
    }

    public void onLauncherButtonClick() {
        showAllApps(true, PageTarget.Applications, true);
    }

    /** Settings are about to open over the launcher: a drag or edit mode in progress ends. */
    public void prepareForSettings() {
        cancelDrag();
        exitEditMode();
    }

    /**
     * The sidebar slides out past the desktop's first page (its setting turns infinite scrolling
     * off); elsewhere a swipe turns pages, unless the dock's fling mode lets it out (Hotseat).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && BaseActivity.sidebarEnabled && !isShowingGuide) {
            getSlidingMenu().setSlidingEnabled(!slidingMenuLocked && (getSlidingMenu().isMenuShowing()
                    || isWorkspaceVisible() && !editModeActive && workspace.getOpenFolder() == null && workspace.getCurrentPage() == 0));
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Swipe-left goes to search again once its first-time prompt was answered. */
    public void applySwipeLeftSetting() {
        slidingMenuLocked = !LauncherPrefs.isSwipeLeftAllowed(this);
    }

    /** A theme item is themed when its package is the chosen theme. */
    public static boolean isThemedComponent(ComponentName component) {
        return component != null && component.getPackageName().equals(
                LauncherPrefs.getThemePackageName(LauncherAppState.getInstance().getContext()));
    }

    /** A shortcut dropped from the drawer or a picker onto a workspace or dock cell. */
    public void addShortcutFromDrop(ComponentName component, long container, long screenId, int[] cell, Runnable onDone) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(component);
        completeAddApplication(intent, container, screenId, cell[0], cell[1]);
        if (onDone != null) {
            onDone.run();
        }
    }

    /** A system widget dropped from the picker: it is bound and added where it was dropped. */
    public void addWidgetFromDrop(PendingAppWidgetInfo info, long container, long screenId, int[] cell, int[] span, Runnable onDone) {
        addAppWidget(this, info.componentName, cell, span, screenId);
        if (onDone != null) {
            onDone.run();
        }
    }

    /**
     * A launcher widget (KKCleaner and the like) saved at the cell, or in the first free cells
     * of the screen when the cell is -1; false when there is no room.
     */
    public boolean addCustomWidget(LauncherAppWidgetInfo2 info, int container, long screenId, int[] cell, int[] span, Runnable onDone) {
        // A copy: the edit-mode entry stays for the next add of the same widget
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(info.widgetInfo.appWidgetId, 5);
        int[] target = new int[]{cell[0], cell[1]};
        if (target[0] < 0 || target[1] < 0) {
            CellLayout layout = getCellLayout(container, screenId);
            if (layout == null || !layout.findCellForSpan(target, span[0], span[1])) {
                showOutOfSpaceMessage(false);
                return false;
            }
        }
        widget.spanX = span[0];
        widget.spanY = span[1];
        LauncherModel.addItemToDatabase(this, widget, container, screenId, target[0], target[1], false);
        bindAppWidget(widget);
        if (onDone != null) {
            onDone.run();
        }
        return true;
    }

    /** The cell index counts along the rows of the screen. */
    public void addItemInternal(LauncherAppWidgetInfo2 info, long screenId, long cellIndex, int page, int[] span, Runnable onDone) {
        CellLayout layout = getCellLayout(-100L, screenId);
        int countX = layout != null ? layout.getCountX() : 1;
        int[] cell = cellIndex < 0 ? new int[]{-1, -1} : new int[]{(int) (cellIndex % countX), (int) (cellIndex / countX)};
        addCustomWidget(info, -100, screenId, cell, span, onDone);
    }

    /** A widget whose configuration came back: added where pendingAddInfo says. */
    static void restoreWidget(Launcher launcher, int appWidgetId, long container, long screenId, AppWidgetHostView hostView, LauncherAppWidgetInfo2 info) {
        if (info == null) {
            return;
        }
        LauncherAppWidgetInfo widget = info.widgetInfo;
        widget.appWidgetId = appWidgetId;
        LauncherModel.addItemToDatabase(launcher, widget, container, screenId, widget.cellX, widget.cellY, false);
        if (hostView != null) {
            hostView.setTag(widget);
            launcher.workspace.addInScreen(hostView, container, screenId, widget.cellX, widget.cellY, widget.spanX, widget.spanY);
        }
    }

    /** The add is over: the pending state clears and the workspace shows again. */
    public void finishWidgetAdd(boolean animate, boolean editMode, Runnable onDone) {
        pendingWidgetInfo = null;
        pendingAddInfo.container = -1;
        pendingAddInfo.screen = -1;
        showWorkspace(animate, editMode, onDone);
    }

    /** Puts an item's label in its slot's page, as the loader thread hands it on. */
    static void bindItemSlot(Launcher launcher, ItemSlot slot) {
        if (slot.page >= 0 && slot.page < launcher.workspace.getChildCount()) {
            launcher.workspace.setCurrentPage(slot.page);
        }
    }

    /** Loads what the start-up put off: the model binds once the first frame is up. */
    public void loadDeferred() {
        model.startLoader(false, -1);
    }

    /** Label colour follows the wallpaper: white unless the wallpaper asks for dark text. */
    public void updateWallpaperColors() {
        if (Build.VERSION.SDK_INT >= 27) {
            WallpaperColors colors = WallpaperManager.getInstance(this).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
            useWhiteText = colors == null || (colors.getColorHints() & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) == 0;
        }
    }

    /** The tutorial plays over the drag layer until its exit hides it; a later call plays it again. */
    public void showTeachingView() {
        if (guideContainer == null) {
            guideContainer = inflater.inflate(R.layout.teaching_view, dragLayer, false);
            dragLayer.addView(guideContainer);
        }
        TeachingView teachingView = (TeachingView) guideContainer;
        guideContainer.setVisibility(View.VISIBLE);
        guideContainer.bringToFront();
        if (BaseActivity.sidebarEnabled) {
            getSlidingMenu().setSlidingEnabled(false);
        }
        teachingView.findViews();
        teachingView.bindButtons();
        isShowingGuide = true;
        LauncherPrefs.setUserGuideShown(this, true);
        teachingView.restart();
    }

    /** The toolbox's flash call entry opens the system tools screen. */
    public void openFlashCall() {
        startActivity(new Intent(this, SystemToolsActivity.class));
    }

    /** The toolbox tip shows once. */
    public void showToolboxTip() {
        LauncherPrefs.setShowToolboxTip(this, true);
    }

    /** A drawer group's members were chosen: the drawer tabs are rebuilt. */
    static void updateGroupedApps(Context context, ArrayList apps) {
        groupsChanged = true;
    }

    static void refreshGroupedApps(Context context, ArrayList apps) {
        Intent intent = new Intent("com.teltenia.launcher.ACTION_UPDATA_DRAWER_SOFT");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** The editor's selection becomes the group's stored components. */
    static void assignAppsToGroup(AppsDrawerGroupSelectAppsActivity activity, ArrayList apps, String groupId) {
        ArrayList selected = activity.selectedApps != null ? activity.selectedApps : new ArrayList();
        GroupManager.getInstance(activity).saveGroup(groupId, selected);
    }

    /** Edit mode opens on the settings tab unless its style says otherwise. */
    public static void checkEditModeStyle() {
        editModeTabTouched = false;
    }

    public static void prepareSettingTab() {
        editModeTabTouched = false;
    }

    /** The swipe gesture mode changed: the dock reads its gestures again. */
    public static void onGestureModeChanged() {
        dockUpDownEnabled = false;
    }

    /** The dialog the edit screens show over the launcher, closed through DismissDialogRunnable. */
    final DialogHelper dialogHelper = new DialogHelper(this);

    public DialogHelper getDialogHelper() {
        return dialogHelper;
    }

    /** The menu gesture (action 13): the desktop options menu, centred on the screen. */
    public void performQuickAction() {
        com.teltenia.launcher.views.OptionsPopupView.showAt(this, -1, -1);
    }

    /** The long-press menu of a desktop or dock item's view (info, share, edit, remove...). */
    public void showItemMenu(View v) {
        if (v.getTag() instanceof ItemInfo) {
            ItemMenuPopup.show(this, v);
        }
    }

    /** MENU opens the desktop menu on the desktop; held, it runs its gesture (8). */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            GestureActions.performGesture(8, this, null);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && !event.isCanceled()
                && (event.getFlags() & KeyEvent.FLAG_CANCELED_LONG_PRESS) == 0) {
            if (isWorkspaceVisible() && workspace.getOpenFolder() == null) {
                performQuickAction();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Adds a system widget of the provider that pendingInfo names at the cell of the screen
     * (LauncherActionReceiver). The new widget id must be bindable without asking the user;
     * otherwise the id is given back and nothing is added.
     */
    public void addAppWidget(PendingAppWidgetInfo pendingInfo, long container, long screenId, int[] cell, int[] span,
            AppWidgetHostView hostView) {
        int appWidgetId = getAppWidgetHost().allocateAppWidgetId();
        if (!AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, pendingInfo.componentName)) {
            getAppWidgetHost().deleteAppWidgetId(appWidgetId);
            return;
        }
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(appWidgetId, pendingInfo.componentName);
        widget.spanX = span[0];
        widget.spanY = span[1];
        LauncherModel.addItemToDatabase(this, widget, container, screenId, cell[0], cell[1], false);
        if (hostView == null) {
            hostView = getAppWidgetHost().createView(this, appWidgetId, pendingInfo.providerInfo);
        }
        hostView.setTag(widget);
        workspace.addInScreen(hostView, container, screenId, cell[0], cell[1], span[0], span[1]);
    }

    /** The drawer's search panel while it shows (showAppList), over the drag layer. */
    AppsSearchView appsSearchView;

    /** Opens the drawer's search panel over the given apps; hideAppsSearch closes it. */
    public void showAppList(List apps) {
        if (appsSearchView == null) {
            appsSearchView = (AppsSearchView) LayoutInflater.from(this).inflate(R.layout.apps_search_view, dragLayer, false);
            dragLayer.addView(appsSearchView);
        }
        appsSearchShown = true;
        appsSearchView.setApps(apps);
    }

    /** A pressed edit-mode menu entry dims until the finger lifts; the click still goes to onClick. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The launcher's own list of the installed widgets, in place of the system picker: the chosen
     * one gets a new id of the launcher's host, and the result comes back as the picker's (9).
     */
    public void showSystemWidgetList() {
        final List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(this).getInstalledProviders();
        CharSequence[] labels = new CharSequence[providers.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = providers.get(i).label;
        }
        new AlertDialog.Builder(this).setItems(labels, new SystemWidgetListListener(this, providers)).show();
    }

    static class SystemWidgetListListener implements android.content.DialogInterface.OnClickListener {
        final Launcher launcher;
        final List<AppWidgetProviderInfo> providers;

        SystemWidgetListListener(Launcher launcher, List<AppWidgetProviderInfo> providers) {
            this.launcher = launcher;
            this.providers = providers;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            AppWidgetProviderInfo info = providers.get(which);
            int appWidgetId = launcher.getAppWidgetHost().allocateAppWidgetId();
            Intent data = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            if (AppWidgetManager.getInstance(launcher).bindAppWidgetIdIfAllowed(appWidgetId, info.provider)) {
                launcher.onActivityResult(9, RESULT_OK, data);
            } else {
                // The system asks the user to allow the bind, then answers as the picker does
                data.setAction(AppWidgetManager.ACTION_APPWIDGET_BIND);
                data.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider);
                launcher.startActivityForResult(data, 9);
            }
        }
    }

    /** The system's list of shortcuts that apps offer (ACTION_CREATE_SHORTCUT), answering with code 7. */
    public void showSystemActions() {
        AppLaunchUtils.pickShortcut(this, 7, R.string.system_action_text);
    }

    /** The label and icon editor for the item of a view, opened from the given place. */
    public IconEditor createEditDialog(View itemView, LauncherState2 from) {
        editDialogShowing = true;
        iconEditor = new IconEditor(this, itemView, iconCache, from);
        return iconEditor;
    }

    private WidgetResizer widgetResizer;

    /** The resize frames over the desktop's widgets; made with the first frame. */
    public WidgetResizer getWidgetResizer() {
        if (widgetResizer == null) {
            widgetResizer = new WidgetResizer(this);
        }
        return widgetResizer;
    }

    /** The swipe up and down actions of a dock item, chosen in a dialog. */
    public AppChooserHost createGestureDialog(ItemInfo item) {
        return new AppChooserHost(this, item);
    }

    /** Closes the folder open over the workspace. */
    public void closeFolder() {
        Folder folder = workspace.getOpenFolder();
        if (folder != null) {
            folder.folderInfo.opened = false;
            folder.animateClosed();
        }
    }

    /** The system's close-dialogs broadcast: the launcher's own panels and pop-ups close; nothing is sent. */
    public void closeSystemDialogs() {
        getWindow().closeAllPanels();
        AbstractFloatingView.closeAll(this, true, 1023);
    }

    @Override
    public void onBackPressed() {
        AbstractFloatingView topView = AbstractFloatingView.getTopView(this);
        if (topView != null) {
            topView.close(true);
        } else if (workspace.getOpenFolder() != null) {
            closeFolder();
        } else if (isAllAppsVisible()) {
            showWorkspace(true);
        } else if (editModeActive) {
            exitEditMode();
        }
    }

    /**
     * HOME closes an open folder or the drawer; an intent of the launcher's own scheme (the
     * action shortcuts of ShortcutActivity, the edit-mode entries) runs its action.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null && getPackageName().equals(data.getScheme())) {
            runSchemeAction(data.getHost());
        } else if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            closeFolder();
            if (isAllAppsVisible()) {
                showWorkspace(true);
            }
        }
    }

    /** The launcher actions by scheme host; kk_launcher_* take the gesture actions' ids (AppChooserAdapter). */
    void runSchemeAction(String host) {
        String[] hosts = {"kk_launcher_expand_otificationbar", "kk_launcher_system_settings", "kk_setting",
                "kk_launcher_custompageview", "kk_launcher_default_page", "kk_launcher_edit_mode",
                "kk_launcher_recent_apps", "kk_launcher_toggle_notificationbar", "kk_launcher_search",
                "kk_launcher_voice", "kk_menu"};
        int[] actions = {1, 2, 3, 4, 5, 8, 9, 10, 11, 12, 13};
        for (int i = 0; i < hosts.length; i++) {
            if (hosts[i].equals(host)) {
                GestureActions.runGestureAction(9, this, actions[i], null, null, null);
                return;
            }
        }
        if ("tool_box".equals(host)) {
            startActivity(new Intent(this, SystemToolsActivity.class));
        } else if ("kk_theme".equals(host)) {
            startActivity(new Intent(this, com.teltenia.launcher.theme.store.KKStoreTabHostActivity.class));
        } else if ("prime_points".equals(host)) {
            startActivity(new Intent(this, com.teltenia.prime.PrimeActivity.class));
        } else if ("kk_gestures".equals(host)) {
            com.teltenia.launcher.setting.pref.SettingsActivity.startSettingsWithFragment(this, "gueture");
        } else if ("emoji_share".equals(host)) {
            startActivity(AppLaunchUtils.createSchemeIntent(getPackageName(), host));
        }
    }

    /** The icon editor whose icon chooser (request 16) is open. */
    IconEditor iconEditor;

    /**
     * Answers of the screens the launcher starts for a result: 1 a launcher shortcut
     * (ShortcutActivity, or an app's shortcut picked through 7), 5/9 a system widget (configured,
     * picked or bound), 16 the icon editor's new icon, 201 the apps for a folder, 1001/1101 the
     * pattern before the hidden apps, 1105/1106 the pattern before entering or leaving guest mode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
        if (resultCode != RESULT_OK) {
            if ((requestCode == 5 || requestCode == 9) && appWidgetId != -1) {
                getAppWidgetHost().deleteAppWidgetId(appWidgetId);
            }
            return;
        }
        switch (requestCode) {
            case 1:
                ShortcutInfo shortcut = data != null ? model.infoFromShortcutIntent(this, data, null) : null;
                if (shortcut != null) {
                    addShortcutItem(shortcut);
                }
                break;
            case 7:
                if (data != null && data.getComponent() != null) {
                    startActivityForResult(data, 1);
                }
                break;
            case 9:
                AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
                if (provider != null && provider.configure != null) {
                    Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                    configure.setComponent(provider.configure);
                    configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    startActivityForResult(configure, 5);
                    break;
                }
                completeAddAppWidget(appWidgetId);
                break;
            case 5:
                completeAddAppWidget(appWidgetId);
                break;
            case 16:
                byte[] icon = data != null ? data.getByteArrayExtra("package_icon") : null;
                if (iconEditor != null && icon != null) {
                    iconEditor.setIconBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
                }
                break;
            case 201:
                addAppsToFolder((FolderInfo) LauncherModel.folders.get(data.getLongExtra("appDrawerFolderId", -1)),
                        data.<ComponentName>getParcelableArrayListExtra("apps"));
                break;
            case 1001:
            case 1101:
                HideAppsShowActivity.start(this, 1001);
                break;
            case 1105:
                enterGuestMode();
                break;
            case 1106:
                LauncherPrefs.setGuestModeEnabled(this, false);
                refreshWorkspace();
                break;
            default:
                break;
        }
    }

    /** A bound (and configured) system widget goes in the first free cells of the current screen. */
    void completeAddAppWidget(int appWidgetId) {
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        CellLayout layout = workspace.getCurrentCellLayout();
        int[] cell = new int[2];
        int[] span = provider != null ? getSpanForWidget(this, provider) : null;
        if (span == null || layout == null || !layout.findCellForSpan(cell, span[0], span[1])) {
            getAppWidgetHost().deleteAppWidgetId(appWidgetId);
            showOutOfSpaceMessage(false);
            return;
        }
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(appWidgetId, provider.provider);
        widget.spanX = span[0];
        widget.spanY = span[1];
        LauncherModel.addItemToDatabase(this, widget, -100L, workspace.getIdForScreen(layout), cell[0], cell[1], false);
        bindAppWidget(widget);
    }

    /** The apps picked for a folder that it doesn't hold yet are stored in it and shown. */
    void addAppsToFolder(FolderInfo folderInfo, ArrayList<ComponentName> components) {
        if (folderInfo == null || components == null) {
            return;
        }
        ArrayList<ComponentName> held = new ArrayList<ComponentName>();
        for (Object o : folderInfo.contents) {
            held.add(((ShortcutInfo) o).intent.getComponent());
        }
        for (ComponentName component : components) {
            if (!held.contains(component)) {
                ShortcutInfo info = new ShortcutInfo(component, iconCache);
                LauncherModel.addItemToDatabase(this, info, folderInfo.id, 0, 0, 0, false);
                folderInfo.add(info);
            }
        }
    }
}
