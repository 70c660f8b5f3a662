/*
 * The page's grid is built once in the constructor, and createAdapter can replace the adapter
 * later to pick up a new placeholder row. onItemToggled fills the adapter with the children of a
 * named group, or otherwise with the desktop folders sorted by title followed by all of the pane's
 * apps. setHighlightRange scrolls the grid to the first highlighted item and posts
 * ResetIndexRunnable to run after the current message.
 */
package com.teltenia.launcher;

import android.text.TextUtils;
import android.widget.GridView;

import app.launcher.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A drawer page that holds all its items in one vertically scrolling grid: the placeholder row,
 * then (on the "APPS" page) the desktop folders by title, then the apps of the page's group.
 */
public class AppsGroupPagedView extends HighlightCellLayout {
    private final Launcher launcher;
    private final AppsGridView gridView;
    private AppsGridAdapter adapter;

    public AppsGroupPagedView(Launcher launcher, AppsCustomizePagedView pagedView, String tag) {
        super(launcher, pagedView, tag);
        this.launcher = launcher;
        // The column count is taken from cellCols of the launcher component.
        gridView = new AppsGridView(launcher, CommonUtils.getLauncherComponent().cellCols);
        addView(gridView);
        createAdapter();
    }

    private void createAdapter() {
        AppsCustomizePagedView pane = (AppsCustomizePagedView) pagedView;
        // The adapter is built with the pane's current placeholderItems, which is why
        // refreshAdapterFilter creates a new adapter.
        adapter = new AppsGridAdapter(pane.placeholderItems, launcher, pane, gridView);
        adapter.setGridView(gridView);
        gridView.setAdapter(adapter);
    }

    public GridView getGridView() {
        return gridView;
    }

    /** Binds the page again with the pane's current placeholder row. */
    public void refreshAdapterFilter() {
        createAdapter();
        onItemToggled(0, true);
    }

    @Override
    public void onItemToggled(int page, boolean immediate) {
        AppsCustomizePagedView pane = (AppsCustomizePagedView) pagedView;
        ArrayList items = new ArrayList();
        ArrayList apps = null;
        if (!TextUtils.equals(name, "APPS")) {
            for (AppEntryGroup group : pane.appSections) {
                if (TextUtils.equals(name, group.name)) {
                    // Unlike AllAppsListView, the group's own list is not copied here. addAll
                    // below copies its elements into items, so the group itself is not changed.
                    apps = group.children;
                    break;
                }
            }
        }
        // Folders appear only on the APPS page, or when no group matches the name, and they come
        // before the apps.
        if (apps == null) {
            ArrayList folders = new ArrayList(LauncherModel.desktopFolders.values());
            // The folders are sorted as a fresh copy of the map's values, so the shared
            // desktopFolders map is left as it is.
            Collections.sort(folders, new AppNameComparator4(this));
            items.addAll(folders);
            apps = pane.apps;
        }
        items.addAll(apps);
        adapter.updateItems(items, false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setHighlightRange(int start, int count) {
        super.setHighlightRange(start, count);
        // setSelection brings the first highlighted item into view; for example, start 12 with 4
        // columns shows the row that begins with item 12.
        gridView.setSelection(start);
        // The runnable is posted instead of run now, so it acts only after the highlight and
        // selection changes above have been handled.
        post(new ResetIndexRunnable(this));
    }

    @Override
    public void reset() {
        // Clearing the adapter and setting the same one again makes the grid drop its views and
        // return to the top.
        gridView.setAdapter(null);
        gridView.setAdapter(adapter);
    }
}
