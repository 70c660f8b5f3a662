/*
 * Pages the desktop's CellLayouts, one per screen id, and keeps screens (id to layout) and
 * screenOrder (page order) in step as screens are inserted or all removed. It is also the drop
 * target for the desktop and the dock: findDropPlace maps the drag centre to a layout, container,
 * screen id and cell, and acceptDrop and onDrop use that to place the item, push a neighbour aside
 * or build a folder. A drag started here keeps the lifted view in dragSourceView until the
 * drag-end callback clears it. setup(launcher) must run first, since most methods read the
 * launcher. Each scroll step also moves the wallpaper offset.
 */
package com.teltenia.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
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
public class Workspace extends SmoothPagedView implements DragScroller, DropTarget, DragHandler {
    Launcher launcher;
    /**
     * NORMAL or OVERVIEW; enterEditMode and exitEditMode switch it, and isInEditMode reads it.
     */
    LauncherState state = LauncherState.NORMAL;
    final WallpaperManager wallpaperManager;
    /**
     * Asked to follow the scroll after every computeScroll step.
     */
    final WallpaperOffsetController wallpaperOffset;
    /**
     * Set on attach and cleared on detach; onWallpaperTap sends its commands with it.
     */
    IBinder windowToken;
    boolean wallpaperScrollEnabled = true;
    boolean loopScrollEnabled;
    /**
     * Screens by id, and the ids in page order.
     */
    final HashMap<Long, CellLayout> screens = new HashMap<>();
    /**
     * Ids are appended in the same order their pages are added, so index i of screenOrder is page
     * i as long as screens are added only through insertNewWorkspaceScreen.
     */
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
    /**
     * -1 means setFinalScrollForPageChange is holding no scroll.
     */
    private int savedScrollX = -1;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        wallpaperManager = WallpaperManager.getInstance(context);
        wallpaperOffset = new WallpaperOffsetController(this);
        // The paged view itself gives no haptic feedback.
        setHapticFeedbackEnabled(false);
    }

    /**
     * Must run before touches, drops or most other calls: launcher stays null until then, and the
     * gesture helper and touch listener are made here.
     */
    void setup(Launcher launcher) {
        this.launcher = launcher;
        gestureHelper = new WorkspaceGestureHelper(this);
        setOnTouchListener(new WorkspaceLongPressListener(launcher, this));
    }

    /**
     * Adds an empty screen with the given id after the others.
     */
    CellLayout insertNewWorkspaceScreen(long screenId) {
        // Inflated without attaching, so the addView below appends it as the last page.
        CellLayout layout = (CellLayout) LayoutInflater.from(getContext()).inflate(R.layout.workspace_screen, this, false);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // The profile's row and column counts, cast to int, are passed in that order.
        layout.setGridSize((int) grid.rowCount, (int) grid.columnCount);
        // A repeated id replaces the map entry, but it is appended to screenOrder again and the
        // old layout stays a page.
        screens.put(screenId, layout);
        screenOrder.add(screenId);
        addView(layout);
        return layout;
    }

    /**
     * Views, map and order list are cleared together, so they never disagree.
     */
    void removeAllWorkspaceScreens() {
        removeAllViews();
        screens.clear();
        screenOrder.clear();
    }

    CellLayout getScreenWithId(long screenId) {
        return screens.get(screenId);
    }

    /**
     * Compares layouts by identity over the ordered ids; a layout that is not a desktop screen,
     * such as a dock page, gives -1.
     */
    public long getIdForScreen(CellLayout layout) {
        for (Long id : screenOrder) {
            if (screens.get(id) == layout) {
                return id;
            }
        }
        return -1;
    }

    public CellLayout getCurrentCellLayout() {
        // Uses getNextPage, so while a scroll is under way the target page is returned.
        return (CellLayout) getChildAt(getNextPage());
    }

    /** Pixel size of spanX by spanY cells on the current page (widgets and icons alike). */
    public int[] estimateItemSize(int spanX, int spanY, boolean isWidget) {
        int[] size = new int[2];
        CellLayout layout = getCurrentCellLayout();
        if (layout != null) {
            // Example: spanX 2 with cells 100 px wide and 10 px gaps gives 2 * 100 + 1 * 10 = 210.
            // With no current page the size stays 0 x 0.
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
        // 0 when there are no pages.
        return getChildCount() > 0 ? getPageAt(0).getLeft() : 0;
    }

    /**
     * Puts an item view in its cell: on a desktop screen, or in the dock, whose screen id is the
     * item's position there.
     */
    void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        // -101 is the dock container: the cell comes from the hotseat, and the incoming x and y
        // are replaced by values derived from screenId.
        if (container == -101L) {
            // Ids of 1000 and up select a dock layout by (id - 1000) / 100, so 1205 gives 2;
            // smaller ids use layout 0.
            layout = launcher.getHotseat().findCellLayoutById(screenId >= 1000 ? (int) (screenId - 1000) / 100 : 0);
            x = launcher.getHotseat().getPageOffset((int) screenId);
            y = launcher.getHotseat().getIndexInLayout((int) screenId);
        } else {
            layout = getScreenWithId(screenId);
        }
        // An unknown screen or dock layout ends the call without adding the view anywhere.
        if (layout == null) {
            return;
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        // The model derives the child id from container, screen and cell.
        int childId = LauncherModel.getCellLayoutChildId(container, screenId, x, y);
        layout.addViewToCellLayout(child, -1, childId, lp, true);
    }

    /**
     * Steps of the wallpaper offset: one a page.
     */
    static float getWallpaperOffsetSteps(Workspace workspace) {
        // Example: 5 pages give 1 / 4 = 0.25 per page; one page or none gives 1.
        int pages = workspace.getChildCount() - workspace.getCustomPageCount();
        return pages > 1 ? 1.0f / (pages - 1) : 1.0f;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs after the parent advances the scroll, so the wallpaper target uses the new
        // position.
        wallpaperOffset.updateTarget();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowToken = getWindowToken();
        // An immediate computeScroll brings the wallpaper offset in line with the current scroll
        // as soon as the view is attached.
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
        // Walks up one parent at a time and stops at the first CellLayout; reaching a parent that
        // is not a ViewGroup, or the top, gives null.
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
        // screens is a HashMap, so desktop views come in no fixed page order; dock pages follow
        // them.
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
                // Matches on component only: items or intents without a component never match, and
                // a null intent gives an empty list.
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
            // The first Folder among the drag layer's children is returned.
            if (dragLayer.getChildAt(i) instanceof Folder) {
                return (Folder) dragLayer.getChildAt(i);
            }
        }
        return null;
    }

    static int[] findDropCell(Workspace workspace, int pixelX, int pixelY, int spanX, int spanY,
            CellLayout layout, int[] recycle) {
        // Delegates to the layout's nearest-area search with the pixel point and span; recycle is
        // passed on as the result array.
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
            // The drag entry goes to the CellLayout holding the view, if it is in one.
            getParentCellLayoutForView(v).onDragEnter();
        }
    }

    /** Starts a drag of the view's picture from the source, the view hidden in its place. */
    void beginDragShared(View child, DragHandler source) {
        if (dragController == null) {
            return;
        }
        // Sizes are clamped to 1 because Bitmap.createBitmap rejects a zero width or height, as
        // for a view that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, child.getWidth()), Math.max(1, child.getHeight()),
                Bitmap.Config.ARGB_8888);
        // The view is drawn as it is now, and this bitmap becomes the drag image.
        child.draw(new android.graphics.Canvas(bitmap));
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(child, loc);
        // Only a drag this workspace starts keeps a source view; it is set before startDrag, so
        // the later drop and drag-end callbacks find it.
        dragSourceView = source == this ? child : null;
        dragController.startDrag(bitmap, loc[0], loc[1], source, child.getTag(), null, 1f);
        if (source == this || source instanceof Folder) {
            // Views from the workspace or a folder are hidden so that only the drag image shows;
            // other sources keep theirs visible.
            child.setVisibility(INVISIBLE);
        }
    }

    // ---- drag and drop: the desktop screens and the dock take drops -------------------------

    /** The desktop or dock view that a drag from here lifted; null for drags from elsewhere. */
    View dragSourceView;

    /** Where a drop at the drag's centre lands: the layout, its container and screen, the cell. */
    static class DropPlace {
        CellLayout layout;
        long container;
        long screenId;
        int[] cell = new int[2];
        /** The item now in that cell, the dragged view left out. */
        View occupant;
        /** The drag's centre is over the middle of the cell. */
        boolean overCenter;
    }

    /**
     * Maps the drag centre to a DropPlace; null when the chosen layout is missing.
     */
    DropPlace findDropPlace(DragItemInfo d) {
        float[] center = d.getCenterPosition(null);
        DragLayer dragLayer = launcher.getDragLayer();
        Hotseat hotseat = launcher.getHotseat();
        Rect hotseatRect = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(hotseat, hotseatRect);
        DropPlace place = new DropPlace();
        // The dock is chosen only while it is visible and the drag centre lies inside its rect in
        // drag-layer coordinates; otherwise the current desktop page is used.
        boolean overDock = hotseat.getVisibility() == VISIBLE && hotseatRect.contains((int) center[0], (int) center[1]);
        place.layout = overDock ? hotseat.getCurrentLayout() : getCurrentCellLayout();
        if (place.layout == null) {
            return null;
        }
        int[] loc = new int[2];
        dragLayer.getLocationInDragLayer(place.layout, loc);
        // The centre is made relative to the layout before it is mapped to a cell.
        place.layout.pointToCell((int) center[0] - loc[0], (int) center[1] - loc[1], place.cell);
        place.container = overDock ? -101L : -100L;
        // -101 is the dock and -100 the desktop; dock items take their order in the hotseat as
        // screen id, desktop items the page's id.
        place.screenId = overDock ? hotseat.getOrderInHotseat(place.cell[0], place.cell[1]) : getIdForScreen(place.layout);
        View occupant = place.layout.getChildAt(place.cell[0], place.cell[1]);
        // The dragged view's own cell counts as empty, so dropping it back in place is not treated
        // as a push or a folder.
        place.occupant = occupant == dragSourceView ? null : occupant;
        int[] cellCenter = new int[2];
        place.layout.regionToCenterPoint(place.cell[0], place.cell[1], 1, 1, cellCenter);
        // The centre must be within a third of a cell of the cell's middle on both axes; for 90 px
        // cells that means less than 30 px away in x.
        place.overCenter = Math.abs(center[0] - loc[0] - cellCenter[0]) < place.layout.getCellWidth() / 3f
                && Math.abs(center[1] - loc[1] - cellCenter[1]) < place.layout.getCellHeight() / 3f;
        return place;
    }

    /**
     * A shortcut or app dropped on the middle of a shortcut makes a folder of the two, on a
     * folder joins it; a drop nearer the cell's edge pushes the item aside.
     */
    static boolean isFolderDrop(DragItemInfo d, DropPlace place) {
        // Only shortcuts and apps qualify, and only over a shortcut or a folder icon; widgets and
        // other items always take the push or empty-cell path.
        return (d.dragData instanceof ShortcutInfo || d.dragData instanceof AppInfo) && place.occupant != null
                && place.overCenter
                && (place.occupant.getTag() instanceof ShortcutInfo || place.occupant instanceof FolderIcon);
    }

    /** The free cell nearest to the occupant that it moves to, the dragged view's cells counted free. */
    int[] findPushCell(DropPlace place) {
        // The occupant's own span is searched for, around its own centre.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) place.occupant.getLayoutParams();
        if (dragSourceView != null && dragSourceView.getParent() != null
                && getParentCellLayoutForView(dragSourceView) == place.layout) {
            // The dragged view's cells are freed only for the search and marked again right after,
            // so occupancy is unchanged on return; without this, the occupant could not move into
            // the space the drag leaves.
            place.layout.markCellsAsUnoccupiedForView(dragSourceView);
        }
        int[] center = new int[2];
        place.layout.regionToCenterPoint(lp.cellX, lp.cellY, lp.spanX, lp.spanY, center);
        int[] free = place.layout.findNearestArea(center[0], center[1], lp.spanX, lp.spanY, null);
        if (dragSourceView != null && dragSourceView.getParent() != null
                && getParentCellLayoutForView(dragSourceView) == place.layout) {
            place.layout.markCellsAsOccupiedForView(dragSourceView);
        }
        // A negative x from the search means there is no free area, and null is returned.
        return free[0] < 0 ? null : free;
    }

    @Override
    public boolean isDropEnabled() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean acceptDrop(DragItemInfo d) {
        // Only launcher items can be dropped here.
        if (!(d.dragData instanceof ItemInfo)) {
            return false;
        }
        DropPlace place = findDropPlace(d);
        if (place == null) {
            return false;
        }
        ItemInfo item = (ItemInfo) d.dragData;
        if (place.occupant == null) {
            int spanX = Math.max(1, item.spanX);
            int spanY = Math.max(1, item.spanY);
            // The item's span, at least 1 x 1, must fit from the cell; cell x 3 with span 2 on a
            // 4-column grid fails, since 3 + 2 > 4.
            if (place.cell[0] + spanX > place.layout.getCountX()
                    || place.cell[1] + spanY > place.layout.getCountY()) {
                return false;
            }
            for (int x = place.cell[0]; x < place.cell[0] + spanX; x++) {
                for (int y = place.cell[1]; y < place.cell[1] + spanY; y++) {
                    View other = place.layout.getChildAt(x, y);
                    // Any covered cell holding another view refuses the drop; cells held by the
                    // dragged view itself are allowed.
                    if (other != null && other != dragSourceView) {
                        return false;
                    }
                }
            }
            return true;
        }
        // An occupied cell accepts a folder drop or, failing that, a push when the occupant has
        // somewhere to go.
        return isFolderDrop(d, place) || findPushCell(place) != null;
    }

    @Override
    public void onDrop(DragItemInfo d) {
        DropPlace place = findDropPlace(d);
        ItemInfo item = (ItemInfo) d.dragData;
        // An app becomes a new shortcut, a shortcut is used as it is, and other items have none.
        ShortcutInfo shortcut = item instanceof AppInfo ? ((AppInfo) item).makeShortcut()
                : item instanceof ShortcutInfo ? (ShortcutInfo) item : null;
        if (isFolderDrop(d, place)) {
            // Folder path: the dragged view leaves its old cell first.
            takeOutSourceView();
            if (item instanceof AppInfo) {
                // A dragged app's new shortcut is stored at the drop cell before it joins the
                // folder.
                LauncherModel.addItemToDatabase(launcher, shortcut, place.container, place.screenId, place.cell[0], place.cell[1], false);
            }
            FolderInfo folder;
            if (place.occupant instanceof FolderIcon) {
                folder = (FolderInfo) place.occupant.getTag();
            } else {
                ShortcutInfo other = (ShortcutInfo) place.occupant.getTag();
                // The shortcut underneath is taken out before a folder is made in its cell, then
                // added to that folder ahead of the dragged item.
                place.layout.removeView(place.occupant);
                folder = (FolderInfo) launcher.addFolder(place.layout, place.container, place.screenId, place.cell[0], place.cell[1]).getTag();
                folder.add(other);
            }
            folder.add(shortcut);
            return;
        }
        if (place.occupant != null) {
            int[] free = findPushCell(place);
            // The occupant slides to the free cell over 150 ms and is stored there; in the dock,
            // its screen id is recomputed from the new cell.
            place.layout.animateChildToPosition(place.occupant, free[0], free[1], 150, 0, true, true);
            ItemInfo moved = (ItemInfo) place.occupant.getTag();
            long screenId = place.container == -101L ? launcher.getHotseat().getOrderInHotseat(free[0], free[1]) : place.screenId;
            LauncherModel.moveItemInDatabase(launcher, moved, place.container, screenId, free[0], free[1]);
        }
        // A view lifted from here is reused, otherwise a shortcut view is created; an item with
        // neither stops here.
        View view = dragSourceView;
        if (view != null) {
            takeOutSourceView();
            // It was hidden when the drag began.
            view.setVisibility(VISIBLE);
        } else if (shortcut != null) {
            view = launcher.createShortcut(shortcut);
        } else {
            return;
        }
        // A new app shortcut gets a new row; anything else is added or moved to the drop cell.
        if (dragSourceView == null && item instanceof AppInfo) {
            LauncherModel.addItemToDatabase(launcher, shortcut, place.container, place.screenId, place.cell[0], place.cell[1], false);
        } else {
            LauncherModel.addOrMoveItemInDatabase(launcher, (ItemInfo) view.getTag(), place.container, place.screenId,
                    place.cell[0], place.cell[1]);
        }
        // The view is placed only after its row is written, with the same container, screen and
        // cell.
        addInScreen(view, place.container, place.screenId, place.cell[0], place.cell[1],
                Math.max(1, item.spanX), Math.max(1, item.spanY));
    }

    /** The lifted view leaves its old cell. */
    private void takeOutSourceView() {
        // Nothing happens when no view was lifted or when it no longer sits in a CellLayout.
        CellLayout from = dragSourceView != null ? getParentCellLayoutForView(dragSourceView) : null;
        if (from != null) {
            from.removeView(dragSourceView);
        }
    }

    @Override
    public void onDragEnter(DragItemInfo d) {
    }

    /** The cell the item would drop into shows its outline. */
    @Override
    public void onDragOver(DragItemInfo d) {
        DropPlace place = findDropPlace(d);
        if (place == null) {
            return;
        }
        // Outlines on the layout the drag has left are cleared before the new layout draws its
        // own.
        if (dragTargetLayout != null && dragTargetLayout != place.layout) {
            dragTargetLayout.clearDragOutlines();
        }
        dragTargetLayout = place.layout;
        ItemInfo item = (ItemInfo) d.dragData;
        place.layout.visualizeDropLocation(null, null, 0, 0, place.cell[0], place.cell[1],
                Math.max(1, item.spanX), Math.max(1, item.spanY), false, null, null);
    }

    @Override
    public void onDragExit(DragItemInfo d) {
        if (dragTargetLayout != null) {
            dragTargetLayout.clearDragOutlines();
        }
    }

    @Override
    public void onFlingToDelete(DragItemInfo d, int x, int y, PointF vec) {
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // The whole drag layer counts as this target's area.
        DragLayer dragLayer = launcher.getDragLayer();
        outRect.set(0, 0, dragLayer.getWidth(), dragLayer.getHeight());
    }

    /**
     * A desktop or dock item's drag ended: dropped on another target (remove, a folder) it leaves
     * the desktop; with no drop it shows again in its cell.
     */
    @Override
    public void acceptDrop(View target, DragItemInfo d, boolean flung, boolean success) {
        if (dragSourceView != null) {
            // Dropped on another target, the view leaves its cell; dropped here or nowhere, it is
            // made visible again.
            if (success && target != this) {
                takeOutSourceView();
            } else {
                dragSourceView.setVisibility(VISIBLE);
            }
        }
        // Cleared in every case, which ends isDragging.
        dragSourceView = null;
    }

    @Override
    public void endDrag() {
    }

    @Override
    public boolean isDragging() {
        return dragSourceView != null;
    }

    void onUninstallFinished(boolean success) {
        if (success) {
            // The refresh is only marked here; refresh() clears the flag when it runs.
            refreshPending = true;
        }
    }

    static void updateChildLayers(Workspace workspace, boolean enable) {
        // Every page must be a CellLayout, or this cast throws.
        for (int i = 0; i < workspace.getChildCount(); i++) {
            ((CellLayout) workspace.getChildAt(i)).setHardwareLayerEnabled(enable);
        }
    }

    boolean isAnimating() {
        // A running switch animation and a moving page both count.
        return switchAnimating || isPageMoving();
    }

    /** Runs the action held back while the switch animated. */
    void afterSwitchAnimation() {
        // The field is cleared before running, so a runnable that defers a new action does not
        // have it wiped out, and no action runs twice.
        Runnable runnable = deferredRunnable;
        deferredRunnable = null;
        if (runnable != null) {
            runnable.run();
        }
    }

    void onAnimationFinished() {
        // The layers turned on for the switch are turned off once it ends.
        switchAnimating = false;
        updateChildLayers(this, false);
    }

    void refreshPageIndicators() {
        // Does nothing without a page indicator.
        if (pageIndicator != null) {
            pageIndicator.update(getCurrentPage(), getPageCount());
        }
    }

    void refresh() {
        refreshPending = false;
        // Page data is rebuilt around the current page, then a layout pass is requested.
        invalidatePageData(getCurrentPage());
        requestLayout();
    }

    public void enterEditMode(boolean animated) {
        state = LauncherState.OVERVIEW;
        // Hardware layers are on only for an animated entry; exit always turns them off.
        updateChildLayers(this, animated);
        requestLayout();
    }

    /** In edit mode (overview), as the tutorial's exit checks before it leaves it. */
    @Override
    public boolean isInEditMode() {
        return state == LauncherState.OVERVIEW;
    }

    public void exitEditMode(boolean animated) {
        state = LauncherState.NORMAL;
        updateChildLayers(this, false);
        requestLayout();
    }

    public void showAddItems(boolean animated) {
        enterEditMode(animated);
    }

    /** Runs the action set for the gesture, once a touch gesture (WorkspaceGestureHelper). */
    public void handleGestureAction(int action) {
        // Without a helper every action runs; with one, an action runs only when takeGesture()
        // returns true.
        if (gestureHelper == null || gestureHelper.takeGesture()) {
            GestureActions.performGesture(action, launcher, null);
        }
    }

    /** The gesture helper sees every touch first; paging and the items go on as before. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureHelper != null) {
            // The helper's result is ignored; every event still goes through the normal dispatch.
            gestureHelper.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Turns to the page chosen as the default home page, the first when none is chosen. */
    public void moveToDefaultScreen() {
        // The saved page is clamped into range: 7 with 3 pages gives 2, a negative value gives 0,
        // and with no pages min gives -1, which max raises to 0.
        snapToPage(Math.max(0, Math.min(LauncherPrefs.getDefaultHomeScreenPage(launcher), getChildCount() - 1)));
    }

    /** Hands a tap on empty space to the wallpaper. */
    public void onWallpaperTap(MotionEvent event) {
        int[] position = new int[2];
        // Screen coordinates are the workspace's screen position plus the pointer's local x and y.
        getLocationOnScreen(position);
        // The pointer of the current action is used, so a second finger's tap is reported at its
        // own position.
        int index = event.getActionIndex();
        // Up sends a tap; every other action sends a secondary tap.
        wallpaperManager.sendWallpaperCommand(windowToken,
                event.getAction() == MotionEvent.ACTION_UP ? WallpaperManager.COMMAND_TAP : WallpaperManager.COMMAND_SECONDARY_TAP,
                position[0] + (int) event.getX(index), position[1] + (int) event.getY(index), 0, null);
    }

    public boolean isHandlingTouch() {
        // True only while the touch is scrolling, whereas isTouchActive counts any touch that is
        // not at rest.
        return touchState == TOUCH_STATE_SCROLLING;
    }

    public boolean isTouchActive() {
        return touchState != TOUCH_STATE_REST;
    }

    /** Reads the dock's grid again. */
    void refreshLayout() {
        // Orientation is read again here; cellCounts keeps its old page when the dock is missing
        // or empty.
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Hotseat hotseat = launcher.getHotseat();
        if (hotseat != null && hotseat.getChildCount() > 0) {
            cellCounts = (CellLayout) hotseat.getChildAt(hotseat.getCurrentPage());
        }
    }

    /** Sets the dock page's grid to its saved icon count. */
    void realignHotseat(HotseatCellLayout layout) {
        // The dock's layout is reset first, then the given page is asked to lay out again.
        Hotseat.resetLayout(launcher.getHotseat());
        layout.requestLayout();
    }

    /** Holds the scroll at the page's final position while a caller reads page positions. */
    void setFinalScrollForPageChange(int page) {
        savedScrollX = getScrollX();
        // Must be paired with resetFinalScrollForPageChange; a second call before the reset would
        // save the temporary scroll in place of the real one.
        setScrollX(getScrollForPage(page));
    }

    void resetFinalScrollForPageChange(int page) {
        // Does nothing unless a scroll was saved, and marks none as saved after restoring it.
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
        // Steps from the target page, so repeated calls during a scroll keep moving one page
        // further; on the first page nothing happens.
        if (getNextPage() > 0) {
            snapToPage(getNextPage() - 1);
        }
    }

    @Override
    public void scrollRight() {
        // The same at the right edge: on the last page nothing happens.
        if (getNextPage() < getChildCount() - 1) {
            snapToPage(getNextPage() + 1);
        }
    }

    /** The drop goes to the page the scroll turned to. */
    @Override
    public void onExitScrollArea() {
        View page = getChildAt(getNextPage());
        // Only a CellLayout page becomes the drop target.
        if (page instanceof CellLayout) {
            dragTargetLayout = (CellLayout) page;
        }
    }
}
