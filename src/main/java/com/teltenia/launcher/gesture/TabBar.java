/*
 * Keeps a row of tab views in step with a ViewPager whose pages already exist in the pager and are
 * looked up by view id. addTab inflates a tab and records its index for TabClickListener. It also
 * appends the page id that TabPagerAdapter uses for that position. TabPageChangeListener updates
 * the selection when the page changes. The constructor installs the adapter and the page listener,
 * so it must run before addTab.
 */
package com.teltenia.launcher.gesture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabBar {
    private Context context;
    ViewGroup tabContainer;
    ViewPager pager;
    /**
     * Maps each tab view to its index, so a click can be turned into a pager position.
     */
    Map tabIndexMap = new HashMap();
    /**
     * Holds page view ids in tab order; its size is the pager's page count.
     */
    List tabPageIds = new ArrayList();
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    private PagerAdapter tabPagerAdapter = new TabPagerAdapter(this);

    public void addTab(int titleRes, int pageId) {
        String title = this.context.getString(titleRes);
        View tab = LayoutInflater.from(this.context).inflate(R.layout.tab, this.tabContainer, false);
        ((TextView)tab.findViewById(R.id.tab)).setText(title);
        tab.setOnClickListener(this.tabClickListener);
        // The index is the count before appending, so the tab and its page id share one position.
        // For example, the third tab gets index 2.
        int index = this.tabPageIds.size();
        // A tab added for the page that is already current starts out selected, because no
        // page-change event will arrive for it.
        tab.setSelected(this.pager.getCurrentItem() == index);
        this.tabIndexMap.put(tab, Integer.valueOf(index));
        this.tabContainer.addView(tab);
        this.tabPageIds.add(Integer.valueOf(pageId));
        // Notifying only after the id is appended lets the pager see the new count and instantiate
        // the page.
        this.tabPagerAdapter.notifyDataSetChanged();
    }

    public TabBar(Context context, ViewGroup tabContainer, ViewPager pager) {
        this.context = context;
        this.tabContainer = tabContainer;
        this.pager = pager;
        pager.setAdapter(this.tabPagerAdapter);
        pager.addOnPageChangeListener(new TabPageChangeListener(this));
    }
}
