/*
 * Takes the slot lists out of the ViewPager, gives them back as adapter pages, then keeps a row of
 * tabs in step with it. Each addTab appends a tab whose click turns to the page at the same index,
 * and records the list id and row for restoreScrollPositions, which needs the lists attached.
 * onPageSelected marks only the matching tab, so tabs must be added in page order.
 */
package com.teltenia.notificationtoolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.coom.R;
import com.teltenia.slidingmenu.AppPagerAdapter;

import java.util.ArrayList;

/**
 * The five slot tabs over the pager of slot lists: each tab shows the slot's current choice, a
 * tap on it turns to that slot's list, and the tab of the page shown is selected.
 */
class ToolbarTabs extends ViewPager.SimpleOnPageChangeListener {
    private final Context context;
    private final ViewGroup tabContainer;
    private final ViewPager pager;
    /**
     * Parallel to the tabs: entry i holds the list view id and selected row of slot i.
     */
    private final ArrayList<Integer> listIds = new ArrayList<Integer>();
    private final ArrayList<Integer> positions = new ArrayList<Integer>();

    ToolbarTabs(Context context, ViewGroup tabContainer, ViewPager pager) {
        this.context = context;
        this.tabContainer = tabContainer;
        this.pager = pager;
        // The slot lists stand in the layout as the pager's children; they become its pages.
        ArrayList pages = new ArrayList();
        // Always takes child 0 and removes it, so layout order becomes page order.
        while (pager.getChildCount() > 0) {
            pages.add(pager.getChildAt(0));
            pager.removeViewAt(0);
        }
        // The detached views go to AppPagerAdapter in their original order.
        pager.setAdapter(new AppPagerAdapter(pages));
        pager.addOnPageChangeListener(this);
    }

    /** Adds the tab of the next slot; info is its current choice (or null), at list position index. */
    void addTab(AppInfo info, int listId, int index) {
        View tab = LayoutInflater.from(context).inflate(R.layout.notification_toolbar_tab, tabContainer, false);
        if (info != null) {
            ((TextView) tab.findViewById(R.id.tab_text)).setText(info.title);
            ((ImageView) tab.findViewById(R.id.tab_icon)).setImageBitmap(info.iconBitmap);
        }
        // The child count before adding is this tab's index and also its page; the first tab opens
        // page 0.
        tab.setOnClickListener(new TabClickListener(pager, tabContainer.getChildCount()));
        // Only the tab matching the page shown when it is added starts selected.
        tab.setSelected(tabContainer.getChildCount() == pager.getCurrentItem());
        tabContainer.addView(tab);
        listIds.add(listId);
        positions.add(index);
    }

    /** Scrolls each slot's list to its current choice. */
    void restoreScrollPositions() {
        for (int i = 0; i < listIds.size(); i++) {
            // Lists are found by id from the root view; one not in the hierarchy is skipped.
            ListView list = (ListView) pager.getRootView().findViewById(listIds.get(i));
            if (list != null) {
                list.setSelection(positions.get(i));
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Deselects every other tab; with three tabs and position 1, only the middle one stays
        // selected.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setSelected(i == position);
        }
    }

    /** A tap on a tab turns the pager to its slot. */
    static class TabClickListener implements View.OnClickListener {
        final ViewPager pager;
        final int page;

        TabClickListener(ViewPager pager, int page) {
            this.pager = pager;
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            // true animates the scroll to the page.
            pager.setCurrentItem(page, true);
        }
    }
}
