/*
 * Keeps the page dots under a pager in step with the selected page: on each selection it gives the
 * dot at the same position the current drawable and every other dot the default one, reading the
 * dots straight from its owner's indicator panel.
 */
package com.teltenia.launcher.config;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.coom.R;

class IndicatorPageListener implements ViewPager.OnPageChangeListener{
  final PremiumPreview owner;

    IndicatorPageListener(PremiumPreview premiumpreview)
    {
        owner = premiumpreview;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i)
    {
        // Expects one ImageView child per page, in page order; any other kind of child would fail
        // the cast below.
        for(int j = 0; j < owner.indicatorPanel.getChildCount(); j++)
        {
            ImageView imageview = (ImageView)owner.indicatorPanel.getChildAt(j);
            if(j == i)
                imageview.setImageResource(R.drawable.ic_pageindicator_userguide_current);
            else
                imageview.setImageResource(R.drawable.ic_pageindicator_userguide_default);
        }

    }
}
