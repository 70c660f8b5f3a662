package com.teltenia.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.touch.WorkspaceLongPressListener;
import com.teltenia.launcher.util.GestureActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home screens: one CellLayout a screen, paged by swipes, with the wallpaper offset following
 * the scroll.
 */
public class Workspace extends SmoothPagedView implements DragScroller {
    Launcher launcher;
    LauncherState state = LauncherState.NORMAL;
    final WallpaperManager wallpaperManager;
    final WallpaperOffsetController wallpaperOffset;
    IBinder windowToken;
    boolean wallpaperScrollEnabled = true;
    boolean loopScrollEnabled;
    /**
     * Screens by id, and the ids in page order.
     */
    final HashMap<Long, CellLayout> screens = new HashMap<>();
    final ArrayList<Long> screenOrder = new ArrayList<>();
    /** Pinch, double-tap and swipe-down gesture switches, read by the gesture listeners. */
    static boolean useDoubleTapGesture = true;
    public static boolean swipeDownGestureSet;
    boolean doubleTapEnabled = true;
    WorkspaceGestureHelper gestureHelper;
    /** Drag and drop state: the cell under the dragged item and the layout it is over. */
    int[] targetCell = new int[2];
    int lastTargetCellX = -1;
    int lastTargetCellY = -1;
    final float[] dragViewVisualCenter = new float[2];
    CellLayout dragTargetLayout;
    Bitmap dragOutline;
    FolderAnimHost dragFolderAnimHost;
    DragController dragController;
    int dragMode;
    boolean pendingFolderDragOut;
    /** Page switch and edit mode animation state. */
    boolean switchAnimating;
    Runnable deferredRunnable;
    boolean refreshPending;
    boolean locked;
    /** The dock's grid as last laid out; changes to it are ignored while set. */
    boolean ignoreChanges;
    boolean isLandscape;
    CellLayout cellCounts;
    private int savedScrollX = -1;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        wallpaperManager = WallpaperManager.getInstance(context);
        wallpaperOffset = new WallpaperOffsetController(this);
        setHapticFeedbackEnabled(false);
    }

    void setup(Launcher launcher) {
        this.launcher = launcher;
        gestureHelper = new WorkspaceGestureHelper(this);
        setOnTouchListener(new WorkspaceLongPressListener(launcher, this));
    }

    /**
     * Adds an empty screen with the given id after the others.
     */
    CellLayout insertNewWorkspaceScreen(long screenId) {
        CellLayout layout = (CellLayout) LayoutInflater.from(getContext()).inflate(R.layout.workspace_screen, this, false);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        layout.setGridSize((int) grid.columnCount, (int) grid.rowCount);
        screens.put(screenId, layout);
        screenOrder.add(screenId);
        addView(layout);
        return layout;
    }

    void removeAllWorkspaceScreens() {
        removeAllViews();
        screens.clear();
        screenOrder.clear();
    }

    CellLayout getScreenWithId(long screenId) {
        return screens.get(screenId);
    }

    public long getIdForScreen(CellLayout layout) {
        for (Long id : screenOrder) {
            if (screens.get(id) == layout) {
                return id;
            }
        }
        return -1;
    }

    public CellLayout getCurrentCellLayout() {
        return (CellLayout) getChildAt(getNextPage());
    }

    /** Pixel size of spanX by spanY cells on the current page (widgets and icons alike). */
    public int[] estimateItemSize(int spanX, int spanY, boolean isWidget) {
        int[] size = new int[2];
        CellLayout layout = getCurrentCellLayout();
        if (layout != null) {
            size[0] = spanX * layout.getCellWidth() + (spanX - 1) * layout.getWidthGap();
            size[1] = spanY * layout.getCellHeight() + (spanY - 1) * layout.getHeightGap();
        }
        return size;
    }

    public int getCustomPageCount() {
        return 0;
    }

    public boolean hasExtraEmptyScreen() {
        return false;
    }

    public boolean isSwitchingState() {
        return false;
    }

    boolean isFinishedSwitchingState() {
        return !isSwitchingState();
    }

    int getFirstChildLeft() {
        return getChildCount() > 0 ? getPageAt(0).getLeft() : 0;
    }

    /**
     * Puts an item view in its cell: on a desktop screen, or in the dock, whose screen id is the
     * item's position there.
     */
    void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        if (container == -101L) {
            layout = launcher.getHotseat().findCellLayoutById(screenId >= 1000 ? (int) (screenId - 1000) / 100 : 0);
            x = launcher.getHotseat().getPageOffset((int) screenId);
            y = launcher.getHotseat().getIndexInLayout((int) screenId);
        } else {
            layout = getScreenWithId(screenId);
        }
        if (layout == null) {
            return;
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        int childId = LauncherModel.getCellLayoutChildId(container, screenId, x, y);
        layout.addViewToCellLayout(child, -1, childId, lp, true);
    }

    /**
     * Steps of the wallpaper offset: one a page.
     */
    static float getWallpaperOffsetSteps(Workspace workspace) {
        int pages = workspace.getChildCount() - workspace.getCustomPageCount();
        return pages > 1 ? 1.0f / (pages - 1) : 1.0f;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        wallpaperOffset.updateTarget();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowToken = getWindowToken();
        computeScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowToken = null;
    }

    public int getCurrentScreenIndex() {
        return getCurrentPage();
    }

    /** The page being scrolled to, or -1 when none is pending. */
    public int getPendingPage() {
        return nextPage;
    }

    /** The CellLayout that holds the view, or null when it stands in none. */
    public CellLayout getParentCellLayoutForView(View v) {
        for (ViewGroup parent = (ViewGroup) v.getParent(); parent != null;
                parent = parent.getParent() instanceof ViewGroup ? (ViewGroup) parent.getParent() : null) {
            if (parent instanceof CellLayout) {
                return (CellLayout) parent;
            }
        }
        return null;
    }

    /** The workspace's item views (dock included) that launch the intent's component. */
    public List<View> getItemViews(Intent intent) {
        ArrayList<View> views = new ArrayList<>();
        ArrayList<CellLayout> layouts = new ArrayList<>(screens.values());
        Hotseat hotseat = launcher.getHotseat();
        for (int i = 0; hotseat != null && i < hotseat.getChildCount(); i++) {
            layouts.add((CellLayout) hotseat.getChildAt(i));
        }
        for (CellLayout layout : layouts) {
            CellLayoutChild children = layout.getShortcutsAndWidgets();
            for (int i = 0; i < children.getChildCount(); i++) {
                View child = children.getChildAt(i);
                Object tag = child.getTag();
                if (tag instanceof ItemInfo && ((ItemInfo) tag).getIntent() != null && intent != null
                        && intent.getComponent() != null
                        && intent.getComponent().equals(((ItemInfo) tag).getIntent().getComponent())) {
                    views.add(child);
                }
            }
        }
        return views;
    }

    /** The folder open over the workspace, or null. */
    public Folder getOpenFolder() {
        DragLayer dragLayer = launcher.getDragLayer();
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            if (dragLayer.getChildAt(i) instanceof Folder) {
                return (Folder) dragLayer.getChildAt(i);
            }
        }
        return null;
    }

    static int[] findDropCell(Workspace workspace, int pixelX, int pixelY, int spanX, int spanY,
            CellLayout layout, int[] recycle) {
        return layout.findNearestArea(pixelX, pixelY, spanX, spanY, recycle);
    }

    void setDragMode(int dragMode) {
        if (dragMode != this.dragMode && this.dragMode == 1 && dragFolderAnimHost != null) {
            // Leaving the folder-create mode takes the accept ring away.
            dragFolderAnimHost.animateToNaturalState();
            dragFolderAnimHost = null;
        }
        this.dragMode = dragMode;
    }

    void onDragStartedWithItem(View v) {
        if (getParentCellLayoutForView(v) != null) {
            getParentCellLayoutForView(v).onDragEnter();
        }
    }

    /** Starts a drag of the view's picture from the source, the view hidden in its place. */
    void beginDragShared(View child, DragHandler source) {
        if (dragController == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, child.getWidth()), Math.max(1, child.getHeight()),
                Bitmap.Config.ARGB_8888);
        child.draw(new android.graphics.Canvas(bitmap));
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(child, loc);
        dragController.startDrag(bitmap, loc[0], loc[1], source, child.getTag(), null, 1f);
        child.setVisibility(INVISIBLE);
    }

    void onUninstallFinished(boolean success) {
        if (success) {
            refreshPending = true;
        }
    }

    static void updateChildLayers(Workspace workspace, boolean enable) {
        for (int i = 0; i < workspace.getChildCount(); i++) {
            ((CellLayout) workspace.getChildAt(i)).setHardwareLayerEnabled(enable);
        }
    }

    boolean isAnimating() {
        return switchAnimating || isPageMoving();
    }

    /** Runs the action held back while the switch animated. */
    void afterSwitchAnimation() {
        Runnable runnable = deferredRunnable;
        deferredRunnable = null;
        if (runnable != null) {
            runnable.run();
        }
    }

    void onAnimationFinished() {
        switchAnimating = false;
        updateChildLayers(this, false);
    }

    void refreshPageIndicators() {
        if (pageIndicator != null) {
            pageIndicator.update(getCurrentPage(), getPageCount());
        }
    }

    void refresh() {
        refreshPending = false;
        invalidatePageData(getCurrentPage());
        requestLayout();
    }

    public void enterEditMode(boolean animated) {
        state = LauncherState.OVERVIEW;
        updateChildLayers(this, animated);
        requestLayout();
    }

    public void exitEditMode(boolean animated) {
        state = LauncherState.NORMAL;
        updateChildLayers(this, false);
        requestLayout();
    }

    public void showEditScreen(boolean animated) {
        enterEditMode(animated);
    }

    public void showAddItems(boolean animated) {
        enterEditMode(animated);
    }

    /** Runs the action set for the gesture, once a touch gesture (WorkspaceGestureHelper). */
    public void handleGestureAction(int action) {
        if (gestureHelper == null || gestureHelper.takeGesture()) {
            GestureActions.performGesture(action, launcher, null);
        }
    }

    /** The gesture helper sees every touch first; paging and the items go on as before. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureHelper != null) {
            gestureHelper.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Turns to the page chosen as the default home page, the first when none is chosen. */
    public void moveToDefaultScreen() {
        snapToPage(Math.max(0, Math.min(LauncherPrefs.getDefaultHomeScreenPage(launcher), getChildCount() - 1)));
    }

    /** Hands a tap on empty space to the wallpaper. */
    public void onWallpaperTap(MotionEvent event) {
        int[] position = new int[2];
        getLocationOnScreen(position);
        int index = event.getActionIndex();
        wallpaperManager.sendWallpaperCommand(windowToken,
                event.getAction() == MotionEvent.ACTION_UP ? WallpaperManager.COMMAND_TAP : WallpaperManager.COMMAND_SECONDARY_TAP,
                position[0] + (int) event.getX(index), position[1] + (int) event.getY(index), 0, null);
    }

    public boolean isHandlingTouch() {
        return touchState == TOUCH_STATE_SCROLLING;
    }

    public boolean isTouchActive() {
        return touchState != TOUCH_STATE_REST;
    }

    /** Reads the dock's grid again. */
    void refreshLayout() {
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Hotseat hotseat = launcher.getHotseat();
        if (hotseat != null && hotseat.getChildCount() > 0) {
            cellCounts = (CellLayout) hotseat.getChildAt(hotseat.getCurrentPage());
        }
    }

    /** Sets the dock page's grid to its saved icon count. */
    void realignHotseat(HotseatCellLayout layout) {
        Hotseat.resetLayout(launcher.getHotseat());
        layout.requestLayout();
    }

    /** Holds the scroll at the page's final position while a caller reads page positions. */
    void setFinalScrollForPageChange(int page) {
        savedScrollX = getScrollX();
        setScrollX(getScrollForPage(page));
    }

    void resetFinalScrollForPageChange(int page) {
        if (savedScrollX >= 0) {
            setScrollX(savedScrollX);
            savedScrollX = -1;
        }
    }

    /** The desktop's padding in the given orientation (a Surface rotation). */
    static Rect getWorkspacePadding(Context context, int orientation) {
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().getWorkspacePadding(orientation);
    }

    /** A drag held at the left side turns to the page before. */
    @Override
    public void scrollLeft() {
        if (getNextPage() > 0) {
            snapToPage(getNextPage() - 1);
        }
    }

    @Override
    public void scrollRight() {
        if (getNextPage() < getChildCount() - 1) {
            snapToPage(getNextPage() + 1);
        }
    }

    /** The drop goes to the page the scroll turned to. */
    @Override
    public void onExitScrollArea() {
        View page = getChildAt(getNextPage());
        if (page instanceof CellLayout) {
            dragTargetLayout = (CellLayout) page;
        }
    }
}
