package com.teltenia.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screens: one CellLayout a screen, paged by swipes, with the wallpaper offset following
 * the scroll.
 */
public class Workspace extends SmoothPagedView {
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
}
