/*
 * Builds a swipeable guide of four fixed pages with a row of dot indicators beneath it. Setup runs
 * once from either constructor: inflate the layout into this view, create the pages, add one dot
 * per page, hand the page list to a pager adapter, jump to the starting page, then attach an
 * indicator listener that reads this view's dot panel.
 */
package com.teltenia.launcher.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

public class PremiumPreview extends LinearLayout {
    private ViewPager viewPager;
    /**
     * Package-visible so IndicatorPageListener can walk its dots; after init it holds exactly one
     * ImageView per page.
     */
    LinearLayout indicatorPanel;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList pages;
    /**
     * Page shown first; it stays 0 when the view is built from XML.
     */
    private int initialPage = 0;

    private void init() {
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }
        View rootView = inflater.inflate(R.layout.premium_preview, this, true);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpage);
        indicatorPanel = (LinearLayout) rootView.findViewById(R.id.indicator_panel);
        TextView textView = (TextView) rootView.findViewById(R.id.feature_introduce);
        if (pages == null) {
            pages = new ArrayList();
        } else {
            pages.clear();
        }
        PremiumPreviewItem item = new PremiumPreviewItem(context,0);
        pages.add(item);
        PremiumPreviewItem item1 = new PremiumPreviewItem(context,1);
        pages.add(item1);
        PremiumPreviewItem item2 = new PremiumPreviewItem(context,2);
        pages.add(item2);
        PremiumPreviewItem item3 = new PremiumPreviewItem(context,3);
        pages.add(item3);
        for (int i = 0; i < pages.size(); i++) {
            ImageView imageview = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Equal left and right margins space the dots apart; each dot starts without an image
            // until onPageSelected assigns one.
            params.rightMargin=getResources().getDimensionPixelSize(R.dimen.apps_customize_page_indicator_margin);
            params.leftMargin=getResources().getDimensionPixelSize(R.dimen.apps_customize_page_indicator_margin);
            indicatorPanel.addView(imageview, params);
        }
        viewPager.setAdapter(new PreviewPagerAdapter(pages));
        viewPager.setCurrentItem(initialPage);
        IndicatorPageListener indicatorListener = new IndicatorPageListener(this);
        viewPager.addOnPageChangeListener(indicatorListener);
        // The listener is attached after setCurrentItem, so it gets no callback for the starting
        // page; calling it directly paints the first dot state. With initialPage 2, the third dot
        // gets the current drawable and the other three the default one.
        indicatorListener.onPageSelected(initialPage);
    }


    public PremiumPreview(Context context, int index) {
        super(context);
        this.context = context;
        this.initialPage=index;
        init();
    }

    public PremiumPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
}
