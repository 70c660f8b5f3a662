package com.teltenia.launcher.gesture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages are views (lists, or layouts holding one) already inside the pager, found by id; nothing is inflated or added here.
 */
class TabPagerAdapter extends PagerAdapter {
    final TabBar owner;

    TabPagerAdapter(TabBar owner) {
        this.owner = owner;
    }

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

    @Override
    public int getCount() {
        return this.owner.tabPageIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns null when no view has that id; a page that is a list has its adapter refreshed
        // each time the page is instantiated.
        View page = this.owner.pager.findViewById((Integer) this.owner.tabPageIds.get(position));
        if (page instanceof ListView && ((ListView) page).getAdapter() != null) {
            BaseAdapter adapter = (BaseAdapter) ((ListView) page).getAdapter();
            adapter.notifyDataSetChanged();
        }

        return page;
    }

}
