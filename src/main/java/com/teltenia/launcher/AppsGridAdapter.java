/*
 * Backs a drawer grid with one adapter list: application and folder items supplied through
 * updateItems come first, followed by the widget items given to the constructor. getView builds a
 * FolderIcon for folder items and binds a PagedViewIcon for application-type items, either as a
 * widget preview through the paged view's bindIcon or from AppInfo. It then gives every cell the
 * same height and padding, both computed in the constructor. During a customization drag
 * animation, updateItems rebinds the visible cells in place instead of reloading the whole grid.
 */
package com.teltenia.launcher;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import app.launcher.util.CommonUtils;

import java.util.ArrayList;

public class AppsGridAdapter extends BaseAdapter {
    /**
     * Fixed for the adapter's lifetime and always placed after appItems, so widget positions are
     * offset by appItems.size().
     */
    private ArrayList widgetItems;
    /**
     * Starts empty, so until updateItems runs the grid shows only widgets; updateItems refills
     * this same list instance.
     */
    private ArrayList appItems;
    private DeviceProfile deviceProfile;
    private Launcher launcher;
    private AppsCustomizePagedView customizePagedView;
    private AppsGridView gridView = null;
    private ViewGroup parentView;
    private boolean hasCompactLabels;
    private boolean isTablet;
    /**
     * Height forced onto every cell in getView.
     */
    private int iconHeight;
    /**
     * Total vertical padding per cell; getView uses half of it as top padding.
     */
    int cellPadding;

    public AppsGridAdapter(ArrayList widgets, Launcher launcher, AppsCustomizePagedView customizePagedView, ViewGroup viewGroup) {
        this.widgetItems = widgets;
		if (this.widgetItems == null) {
			this.widgetItems = new ArrayList();
		}
        this.appItems = new ArrayList();
        this.launcher = launcher;
        this.customizePagedView = customizePagedView;
        this.parentView = viewGroup;
        this.hasCompactLabels = LauncherPrefs.isDrawerTwoLineLabelEnabled(launcher);
        this.deviceProfile = CommonUtils.getLauncherComponent();
		// Adds 10% to the profile's cell height, e.g. a cellHeight of 100 gives 110.
		this.iconHeight = (int)(this.deviceProfile.cellHeight * 1.1f);
		// When set, getView drops the top padding entirely.
		this.isTablet = this.deviceProfile.isLandscape && this.deviceProfile.labelLineHeight == deviceProfile.labelSpacing;
		// Worked values: two-line labels off in compact mode gives 10 + 40 = 50, two-line labels
		// on outside compact mode gives 10 + 20 + 60 = 90.
		this.cellPadding = 10;
		if (this.hasCompactLabels) {
			this.cellPadding += 20;
		}
		this.cellPadding += (Launcher.isCompactMode ? 40 : 60);
    }

    public void setIconHeight(int iconHeight) {
        // Equal heights return without notifying, avoiding a needless rebind of every cell.
        if (this.iconHeight != iconHeight) {
            this.iconHeight = iconHeight;
            notifyDataSetChanged();
        }
    }

    public void setGridView(AppsGridView gridView) {
        this.gridView = gridView;
    }

