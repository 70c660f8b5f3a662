/*
 * Adapter for a sectioned list in which each list row holds up to gridSpec.cellCols items.
 * updateLayout must run first, because the add methods and getView read gridSpec, the cell sizes
 * and gap. addItem and addItems append items under a section key and record the row where each new
 * key starts. updateSections then copies keys and start rows into the arrays read by the
 * section-indexer methods, so it must run after adding and before indexing. getView fills one row
 * view with cellCols cells and pads empty slots with blank icons.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.list.FaqWebViewClient;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SectionedAppsAdapter extends FaqWebViewClient {

    DeviceProfile gridSpec;
    /**
     * Section keys are kept in first-seen order; sectionStarts holds, at the same index, the row
     * where that key begins.
     */
    private List sectionKeys = new ArrayList<String>();
    private List sectionStarts = new ArrayList<Integer>();
    /**
     * These are snapshots made by updateSections. They stay null until it runs, so the section
     * methods fail if called earlier.
     */
    private String[] sections;
    private Integer[] sectionPositions;
    /**
     * Each element is an ArrayList of ItemInfo forming one displayed row; getCount counts rows,
     * not items.
     */
    private ArrayList rows = new ArrayList();
    private int cellWidth, cellHeight, gap = 0;
    private Launcher launcher;
    private AppsCustomizePagedView pagedView;

    public SectionedAppsAdapter(Launcher launcher, ViewGroup group) {
        new HashMap<>();
        this.launcher = launcher;
        pagedView = this.launcher.getAppsCustomizePagedView();
        LauncherPrefs.isDrawerTwoLineLabelEnabled(launcher);
    }

    /**
     * Maps a key to its start row, or -1 if the key is unknown. For example, keys [A, B] starting
     * at rows [0, 3] give 3 for B.
     */
    public int indexOfSection(String section) {
        Integer[] pos = this.sectionPositions;
        int index = this.sectionKeys != null ? this.sectionKeys.indexOf(section) : 0;
        return (index < 0 || index >= pos.length) ? -1 : pos[index];
    }

    /**
     * Additions made after this call are not seen by the indexer arrays until it runs again; the
     * adapter then registers itself as its own section indexer.
     */
    public void updateSections() {
        this.sections = new String[this.sectionKeys.size()];
        for (int i = 0; i < this.sectionKeys.size(); i++)
            this.sections[i] = (String) sectionKeys.get(i);
        this.sectionPositions = new Integer[this.sectionStarts.size()];
        for (int i = 0; i < this.sectionStarts.size(); i++)
            this.sectionPositions[i] = (Integer) sectionStarts.get(i);
        setSectionIndexer((FaqWebViewClient) this);
    }

    public void updateLayout(int cols, int rows, DeviceProfile gridSpec) {
        this.gridSpec = gridSpec;
        cellWidth = Math.max(this.gridSpec.cellHeight, this.gridSpec.iconWidth);

        int verticalCatePadding = launcher.getResources().getInteger(R.integer.drawer_vertical_cate_padding);
        // For example, a padding of 10 and a cellHeight of 100 give (int)(10 + 130.0) = 140.
        cellHeight = (int) (verticalCatePadding + this.gridSpec.cellHeight * 1.3 );

        Drawable d = FeatureFlags.createScaledIconDrawable((Context) launcher, (Bitmap) null, 2);
        // The right margin of each cell is the distance between a scaled icon's right bound and
        // cellWidth, halved for a 4-row desktop grid, so 24 becomes 12.
        gap = Math.abs(d.getBounds().right - cellWidth);
        if (launcher.getResources().getInteger(R.integer.config_desktop_grid_row) == 4){
            gap = gap / 2;
        }
    }

    /**
     * A new key opens a new section and row. Any other item goes into the last row, and a new row
     * opens once that row holds cellCols items. A key that recurs after another key is therefore
     * appended to the other key's trailing row.
     */
    public void addItem(String sectionKey, ItemInfo itemInfo) {
        if (rows.size() == 0 || !sectionKeys.contains(sectionKey)) {
            sectionKeys.add(sectionKey);
            ArrayList newRow = new ArrayList();
            newRow.add(itemInfo);
            rows.add(newRow);
            sectionStarts.add(rows.size() - 1);
            return;
        }
        ArrayList lastRow = (ArrayList) rows.get(rows.size() - 1);
        if (lastRow.size() >= this.gridSpec.cellCols) {
            ArrayList newRow = new ArrayList();
            newRow.add(itemInfo);
            rows.add(newRow);
        } else {
            lastRow.add(itemInfo);
        }
    }

    public void addItems(String sectionKey, ArrayList apps) {
        if (apps.size() <= 0) return;
        if (rows.size() == 0 || !sectionKeys.contains(sectionKey)) {
            sectionKeys.add(sectionKey);
            // The start row is recorded before any rows are added, which gives the same index as
            // addItem's rows.size() - 1 after it adds.
            sectionStarts.add(rows.size());
            // Using size / cellCols + 1 iterations covers a partial last row. For example, 9 apps
            // in 4 columns give rows of 4, 4 and 1, while 8 apps leave an empty third row, which
            // is skipped.
            for (int i = 0; i < apps.size() / this.gridSpec.cellCols + 1; i++) {
                ArrayList newRow = new ArrayList();
                for (int j = 0; j < this.gridSpec.cellCols; j++) {
                    if (i * this.gridSpec.cellCols + j < apps.size())
                        newRow.add(apps.get(i * this.gridSpec.cellCols + j));
                }
                if (newRow.size() > 0) rows.add(newRow);
            }
            return;
        }

        for (int i = 0; i < apps.size(); i++) {
            ItemInfo itemInfo = (ItemInfo) apps.get(i);
            ArrayList lastRow = (ArrayList) rows.get(rows.size() - 1);
            if (lastRow.size() >= this.gridSpec.cellCols) {
                ArrayList newRow = new ArrayList();
                newRow.add(itemInfo);
                rows.add(newRow);
            } else {
                lastRow.add(itemInfo);
            }
        }
    }

    /**
     * Finds an item by its flat item index, not its row index, and returns null when the index is
     * out of range. For example, with rows of sizes 4 and 2, position 5 is row 1's second item.
     */
    public Object getItemByPosition(int position) {
        if (this.rows.size() <= 0) return null;
        int totals = 0;
        for (int i = 0; i < this.rows.size(); i++) {
            ArrayList row = (ArrayList) rows.get(i);
            for (int j = 0; j < row.size(); j++) {
                if (position == totals + j)
                    return row.get(j);
            }
            totals += row.size();
        }
        return null;
    }

    /**
     * Uses the same walk but returns the row index. An empty adapter gives 0, and when no row
     * matches, the total item count is returned.
     */
    public int getRowForPosition(int position) {
        if (this.rows.size() <= 0) return 0;
        int totals = 0;
        for (int i = 0; i < this.rows.size(); i++) {
            ArrayList row = (ArrayList) rows.get(i);
            for (int j = 0; j < row.size(); j++) {
                if (position == totals + j)
                    return i;
            }
            totals += row.size();
        }
        return totals;
    }

    @Override
    public int getCount() {
        return this.rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Section indexes out of range map to row 1.
        return section >= 0 && section < this.sectionPositions.length ? sectionPositions[section] : 1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The start rows ascend, so a binary search miss returns -(insertion point) - 1, and
        // -index - 2 is the section before that point. For example, starts [0, 3, 7] and row 5
        // give -3, which is section 1.
        if (position < 0 || position >= this.rows.size()) return -1;
        int index = Arrays.binarySearch(sectionPositions, Integer.valueOf(position));
        return (index >= 0) ? index : -index - 2;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // A new row view gets cellCols icon cells with ids 1000 plus the column, which the later
        // findViewById lookups rely on.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) launcher.getLayoutInflater();
            v = vi.inflate(R.layout.category_list_item, null);
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            cellParams.weight = 1;
            cellParams.rightMargin = gap;

            for (int i = 0; i < this.gridSpec.cellCols; i++) {
                PagedViewIcon pagedViewIcon = (PagedViewIcon) vi.inflate(
                        R.layout.apps_customize_application, null);
                pagedViewIcon.setId(i + 1000);
                ((ViewGroup) v).addView(pagedViewIcon, cellParams);
            }
        } else {
            v = convertView;
        }
        ArrayList apps = (ArrayList) rows.get(position);

        for (int i = 0; i < this.gridSpec.cellCols; i++) {
            View child = v.findViewById(1000 + i);
            if (i < apps.size()) {

                ItemInfo info = (ItemInfo) apps.get(i);
                if (info instanceof AppInfo) {
                    AppInfo appInfo = (AppInfo) info;
                    // A recycled cell may be a FolderIcon from another row; it is swapped for a
                    // new PagedViewIcon with the same id at child index i + 1.
                    if (!(child instanceof PagedViewIcon)) {
                        ((ViewGroup) v).removeView(child);
                        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
                        cellParams.weight = 1;
                        cellParams.rightMargin = gap;

                        PagedViewIcon pagedViewIcon = (PagedViewIcon) launcher.getLayoutInflater()
                                .inflate(R.layout.apps_customize_application, null);
                        pagedViewIcon.setId(1000 + i);
                        ((ViewGroup) v).addView(pagedViewIcon, i + 1, cellParams);
                        child = pagedViewIcon;
                    }
                    ((PagedViewIcon) child).applyFromApplicationInfo(appInfo, true, pagedView);
                    child.setOnClickListener(pagedView);
                } else {
                    // Any item that is not an AppInfo is cast to FolderInfo, and a new FolderIcon
                    // replaces this column's cell on every bind.
                    FolderInfo folderInfo = (FolderInfo) info;
                    ((ViewGroup) v).removeView(child);

                    IconCache2 mIconCache2 = pagedView.iconHelper;
                    FolderIcon folderIcon = (FolderIcon)
                            FolderIcon.createFolderIconWithStyle(R.layout.folder_icon,
                                    launcher, null, folderInfo);

                    folderIcon.setHighlight(false);
                    folderIcon.setTitleVisible(true);
                    LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
                    cellParams.weight = 1;
                    cellParams.rightMargin = gap;

                    folderIcon.setId(1000+i);
                    folderIcon.setTitleColor(LauncherPrefs.getDrawerIconLabelColor(launcher));

                    ((ViewGroup) v).addView(folderIcon, i + 1, cellParams);
                    child = folderIcon;
                }

                // Long-click is wired only outside the NEWWIDGETS tab; touch and key listeners are
                // always set.
                if (!TextUtils.equals(pagedView.currentTabTag, "NEWWIDGETS")) {
                    child.setOnLongClickListener(pagedView);
                }
                child.setOnTouchListener(pagedView);
                child.setOnKeyListener(pagedView);
            } else {
                // Columns past the row's last item get a PagedViewIcon bound to an empty AppInfo
                // with its listeners cleared, so every row keeps cellCols cells.
                if (!(child instanceof PagedViewIcon)) {
                    ((ViewGroup) v).removeView(child);
                    LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
                    cellParams.weight = 1;
                    cellParams.rightMargin = gap;

                    PagedViewIcon pagedViewIcon = (PagedViewIcon) launcher.getLayoutInflater()
                            .inflate(R.layout.apps_customize_application, null);
                    pagedViewIcon.setId(1000 + i);
                    ((ViewGroup) v).addView(pagedViewIcon, i + 1, cellParams);
                    child = pagedViewIcon;
                }
                //empty or fake AppItem
                AppInfo appInfo = new AppInfo();
                ((PagedViewIcon) child).applyFromApplicationInfo(appInfo, true, pagedView);
                child.setOnClickListener(null);
                if (!TextUtils.equals(pagedView.currentTabTag, "NEWWIDGETS")) {
                    child.setOnLongClickListener(null);
                }
                child.setOnTouchListener(null);
                child.setOnKeyListener(null);
            }

        }

        TextView textView = (TextView) v.findViewById(R.id.title);
        // For example, an iconWidth of 90 gives a title width of 60.
        textView.setWidth((int) (this.gridSpec.iconWidth / 1.5));
        textView.setHeight(this.gridSpec.cellHeight);

        if (Launcher.useWhiteText) {
            // -1 is 0xFFFFFFFF, which is opaque white.
            textView.setTextColor(-1);
        }

        //设置标题
        bindTitle(textView, null, position);

        return v;
    }
}
