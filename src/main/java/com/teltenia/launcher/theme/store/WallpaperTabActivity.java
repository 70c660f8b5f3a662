/*
 * Activity that pages between the online and local wallpaper tabs, keeping a tab indicator and a
 * view pager on the same index. It creates both views, lets each restore itself, and then forwards
 * lifecycle events: onStart shows them, onStop hides them, onDestroy calls onLoad to release them,
 * and every activity result goes to both. The online tab is index 0 and the local tab index 1 in
 * tabViews, the indicator and the pager alike.
 */
package com.teltenia.launcher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.config.PreviewPagerAdapter;
import com.teltenia.launcher.theme.store.config.WpaperConfigService;
import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;

import java.util.ArrayList;
import stats.tracking.events.ActivityTracker;

/**
 * <b>描述: </b>在线与本地壁纸<br>
 */
public class WallpaperTabActivity extends Activity implements ViewPager.OnPageChangeListener {

    private ThemeTab tabIndicator;
    private ViewPager viewPager;
    private TabView localTab;
    private TabView onlineTab;
    private ArrayList tabViews;
    private int currentPage;
    private boolean pendingRefresh;

    public WallpaperTabActivity() {
        this.tabViews = new ArrayList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the views are built and restored, since the local view lists thumbnail files
        // in onRestore.
        WallpaperFiles.ensureDirs();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_wallpaper_activity);
        onlineTab = new WallpaperOnLineView(this);
        onlineTab.onRestore(savedInstanceState);
        localTab = new WallpaperLocalView(this);
        localTab.onRestore(savedInstanceState);
        tabIndicator = (ThemeTab) findViewById(R.id.indicator_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        // The order of tabViews must match the indicator indexes, because the pager is built from
        // this list.
        tabViews.add(this.onlineTab);
        tabIndicator.addTab(0, getString(R.string.play_wallpaper_tab_online), new ThemeTabClickListener(this));
        tabViews.add(this.localTab);
        tabIndicator.addTab(1, getString(R.string.play_wallpaper_tab_local), new WallpaperTabClickListener(this));
        currentPage = 0;
        viewPager.setAdapter(new PreviewPagerAdapter(tabViews));
        viewPager.setCurrentItem(this.currentPage);
        tabIndicator.selectTab(this.currentPage);
        viewPager.addOnPageChangeListener(this);
        WpaperConfigService.start(this);
    }

    protected void selectPage(int i) {
        ViewPager viewPager;
        // Updating currentPage before setCurrentItem means an onPageSelected call that follows
        // sees the same index and stops, so the pager and the indicator do not call each other in
        // a loop.
        if (this.currentPage != i && (viewPager = this.viewPager) != null) {
            this.currentPage = i;
            viewPager.setCurrentItem(this.currentPage);
            this.tabIndicator.selectTab(this.currentPage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both tabs receive every result; the local tab finishes this activity when the result
        // carries order finish.
        onlineTab.onResult(requestCode, resultCode, data);
        localTab.onResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.localTab != null) {
            // onLoad is the teardown step here: it unregisters the local receiver and recycles the
            // online adapter.
            this.localTab.onLoad();
        }
        if (this.onlineTab != null) {
            this.onlineTab.onLoad();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.localTab != null) {
            this.localTab.onShow();
        }
        if (this.onlineTab != null) {
            this.onlineTab.onShow();
        }
        // A pending refresh reloads both tabs once after they are shown, then clears the flag.
        if (this.pendingRefresh) {
            this.onlineTab.refresh(false);
            this.localTab.refresh(false);
            this.pendingRefresh = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.localTab != null) {
            this.localTab.onHide();
        }
        if (this.onlineTab != null) {
            this.onlineTab.onHide();
        }
    }
}
