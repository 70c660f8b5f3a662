/*
 * Lays a folder's shortcut views over pages of CellLayouts built on demand. setFolder must run
 * first: it sets the grid from the device profile and the folder that receives clicks. Most
 * changes go through arrangeChildren, which clears every page, sizes the page count and places
 * each view by its list index; item ranks and cells are rewritten from that. Lookups walk the
 * pages with iterateOverItems rather than keeping a separate list.
 */
package com.teltenia.launcher.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltenia.launcher.BubbleTextView;
import com.teltenia.launcher.CellLayout;
import com.teltenia.launcher.DeviceProfile;
import com.teltenia.launcher.Folder;
import com.teltenia.launcher.LauncherAppState;
import com.teltenia.launcher.PagedView;
import com.teltenia.launcher.ShortcutInfo;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

/**
 * The pages of an open folder in the S and EMUI layouts: CellLayouts of the same grid, filled in
 * reading order. An item's rank is its place over all pages; its cellX and cellY are its cell on
 * its page (rank / itemsPerPage). A drag inside the folder leaves a hole that moveItem shifts to
 * the hovered rank.
 */
public class FolderPagedView extends PagedView {
    /** Visits the item views in reading order; returning true stops the walk on that view. */
    public interface ItemOperator {
        /**
         * Gets the view's tag as a ShortcutInfo plus the view itself; true ends the walk and makes
         * iterateOverItems return that view.
         */
        boolean evaluate(ShortcutInfo info, View view);
    }

    /** How far, as a share of the width, a scroll hint pulls the next page in. */
    private static final float SCROLL_HINT_FRACTION = 0.07f;

    public boolean rtlLayout;
    private final LayoutInflater inflater;
    private Folder folder;
    private int gridCountX = 1;
    private int gridCountY = 1;
    /**
     * Defaults of 1 keep the rank arithmetic from dividing by zero before setFolder runs.
     */
    private int itemsPerPage = 1;
    private int cellWidth;
    private int cellHeight;
    /**
     * -1 means no fixed size yet; pages made before setFixedSize keep their own size.
     */
    private int fixedWidth = -1;
    private int fixedHeight = -1;

    public FolderPagedView(Context context) {
        this(context, null);
    }

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        rtlLayout = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /** Square pages as wide as the folder grid's column count. */
    public void setFolder(Folder folder) {
        this.folder = folder;
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        gridCountX = Math.max(1, grid.numFolderColumns);
        // Rows equal columns, so pages are square: with 3 columns a page holds 9 items. A column
        // count of zero is raised to 1.
        gridCountY = gridCountX;
        itemsPerPage = gridCountX * gridCountY;
        cellWidth = grid.folderCellWidthPx;
        cellHeight = grid.folderCellHeightPx;
    }

    private CellLayout createAndAddPage() {
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(gridCountX, gridCountY);
        page.setCellDimensions(cellWidth, cellHeight);
        if (fixedWidth >= 0) {
            page.setFixedSize(fixedWidth, fixedHeight);
        }
        addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    private CellLayout getPage(int index) {
        return (CellLayout) getChildAt(index);
    }

    public CellLayout getCurrentCellLayout() {
        // getNextPage is the target of a running page turn, so mid-scroll this gives the page
        // being moved to.
        return getPage(getNextPage());
    }

    public void setFixedSize(int width, int height) {
        // Padding is taken off and the result kept at 0 or more: a width of 300 with 20 padding on
        // each side leaves 260 for each page.
        fixedWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        fixedHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getPage(i).setFixedSize(fixedWidth, fixedHeight);
        }
    }

    public int getDesiredWidth() {
        // Page 0 stands for all pages, since they share one grid and cell size; with no pages the
        // answer is 0.
        return getChildCount() > 0 ? getPage(0).getDesiredWidth() + getPaddingLeft() + getPaddingRight() : 0;
    }

    public int getDesiredHeight() {
        return getChildCount() > 0 ? getPage(0).getDesiredHeight() + getPaddingTop() + getPaddingBottom() : 0;
    }

