/*
 * A CellLayout page that tracks one highlighted range of its children and a single selected view.
 * setHighlightRange marks the child at start as selected through Selectable. It colors every
 * PagedViewIcon label in the range green and the others with the drawer label color read from
 * preferences. clearSelection resets the range and unselects the view. Children other than the
 * shortcuts-and-widgets container are stretched over the padded area, and in center mode each
 * TextView added gets centered gravity.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/*
 * A CellLayout whose items can be selected (highlighted).
 */
public class HighlightCellLayout extends CellLayout implements ItemProvider {

    /**
     * A value of -1 in both range fields means there is no highlight; setHighlightRange sets them
     * and clearSelection resets them.
     */
    protected int highlightStart = -1;
    protected int highlightCount = -1;
    /**
     * The one child currently shown as selected, or null; it is deselected when another view
     * replaces it or when the selection is cleared.
     */
    protected Selectable selectedView;
    protected PagedView pagedView;
    /**
     * Label color for icons outside the highlight range, read once in the constructor, so a later
     * preference change only applies to layouts created after it.
     */
    protected int defaultTextColor;
    protected String name;
    private boolean centerMode;

    public HighlightCellLayout(Context context, PagedView pagedView, String name){
        super(context, null, 0);
        this.pagedView = pagedView;
        this.name = name;
        this.defaultTextColor = LauncherPrefs.getDrawerIconLabelColor(context);
    }
    public void clearSelection(){
        highlightStart = -1;
        highlightCount = -1;
        if(selectedView!=null) {
            selectedView.setSelected(false, true);
            selectedView = null;
        }
    }
    /**
     * Only children of the shortcuts container lose their key listener; any other direct child of
     * this layout keeps its own.
     */
    public void clearKeyListeners(){
        ViewGroup viewGroup = getShortcutsAndWidgets();

        int len = viewGroup.getChildCount();

        for (int i=0; i<len; i++) {
            viewGroup.getChildAt(i).setOnKeyListener(null);
        }
    }

    @Override
    public void reset() {
        // Every child of this layout is removed; the layer reset is guarded because setLayerType
        // only exists from API 11 (Honeycomb) on.
        removeAllViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
    public void onItemSelected(int position){ }
    /**
     * Returning true consumes every touch, so the touch is not handed back to the parent's own
     * touch handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /** In center mode an item's icon and label sit in the middle of its cell. */
    public void setCenterMode(boolean centerMode) {
        this.centerMode = centerMode;
    }

    @Override
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        // Center mode applies only to TextView children added after it is set; children already
        // added keep their gravity.
        if (centerMode && child instanceof TextView) {
            ((TextView) child).setGravity(Gravity.CENTER);
        }
        return super.addViewToCellLayout(child, index, childId, params, markCells);
    }

    /** Pages that show their items in a list or grid view fill the page with it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each extra child gets an exact size equal to the measured size minus padding, clamped at
        // 0; for example, 500 wide with 20 padding on each side gives 460.
        int w = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // The shortcuts-and-widgets container keeps the size CellLayout gave it.
            if (getChildAt(i) != getShortcutsAndWidgets()) {
                getChildAt(i).measure(w, h);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != getShortcutsAndWidgets()) {
                // Child positions are relative to this view, so the right and bottom edges are the
                // width r - l and the height b - t minus padding.
                getChildAt(i).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
            }
        }
    }

    /** Binds the items of this page (list and grid pages that hold all their items). */
    public void onItemToggled(int position, boolean on) {

    }

    /** Rebinds count items from start; the page types that hold their items override it. */
    public void syncPages(int start, int count) {
    }

    @Override
    public int size() {
        // Only children of the shortcuts container count as items.
        return getShortcutsAndWidgets().getChildCount();
    }
    public void setHighlightRange(int start, int count){
        // getChildAt returns null when start is out of range; the selection then stays as it was,
        // but the range fields and label colors are still updated.
        View view = getShortcutsAndWidgets().getChildAt(start);
        highlightStart = start;
        highlightCount = count;

        // If the child at start is already selected nothing changes; otherwise the new view is
        // selected before the old one is deselected.
        if(view!=null&&view instanceof Selectable) {
            if(selectedView==null){
                selectedView = (Selectable) view;
                selectedView.setSelected(true, true);
            }
            else if (view != selectedView) {
                if (view instanceof Selectable) {
                    ((Selectable) view).setSelected(true, true);
                    selectedView.setSelected(false, true);
                    selectedView = (Selectable) view;
                }
            }
        }
        ViewGroup viewGroup = getShortcutsAndWidgets();

        // Example: start 2 with count 3 colors children 2, 3 and 4 green (0xFF00FF00) and every
        // other PagedViewIcon with defaultTextColor.
        if(viewGroup!=null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof PagedViewIcon)
                    ((PagedViewIcon) viewGroup.getChildAt(i)).setTextColor(i >= start && i < start + count ? 0xFF00FF00 : defaultTextColor);
            }
        }
    }

}
