/*
 * A drawer page that shows a ListView instead of a grid of cells. onItemToggled chooses the page's
 * apps, either the group whose name matches the page or all of the pane's apps, then sorts a copy
 * by title and hands it to the adapter. setHighlightRange scrolls the list to an index, and reset
 * binds the same adapter again. The scroll listener receives this view, through which it can reach
 * listView, ruler and sectionProvider.
 */
package com.teltenia.launcher;

import android.text.TextUtils;
import android.widget.ListView;

import com.teltenia.launcher.util.IndexerProvider;
import com.teltenia.launcher.widget.RulerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A drawer page that lists the apps of its group (all apps on the "APPS" page) in one scrolling
 * list, by title; while it scrolls, the tab host's A-Z ruler marks the sections shown.
 */
public class AllAppsListView extends HighlightCellLayout {
    ListView listView;
    RulerView ruler;
    IndexerProvider sectionProvider;
    boolean atTop = true;
    private final AppsGridAdapter adapter;

    public AllAppsListView(Launcher launcher, AppsCustomizePagedView pagedView, String tag) {
        super(launcher, pagedView, tag);
        AppsCustomizeTabHost tabHost = pagedView.getTabHost();
        if (tabHost != null) {
            // ruler stays null when the pane has no tab host.
            ruler = tabHost.rulerView;
        }
        sectionProvider = new IndexerProvider();
        listView = new ListView(launcher);
        listView.setDivider(null);
        listView.setOnScrollListener(new AppsScrollListener(this));
        // The adapter starts with no items and is filled by onItemToggled.
        adapter = new AppsGridAdapter(null, launcher, pagedView, listView);
        listView.setAdapter(adapter);
        addView(listView);
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void onItemToggled(int page, boolean immediate) {
        AppsCustomizePagedView pane = (AppsCustomizePagedView) pagedView;
        ArrayList apps = null;
        // On the APPS page, or when no group carries the page's name, apps stays null and every
        // app of the pane is used.
        if (!TextUtils.equals(name, "APPS")) {
            for (AppEntryGroup group : pane.appSections) {
                if (TextUtils.equals(name, group.name)) {
                    // The group's list is copied so that sorting does not reorder it.
                    apps = new ArrayList(group.children);
                    break;
                }
            }
        }
        if (apps == null) {
            apps = new ArrayList(pane.apps);
        }
        // Collator.getInstance() compares titles by the default locale's rules instead of by raw
        // character codes.
        Collections.sort(apps, new AppNameComparator3(this, Collator.getInstance()));
        adapter.updateItems(apps, false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setHighlightRange(int start, int count) {
        listView.setSelection(start);
    }

    @Override
    public void reset() {
        // Setting null and then the same adapter makes the list drop its views and rebuild from
        // the first row.
        listView.setAdapter(null);
        listView.setAdapter(adapter);
    }
}
