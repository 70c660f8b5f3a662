/*
 * Shows a grid of downloadable theme entries parsed from a JSON theme config, and opens a download
 * confirmation dialog when one is tapped. The hosting activity must call onRestore before onShow,
 * because onRestore looks up the grid that onShow fills. onShow builds the list and adapter once,
 * guarded by needsLoad. refresh later refills the same themes list and notifies the adapter, and
 * onLoad clears the list and releases the adapter when the host is torn down. Entries whose file
 * already exists in the theme directory are left out of the grid.
 */
package com.teltenia.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.theme.store.config.ThemeConfigService;
import com.teltenia.launcher.theme.store.model.ThemeWallpaperInfo;
import com.teltenia.launcher.theme.store.wallpaper.DownloadTask;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import stats.tracking.events.Analytics;

public class ThemeOnlineView extends TabView implements AdapterView.OnItemClickListener{
	private GridView gridView;
    private ThemeListAdapter adapter;
    /**
     * Raw list of ThemeWallpaperInfo entries. It is created on the first load and afterwards only
     * cleared and refilled, so the adapter built in onShow keeps receiving the same list object.
     */
    private List themes;
    /**
     * True until the first onShow builds the adapter. onLoad also sets it false, so a later onShow
     * does not load again after teardown.
     */
    private boolean needsLoad = true;
    /**
     * Counter written into each listed entry's version field. It is never reset here, so a reload
     * continues the numbering: three entries get 0, 1, 2, and after a refresh the next three get
     * 3, 4, 5.
     */
    private int themeIndex=0;

    
    