    /** An item view bound to the shortcut, its clicks going to the folder. */
    public View createNewView(ShortcutInfo item) {
        // No parent at inflation, so the view can go into any page; addViewForRank later sets its
        // real cell.
        BubbleTextView textView = (BubbleTextView) inflater.inflate(R.layout.application, null, false);
        textView.applyWorkspaceItem(item, LauncherAppState.getInstance().getIconCache());
        textView.setOnClickListener(folder);
        textView.setOnLongClickListener(folder);
        textView.setLayoutParams(new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1));
        return textView;
    }

    /** Binds the folder's items in the given order; the pages grow to hold them all, so none overflow. */
    public ArrayList<ShortcutInfo> bindItems(ArrayList<ShortcutInfo> items) {
        ArrayList<View> views = new ArrayList<View>();
        for (ShortcutInfo item : items) {
            views.add(createNewView(item));
        }
        arrangeChildren(views, views.size());
        return new ArrayList<ShortcutInfo>();
    }

    public View createAndAddViewForRank(ShortcutInfo item, int rank) {
        View view = createNewView(item);
        addViewForRank(view, item, rank);
        return view;
    }

    /** Puts the view in the cell of the rank, adding pages up to the rank's page. */
    public void addViewForRank(View view, ShortcutInfo item, int rank) {
        // Worked: with 3 columns (9 per page), rank 13 lands on page 1 at position 4, so cellX 1
        // and cellY 1.
        int pageIndex = rank / itemsPerPage;
        int pos = rank % itemsPerPage;
        item.rank = rank;
        item.cellX = pos % gridCountX;
        item.cellY = pos / gridCountX;
        while (getChildCount() <= pageIndex) {
            createAndAddPage();
        }
        CellLayout.LayoutParams lp = layoutParamsOf(view);
        lp.cellX = item.cellX;
        lp.cellY = item.cellY;
        getPage(pageIndex).addViewToCellLayout(view, -1, (int) item.id, lp, true);
    }

    /**
     * Keeps the view's CellLayout params when it has them; otherwise installs new 1×1 params at
     * (0, 0), which the caller then moves.
     */
    private static CellLayout.LayoutParams layoutParamsOf(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof CellLayout.LayoutParams) {
            return (CellLayout.LayoutParams) lp;
        }
        CellLayout.LayoutParams cellLp = new CellLayout.LayoutParams(0, 0, 1, 1);
        view.setLayoutParams(cellLp);
        return cellLp;
    }

    /**
     * Lays the views out in list order from rank 0, with pages enough for itemCount ranks; a null
     * entry leaves its rank empty. Emptied pages at the end go.
     */
    public void arrangeChildren(ArrayList list, int itemCount) {
        // Rounds up to whole pages and never goes below one: 10 items at 9 per page gives (10 + 8)
        // / 9 = 2 pages, and 0 items gives 1.
        int pages = Math.max(1, (Math.max(itemCount, list.size()) + itemsPerPage - 1) / itemsPerPage);
        for (int i = 0; i < getChildCount(); i++) {
            // Every page is cleared first, so no view is left in an old cell while others move
            // into it.
            getPage(i).removeAllViews();
        }
        while (getChildCount() < pages) {
            createAndAddPage();
        }
        while (getChildCount() > pages) {
            removeViewAt(getChildCount() - 1);
        }
        for (int rank = 0; rank < list.size(); rank++) {
            View view = (View) list.get(rank);
            if (view != null) {
                // A view still in another page or parent is detached first, since a view can have
                // only one parent and adding it again would throw.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // The view's tag must be its ShortcutInfo; addViewForRank rewrites that item's
                // rank and cell from the list index.
                addViewForRank(view, (ShortcutInfo) view.getTag(), rank);
            }
        }
        if (getCurrentPage() >= pages) {
            setCurrentPage(pages - 1);
        }
    }

    /** Lays the views of the items out again in the order of the list. */
    public void rearrangeItems(ArrayList items) {
        ArrayList<View> views = new ArrayList<View>();
        for (Object item : items) {
            // TagOperator matches by identity, so only the very objects bound as tags are found;
            // items with no view are left out and the rest close up.
            View view = iterateOverItems(new TagOperator(item));
            if (view != null) {
                views.add(view);
            }
        }
        arrangeChildren(views, views.size());
    }

    public void removeItem(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            // The view leaves whichever page holds it; the remaining views keep their cells until
            // the next arrangeChildren.
            getPage(i).removeView(view);
        }
    }

    /** The views of all pages in reading order, walked until the operator returns true. */
    public View iterateOverItems(ItemOperator op) {
        // The walk goes page, then row, then column, which is rank order.
        for (int p = 0; p < getChildCount(); p++) {
            CellLayout page = getPage(p);
            for (int y = 0; y < page.getCountY(); y++) {
                for (int x = 0; x < page.getCountX(); x++) {
                    View view = page.getChildAt(x, y);
                    // Empty cells are skipped, so a hole left by a drag is not counted or visited.
                    if (view != null && op.evaluate((ShortcutInfo) view.getTag(), view)) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    private ArrayList<View> itemViews() {
        ArrayList<View> views = new ArrayList<View>();
        iterateOverItems(new CollectOperator(views));
        return views;
    }

    public int getItemCount() {
        return itemViews().size();
    }

    public View getFirstItem() {
        // Reads cell (0, 0) of page 0 directly instead of walking the pages.
        return getChildCount() == 0 ? null : getPage(0).getChildAt(0, 0);
    }

    public View getLastItem() {
        ArrayList<View> views = itemViews();
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    public void focusOnFirstChild() {
        View first = getFirstItem();
        if (first != null) {
            first.requestFocus();
        }
    }

    /** The rank a new item takes: after the last one. */
    public int getDraggedItemId() {
        return getItemCount();
    }

    /** Opens an empty rank after the items, on the page shown from now on, and returns it. */
    public int allocateRankForNewItem() {
        ArrayList<View> views = itemViews();
        // Worked: with 9 per page and 9 items the new rank is 9; the null entry makes
        // arrangeChildren build a second page with that cell empty, and page 1 becomes current.
        int rank = views.size();
        views.add(null);
        arrangeChildren(views, views.size());
        setCurrentPage(rank / itemsPerPage);
        return rank;
    }

    /** The rank under (x, y) of the shown page, within the ranks the items take. */
    public int findNearestArea(int x, int y) {
        int page = getNextPage();
        int[] cell = new int[2];
        getPage(page).pointToCell(x, y, cell);
        // Worked: on page 1 of a 3-column grid, cell (2, 0) is rank 9 + 0 + 2 = 11; the clamp
        // keeps it between 0 and the item count, one past the last item.
        int rank = page * itemsPerPage + cell[1] * gridCountX + cell[0];
        return Math.max(0, Math.min(rank, getItemCount()));
    }

    public boolean rankOnCurrentPage(int rank) {
        return rank / itemsPerPage == getNextPage();
    }

    /** Moves the empty rank left by a dragged item from its place to target, shifting the items between. */
    public void moveItem(int empty, int target) {
        if (empty == target) {
            return;
        }
        // The views in their current order get a null inserted at target, clamped to the end, and
        // are laid out again; with A, B, C and target 1 the order becomes A, empty, B, C.
        ArrayList<View> views = itemViews();
        views.add(Math.min(target, views.size()), null);
        arrangeChildren(views, views.size());
    }

    /** Ends a page turn at once, on the page it was going to. */
    public void completePendingPageChanges() {
        if (getNextPage() != getCurrentPage()) {
            setCurrentPage(getNextPage());
        }
    }

    public void scrollLeft() {
        // Nothing happens on the first page, nor on the last page for scrollRight.
        if (getNextPage() > 0) {
            snapToPage(getNextPage() - 1);
        }
    }

    public void scrollRight() {
        if (getNextPage() < getChildCount() - 1) {
            snapToPage(getNextPage() + 1);
        }
    }

    /** Pulls the neighbour page in a little: 0 the left one, 1 the right one. */
    public void showScrollHint(int direction) {
        // Worked: a view 1000 px wide gets a 70 px hint.
        int hint = (int) (getWidth() * SCROLL_HINT_FRACTION);
        boolean left = direction == 0;
        // Direction 0 shifts the scroll left by the hint; any other value shifts it right.
        scrollTo(getScrollForPage(getNextPage()) + (left ? -hint : hint), getScrollY());
    }

    public void clearScrollHint() {
        scrollTo(getScrollForPage(getNextPage()), getScrollY());
    }

    public String getAccessibilityDescription() {
        // The format string gets the column count, then the row count.
        return String.format(getContext().getString(R.string.folder_opened), gridCountX, gridCountY);
    }

    static final class CollectOperator implements ItemOperator {
        final ArrayList<View> views;

        CollectOperator(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public boolean evaluate(ShortcutInfo info, View view) {
            views.add(view);
            // Returning false lets the walk visit every view, so all of them are collected.
            return false;
        }
    }

    static final class TagOperator implements ItemOperator {
        final Object item;

        TagOperator(Object item) {
            this.item = item;
        }

        @Override
        public boolean evaluate(ShortcutInfo info, View view) {
            return info == item;
        }
    }
}
