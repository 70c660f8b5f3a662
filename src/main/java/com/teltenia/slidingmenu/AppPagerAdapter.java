/*
 * Pages a fixed list of ready-made views in a ViewPager. Each page's key object is the view
 * itself: instantiateItem adds the view at that position to the pager and returns it, destroyItem
 * removes it again, so isViewFromObject is a plain identity test. No pager state is saved or
 * restored.
 */
package com.teltenia.slidingmenu;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class AppPagerAdapter extends PagerAdapter
{

	List views;

	/**
	 * Keeps the caller's list itself rather than a copy, so getCount follows that list's current
	 * size.
	 */
	public AppPagerAdapter(ArrayList paramList)
	{
		this.views = new ArrayList();
		this.views = paramList;
	}

	@Override
	public int getCount()
	{
		return this.views.size();
	}

	@Override
	public Object instantiateItem(View paramView, int paramInt)
	{
		((ViewPager)paramView).addView((View)this.views.get(paramInt));
		return this.views.get(paramInt);
	}

	@Override
	public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
	{
	}

	@Override
	public void finishUpdate(View paramView)
	{
	}

	@Override
	public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
	{
		((ViewPager)paramViewGroup).removeView((View)this.views.get(paramInt));
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject)
	{
		return paramView == paramObject;
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}
}