    Context context;
    /**
     * Broadcast action names; the activity registers its package receiver for both of them.
     */
    public static String UNINSTALLED_THEME_ACTION = "note9_launcheraction_uninstalled_theme";
    public static String TEST_MODE_ACTION = "action_test_mode";
    
    
    public ThemeOnlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateLayout();
    }

    public ThemeOnlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public ThemeOnlineView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }
    
    /**
     * Inflates the grid layout into this view. Every constructor calls it, so the children exist
     * before onRestore searches for them.
     */
    private void inflateLayout(){
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.theme_list_view, this, true);
    }
    
    @Override
    protected void onRestore(Bundle savedState) {
        // This must run before onShow, which calls setNumColumns and setAdapter on this grid.
        gridView = ((GridView) findViewById(R.id.grid_view));
        gridView.setOnItemClickListener(this);
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // position indexes the same list the adapter was given, so it maps straight to the tapped
        // entry.
        ThemeWallpaperInfo info = (ThemeWallpaperInfo) themes.get(position);
        if (!info.installed) {
            AppLaunchUtils.openGooglePlay(context, info.url);
        } else {
            // progress holds the config's prime_tag. When it is 1 and the prime prompt is shown,
            // or otherwise when the rate dialog is shown, the tap ends there.
            if ((info.progress == 1) && PrimeManager.showPrimeIfUsRegion((Activity)context)) {
            } else if (PrimeManager.showRateDialog((Activity) context)) {
            } else {
                // The dialog callback receives the entry's apk_url (kept in previewPath) and the
                // theme directory (kept in author), not a display name.
                String url = info.previewPath;
                String name = info.author;
                lib.dialogs.core.DialogBuilder builder = new lib.dialogs.core.DialogBuilder(context);
                builder.theme(lib.dialogs.core.Theme.LIGHT);
                builder.title(R.string.download_them_dialog_title);
                builder.content(R.string.download_theme_dialog_message);
                builder.positiveText(R.string.download);
                builder.negativeText(R.string.cancel);
                builder.callback(new ThemeDownloadCallback(this, url, name));
                builder.cancelable(true);
                builder.show();
            }
        }
        // Both events are logged for every tap, whichever branch ran above.
        Analytics.logEvent(context, "ThemeStore","goToPlayStore" );
        Analytics.logEvent(context, "ThemeStore","onLineTab_position: " +position);
    }

    /**
     * Downloads the theme apk in the background.
     */
    protected void downloadTheme(String url, String themeName) {
        // start download
        new DownloadTask(url, themeName, context)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Rebuilds themes from either the test config or the regular config; the two branches differ
     * only in which config is read. If reading fails, the exception is dropped and the list stays
     * empty. If parsing fails partway, the entries gathered so far are never copied in, so the
     * list also stays empty.
     */
    private void loadThemes(boolean isTest) {
        if (themes != null) {
            themes.clear();
        } else {
            themes = new ArrayList<>();
        }
        
        if (isTest) {
            String content = null;
            try {
                content = ThemeConfigService.readTestConfig();
            } catch (Exception e) {
            }
            if (content != null) {
                ArrayList infos = new ArrayList();
                try {
                    JSONArray array = new JSONObject(content).getJSONArray("themes");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        ThemeWallpaperInfo info = new ThemeWallpaperInfo();
                        info.url = item.optString("package_name");
                        // The title comes from theme_name_cn or theme_name_en, depending on
                        // whether the device language is Chinese.
                        info.name = item.optString(AppLaunchUtils.isChineseLanguage() ? "theme_name_cn" : "theme_name_en");
                        info.author = LauncherPrefs.themePlayDirectory;
                        info.description = item.optString("theme_preview");
                        info.status = item.optInt("new_hot_tag", 0);
                        info.progress = item.optInt("prime_tag", 0);
                        info.previewPath = item.optString("apk_url");
                        info.installed = true;
                        // Drops the first 19 characters of package_name to form the file name. A
                        // shorter package_name, including the empty string that optString returns
                        // for a missing key, throws here and leaves the list empty through the
                        // catch below.
                        String packageName = info.url.substring(19);
                        // An existing file in the theme directory marks a theme already present,
                        // so only entries without a file are listed.
                        File file = new File(info.author + packageName);
                        if (!file.exists()) {//uninstalled theme package add in the gridview 
                            info.version = themeIndex++;
                            infos.add(info);
                        }
                    }
                    Iterator iterator = infos.iterator();
                    while (iterator.hasNext()) {
                        ThemeWallpaperInfo info = (ThemeWallpaperInfo) iterator.next();
                        themes.add(info);
                    }
                    
                    // The list is shuffled after every entry is added, so grid order differs
                    // between loads while version keeps parse order.
                    Collections.shuffle(themes);//Randomize the list
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } else {
            String content = null;
            try {
                // Same parsing as the test branch, but reading the regular config.
                content = ThemeConfigService.readNewConfig();
            } catch (Exception e) {
            }
            if (content != null) {
                ArrayList infos = new ArrayList();
                try {
                    JSONArray array = new JSONObject(content).getJSONArray("themes");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        ThemeWallpaperInfo info = new ThemeWallpaperInfo();
                        
                        info.url = item.optString("package_name");
                        info.name = item.optString(AppLaunchUtils.isChineseLanguage() ? "theme_name_cn" : "theme_name_en");
                        info.author = LauncherPrefs.themePlayDirectory;
                        info.description = item.optString("theme_preview");
                        info.status = item.optInt("new_hot_tag", 0);
                        info.progress = item.optInt("prime_tag", 0);
                        info.previewPath = item.optString("apk_url");
                        info.installed = true;
                        String packageName = info.url.substring(19);
                        File file = new File(info.author + packageName);
                        if (!file.exists()) {//uninstalled theme package add in the gridview 
                            info.version = themeIndex++;
                            infos.add(info);
                        }
                    }
                    Iterator iterator = infos.iterator();
                    while (iterator.hasNext()) {
                        ThemeWallpaperInfo info = (ThemeWallpaperInfo) iterator.next();
                        themes.add(info);
                    }
                    Collections.shuffle(themes);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        
    }

    /*
     * Reloads the theme list, from the test config when testMode is set.
     */
    @Override
    public void refresh(boolean testMode) {
        // Refills the list in place. Before onShow has created an adapter there is nothing to
        // notify, and onShow loads on its own.
        loadThemes(testMode);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    protected void onHide() {
        Activity activity = (Activity) context;
    }

    @Override
    protected void onShow() {
        // Runs on the first show only: loads the regular config, releases any earlier adapter
        // before replacing it, and takes the column count from resources.
        if (needsLoad) {
            loadThemes(false);
            if (adapter != null) {
                adapter.release();
            }
            adapter = new ThemeListAdapter(context, themes);
            adapter.setOnline(true);
            gridView.setNumColumns(context.getResources().getInteger(R.integer.theme_grid_columns_online));
            gridView.setAdapter(adapter);
            needsLoad = false;
        }
        Activity activity = (Activity) context;
    }

    @Override
    protected void onLoad() {
        // Teardown clears the list and releases the adapter. Setting needsLoad false stops a later
        // onShow from reloading.
        needsLoad = false;
        if (themes != null) {
            themes.clear();
        }
        if (adapter != null) {
            adapter.release();
        }
    }

}
