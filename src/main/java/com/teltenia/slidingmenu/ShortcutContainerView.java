/*
 * Inflates its layout, builds one quick-settings panel with the given handler and shows it as the
 * only page of a ViewPager. The page-change listener and the indicator's click listener both hold
 * this container for page state. onShow unregisters the panel's receivers once and then drops the
 * panel.
 */
package com.teltenia.slidingmenu;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

/**
 * Sidebar row of quick settings (wifi, data, ringer, brightness, airplane) in a pager; the
 * indicator shows and toggles the page.
 */
public class ShortcutContainerView extends BaseContainer {
    ViewPager viewPager;
    private QuickSettingsPanel quickSettings;

    public ShortcutContainerView(Context context, Handler handler) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sliding_bar_shortcut_container, this);
        viewPager = (ViewPager) findViewById(R.id.shortcut_viewpager);
        View indicator = findViewById(R.id.shortcut_page_indicator);
        quickSettings = new QuickSettingsPanel(context, handler);
        ArrayList pages = new ArrayList();
        pages.add(quickSettings);
        viewPager.setAdapter(new AppPagerAdapter(pages));
        viewPager.addOnPageChangeListener(new SidebarPageIndicatorListener(this, indicator));
        indicator.setOnClickListener(new ShortcutPageToggleListener(this));
    }

    /** The sidebar calls onShow on teardown: the panel's receivers and observer are released. */
    @Override
    public void onShow() {
        // The null check makes later calls do nothing, since the panel is dropped after its first
        // release.
        if (quickSettings != null) {
            quickSettings.unregisterReceivers();
            quickSettings = null;
        }
    }
}
