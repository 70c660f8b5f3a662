/*
 * Builds one dot ImageView per page inside the given container and keeps the dot of the selected
 * page highlighted. The constructor adds the dots with the first one selected. onPageSelected then
 * repaints every dot on each page change, so exactly one dot shows the selected drawable.
 */
package com.teltenia.prime;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.List;

public class DotPageChangeListener implements ViewPager.OnPageChangeListener {
    private int selectedDotRes;
    private int normalDotRes;
    private int dotCount;
    /**
     * Raw list holding the dot ImageViews in page order; they are cast back when repainted.
     */
    private List dotViews;

    public DotPageChangeListener(Context context, LinearLayout dotContainer, int dotCount) {
        this.dotCount = dotCount;
        dotViews = new ArrayList();

        selectedDotRes = R.drawable.prime_dot_select;
        normalDotRes = R.drawable.prime_dot_normal;
        for (int dotIndex = 0; dotIndex < this.dotCount; dotIndex++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Layout margins are in pixels, so each dot gets 10 px of space on either side.
            params.leftMargin = 10;
            params.rightMargin = 10;
            dot.setBackgroundResource(dotIndex == 0 ? selectedDotRes : normalDotRes);
            dotContainer.addView(dot, params);
            dotViews.add(dot);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps positions beyond the dot count back into range; for example, with 9
        // dots, position 10 highlights dot 1. A dotCount of 0 makes the loop run zero times, so
        // the modulo is never evaluated.
        for (int index = 0; index < dotCount; index++) {
            ((ImageView) dotViews.get(index)).setBackgroundResource(position % dotCount == index
                    ? selectedDotRes : normalDotRes);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
