/*
 * Serves a fixed list of already-built page views to a ViewPager, so each item object is the page
 * view itself.
 */
package com.teltenia.launcher.config;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {
List pages;

    public PreviewPagerAdapter(ArrayList pages) {
        this.pages = new ArrayList();
        // Keeps the caller's list itself, so the adapter and PremiumPreview share one page list.
        this.pages = pages;

    }


    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(View view, int i) {
        ((ViewPager)view).addView((View)pages.get(i));
        return pages.get(i);
    }

    @Override
    public void finishUpdate(View view) {

    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        ((ViewPager)viewgroup).removeView((View)pages.get(i));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // An identity check is enough because instantiateItem returns the very view it added.
        return view==obj;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is saved across recreation.
        return null;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }
}
