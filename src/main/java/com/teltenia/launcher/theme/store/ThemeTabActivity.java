/*
 * Hosts the theme store as a two-page pager, with online themes at position 0 and installed themes
 * at position 1, and keeps a ThemeTab strip in step with the pager. onCreate builds both TabViews,
 * calls their onRestore, wires the pager and the strip, and registers receivers for package
 * changes, theme install and uninstall, test mode and color theme changes. The lifecycle callbacks
 * pass on to the views: onStart shows them and may refresh them, onStop hides them, and onDestroy
 * clears them and unregisters the receivers.
 */
package com.teltenia.launcher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.theme.store.config.ThemeConfigService;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.slidingmenu.AppPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import stats.tracking.events.ActivityTracker;
import stats.tracking.events.Analytics;

public class ThemeTabActivity extends Activity implements ViewPager.OnPageChangeListener{
    TabView onlineView;
    TabView installedView;
    private ArrayList tabViews = new ArrayList();
    public boolean isDarkMode = false;
    private ViewPager viewPager;
    private int currentPage;
    private ThemeTab indicator;
    private BroadcastReceiver packageReceiver;
    /**
     * Checked in onStart. When it is set, both views reload once and the flag is cleared.
     */
    boolean needsRefresh;
    /**
     * This class only ever sets isSmallScreen to true, so once a small display is seen the flag
     * stays true for the process.
     */
    public static boolean isSmallScreen = false;
    public static boolean isReloadNeeded = false;
    private BroadcastReceiver colorReceiver;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);

        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int densityDpi = dm.densityDpi;
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // Diagonal size in inches is the pixel diagonal divided by density. For 480x800 at 240
        // dpi, sqrt(230400 + 640000) is about 933 px, or about 3.89 inches, which is below the 4.1
        // limit. 1080x1920 at 480 dpi gives about 4.59 inches.
        float screenInch = (float) Math.sqrt(screenWidth*screenWidth + screenHeight*screenHeight)/ densityDpi;
        if(screenInch < 4.1f){
            isSmallScreen = true;
        }

        isDarkMode = LauncherPrefs.isThemeFirstShow(this);
        String wallpaperPath = LauncherPrefs.getThemePackageName(this);
        onlineView = new ThemeOnlineView(this);
        // onRestore must run before onShow, which onStart calls, because it binds the grid and its
        // click listener.
        onlineView.onRestore(savedInstanceState);
        installedView = new ThemeInstalledView(this);
        installedView.setTitle(wallpaperPath);
        installedView.onRestore(savedInstanceState);

        indicator = (ThemeTab) findViewById(R.id.indicator_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpage);

        
        tabViews.add(onlineView);
        // Tab ids and adding order match the page positions in tabViews, so selectTab(position)
        // highlights the matching tab.
        indicator.addTab(0, getString(R.string.theme_online_tab_name), new FirstTabClickListener(this));
        tabViews.add(installedView);
        indicator.addTab(1, getString(R.string.theme_installed_tab_name), new SecondTabClickListener(this));

        currentPage = 0;
        viewPager.setAdapter(new AppPagerAdapter(tabViews));
        viewPager.setCurrentItem(currentPage);
        indicator.selectTab(currentPage);
        viewPager.addOnPageChangeListener(this);
        
        packageReceiver = new ThemeTabReceiver(this);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageFilter.addDataScheme("package");
        // One receiver instance is registered under four separate filters. The single
        // unregisterReceiver call in onDestroy removes all of them.
        registerReceiver(packageReceiver, packageFilter);

        IntentFilter uninstallThemeFilter = new IntentFilter(ThemeOnlineView.UNINSTALLED_THEME_ACTION);//unistall Theme
        registerReceiver(packageReceiver, uninstallThemeFilter);

        IntentFilter installThemeFilter = new IntentFilter(ThemeInstalledView.installedThemeAction);//install theme
        registerReceiver(packageReceiver,installThemeFilter);
        
        IntentFilter testFilter = new IntentFilter(ThemeOnlineView.TEST_MODE_ACTION);//test Mode
        registerReceiver(packageReceiver, testFilter);
        
        colorReceiver = new ColorThemeReceiver(this);
        IntentFilter colorFilter = new IntentFilter("com.teltenia.launcher.ACTION_COLOR_THEME_SETTING");
        registerReceiver(colorReceiver, colorFilter);
        
        ThemeConfigService.startConfigService(this);
        // Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false,
        // so the overflow menu button appears even on devices with a hardware menu key. If the
        // field is missing, the exception is only printed.
        try{
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
             }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        //track new entry
        Analytics.logEvent(getApplicationContext(),"ThemeStore", "themeStoreOnCreate");
        Intent intent = new Intent("com.teltenia.launcher.ACTION_UPDATA_DRAWER_SOFT");
        this.sendBroadcast(intent);

    }

    /**
     * Called from onPageSelected. currentPage is updated before setCurrentItem, so a re-entrant
     * call for the same page stops at the check. The installed view's onShow runs on every request
     * for page 1, even when that page was already current.
     */
    protected void selectPage(int page) {
        if (this.currentPage != page) {
            if (viewPager != null) {
                this.currentPage = page;
                viewPager.setCurrentItem(this.currentPage);
                indicator.selectTab(this.currentPage);
            }
        }
        if (page == 1 && installedView != null) {
            installedView.onShow();
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.theme_store_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (installedView != null) {
            // onLoad on each view clears its list and releases its adapter.
            installedView.onLoad();
        }
        
        if (onlineView != null) {
            onlineView.onLoad();
        }
        
        unregisterReceiver(packageReceiver);
        
        unregisterReceiver(colorReceiver);
        
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search_more_themes_item) {
            // Opens a Play Store search for icon packs.
            AppLaunchUtils.searchGooglePlay(this,"icon pack");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
        // onShow loads the online grid only the first time, so later starts do no loading here.
        if(onlineView != null){
            onlineView.onShow();
        }

        // Both views reload from the regular config, never the test one, and only once per set
        // flag.
        if (needsRefresh) {
            onlineView.refresh(false);
            installedView.refresh(false);
            needsRefresh = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (installedView != null) {
            installedView.onHide();
        }
        
        if (onlineView != null) {
            onlineView.onHide();
        }
    }
}