    public void updateItems(ArrayList appsItems, boolean isCustomizationDragged) {
        // A null list leaves the current items and the grid untouched.
        if (appsItems == null) return;

        // Compares row counts before appItems is cleared. With 4 columns, going from 8 to 9 items
        // moves from 2 rows to 3. cellCols must not be zero.
        int cols = deviceProfile.cellCols;
        boolean isLayoutChanged = (appItems.size() + cols - 1) / cols != (appsItems.size() + cols - 1) / cols;

        appItems.clear();
        appItems.addAll(appsItems);

        // Without a drag the new items are stored but nothing is notified, so the caller must
        // refresh the grid itself.
        if (!isCustomizationDragged) return;

        if (customizePagedView.customAnimating) {
            if (isLayoutChanged) {
                notifyDataSetChanged();
            } else {
                // The row count is unchanged, so existing child views are rebound in place, which
                // avoids reloading the grid while the customization animation runs.
                for (int i = 0; i < appItems.size(); i++) {
                    if (gridView != null) {
                        // Child index i matches item index i only when the grid is scrolled to the
                        // top.
                        if (gridView.getFirstVisiblePosition() == 0) { // Only when this view is visible, refresh the ui
                            Object info = appItems.get(i);
                            View view = gridView.getChildAt(i);
                            // Children exist only for visible rows, so rebinding stops at the
                            // first missing or non-icon child.
                            if (view == null || (!(view instanceof PagedViewIcon)))
                                return;
                            PagedViewIcon icon = (PagedViewIcon) view;
                            customizePagedView.bindIcon(icon, (WidgetInfo)info, i);
                            // Same divider rule as getView. With 4 columns and more than 4 items,
                            // indexes 0 to 3 get no dividers, index 4 gives (4+1)%4 == 1 (first
                            // column), and index 7 gives (7+1)%4 == 0 (last column).
                            if (appItems.size() > deviceProfile.cellCols && i < deviceProfile.cellCols) {
                                icon.setDividerLines(false, false, false);
                            } else {
                                if ((i + 1) % deviceProfile.cellCols == 1) {
                                    icon.setDividerLines(true, true, false);
                                } else if ((i + 1) % deviceProfile.cellCols == 0) {
                                    icon.setDividerLines(true, false, true);
                                } else {
                                    icon.setDividerLines(true, false, false);
                                }
                            }
                        }
                    }
                }
            }
            // Cleared so the next drag update takes the full-refresh path unless the flag is set
            // again.
            customizePagedView.customAnimating = false;
        } else {
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return appItems.size() + widgetItems.size();
    }

    @Override
    public ItemInfo getItem(int position) {
        ArrayList list;
        // Example with 3 apps and 2 widgets: position 4 is not below 3, so it maps to widgetItems
        // index 4 - 3 = 1.
        if (appItems.size() > position) {
            list = this.appItems;
        } else {
            list = this.widgetItems;
            position -= appItems.size();
        }
        return (ItemInfo) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType can return.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Item type 0 maps to view type 0, type 2 to view type 1, and every other type to 2.
        switch (getItem(position).itemType) {
            case 0: // application
                return 0;
            case 2: // folder
                return 1;
        }
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from ItemInfo.id, so the grid can keep item identity across data changes.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo item = getItem(position);
        View v = null;
        int type = 0;
        switch (item.itemType) {
            case 2: // folder
                type = 1;
                FolderInfo folderInfo = (FolderInfo) item;
                // Folder cells are built anew on every call, and convertView is not reused for
                // them.
                FolderIcon folder = FolderIcon.createFolderIconWithStyle(R.layout.folder_icon,
                        this.launcher, this.parentView, folderInfo);
                folder.setTitleColor(LauncherPrefs.getDrawerIconLabelColor(this.launcher));
                folder.setHighlight(false);
                folder.setTitleVisible(true);
                // Long-press is not wired on the NEWWIDGETS tab.
                if (!TextUtils.equals(this.customizePagedView.currentTabTag, "NEWWIDGETS")) {
                    folder.setOnLongClickListener(this.customizePagedView);
                }
                folder.setOnTouchListener(this.customizePagedView);
                folder.setOnKeyListener(this.customizePagedView);
                v = folder;
                break;
            case 0: // application
                type = 0;
                // A recycled icon already received its listeners when it was first inflated.
                if (convertView instanceof PagedViewIcon) {
                    v = convertView;
                } else {
                    v = (PagedViewIcon) this.launcher.getLayoutInflater().inflate(R.layout.apps_customize_application, this.parentView, false);
                    v.setOnClickListener(this.customizePagedView);
                    if (!TextUtils.equals(this.customizePagedView.currentTabTag, "NEWWIDGETS")) {
                        v.setOnLongClickListener(this.customizePagedView);
                    }
                    v.setOnTouchListener(this.customizePagedView);
                    v.setOnKeyListener(this.customizePagedView);
                }
                // Widget previews are bound by the paged view, and the break skips the application
                // binding below.
                if (item instanceof WidgetInfo) {
                    this.customizePagedView.bindIcon((PagedViewIcon) v, (WidgetInfo) item, position);
                    if (appItems.size() > deviceProfile.cellCols && position < deviceProfile.cellCols) {
                        ((PagedViewIcon) v).setDividerLines(false, false, false);
                    } else {
                        if ((position + 1) % deviceProfile.cellCols == 1) {
                            ((PagedViewIcon) v).setDividerLines(true, true, false);
                        } else if ((position + 1) % deviceProfile.cellCols == 0) {
                            ((PagedViewIcon) v).setDividerLines(true, false, true);
                        } else {
                            ((PagedViewIcon) v).setDividerLines(true, false, false);
                        }
                    }
                    break;
                }
                ((PagedViewIcon) v).setDividerLines(false,false,false);
                ((PagedViewIcon) v).setPreviewBitmap((Bitmap) null);
                ((PagedViewIcon) v).applyFromApplicationInfo((AppInfo) item, true, this.customizePagedView);
                ((PagedViewIcon) v).setOnClickListener(this.customizePagedView);
                ((PagedViewIcon) v).setOnLongClickListener(this.customizePagedView);
                break;
        }

        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // A newly created params object carries the view type, which the grid uses when
            // recycling views.
            if (lp == null) {
                lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.iconHeight, type);
            }
            // The height is overwritten even on existing params, so setIconHeight takes effect on
            // recycled views.
            lp.height = this.iconHeight;
            // Half the cell padding, e.g. 50 gives 25.
            int topBottomPadding = (int) Math.max(0, this.cellPadding / 2f);
			if (this.isTablet) {
				topBottomPadding = 0;
			}
			// The sides each get half the profile's edge margin, and the bottom gets none.
			v.setPadding(
					(int) (this.deviceProfile.edgeMargin / 2f), 
					topBottomPadding, 
					(int) (this.deviceProfile.edgeMargin / 2f), 
					0);
			v.setLayoutParams(lp);
        }
        return v;
    }

}
