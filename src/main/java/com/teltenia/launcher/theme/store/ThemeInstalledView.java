/*
 * Builds and shows the grid of themes that can be applied: a color-theme row at index 0, built-in
 * launcher themes chosen by the theme-tab type preference, themes found through five
 * package-manager intent queries, then downloaded themes from the theme config whose folders
 * exist. loadThemeList fills the shared themes list and positionByPackage, which maps each package
 * to its row, and onShow hands the list to a new ThemeListAdapter for the grid. Clicking a row
 * opens an options dialog. applyTheme moves the selected flag, broadcasts the apply intent, loads
 * a wallpaper if one is on disk and stores folder-preview and theme preferences. onRestore must
 * run before clicks or applying, since it wires the grid listener and creates the handler and the
 * map.
 */
package com.teltenia.launcher.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.OptionsDialog;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.theme.ColorThemeConfigActivity;
import com.teltenia.launcher.theme.store.config.ThemeConfigService;
import com.teltenia.launcher.theme.store.model.ThemeWallpaperInfo;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.LauncherFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stats.tracking.events.Analytics;
import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeInstalledView extends TabView implements AdapterView.OnItemClickListener {

    /**
     * Starts true. onShow rebuilds the list only while it is set, and both onShow and onLoad clear
     * it.
     */
    private boolean needsReload = true;

    Handler handler;
    Context context;
    /**
     * Rows of the grid in display order, each a ThemeWallpaperInfo. loadThemeList clears and
     * refills this list in place rather than replacing it.
     */
    List themes;
    /**
     * Package of the applied theme, set by setTitle and changed by applyTheme. Rows whose url
     * equals it are marked selected.
     */
    String currentPackage;
    /**
     * Maps a theme package (the item's url) to its index in themes, so applyTheme can find and
     * clear the previously selected row.
     */
    HashMap positionByPackage;

    private GridView gridView;
    private ThemeListAdapter adapter;
    /**
     * When true, applyWallpaperFromPackage still finds the wallpaper but does not set it, and
     * returns false.
     */
    boolean skipWallpaper = false;
    /**
     * Shown while a theme is being applied; refreshViews dismisses it.
     */
    private ProgressDialog progressDialog;

	public static String installedThemeAction = "note9_launcheraction_installed_theme";
	
    /**
     * Reads the theme package's string resource named theme_wallpaper and treats its value as the
     * name of a drawable in the same package, which is then set as wallpaper. Returns true only
     * when the wallpaper was set. A missing string, a missing drawable, skipWallpaper or any
     * exception, such as the package not being installed, gives false.
     */
    protected boolean applyWallpaperFromPackage(String themePackage) {
        try {
            Context themeContext =
                context.createPackageContext(themePackage, Context.CONTEXT_IGNORE_SECURITY);
            Resources themeResources = themeContext.getResources();
            // getIdentifier returns 0 when no such resource exists, so only positive ids go on.
            int wallpaperDefinition = themeResources.getIdentifier("theme_wallpaper", "string", themePackage);
            if (wallpaperDefinition > 0) {
                String wallpaperString = themeResources.getString(wallpaperDefinition);
                int wallpaperId = themeResources.getIdentifier(wallpaperString, "drawable", themePackage);
                if (wallpaperId > 0 && !skipWallpaper) {
                    AppLaunchUtils.setWallpaperFromResource(LauncherApplication.getAppContext(), themeResources, wallpaperId);
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Ends the applying state: dismisses any progress dialog and lets the adapter redraw with the
     * changed selected flags.
     */
    final void refreshViews() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends one row per resolved activity, keyed by its package name. A package already in
     * themes is skipped, whether it came from a built-in, an earlier query or an earlier activity
     * of the same package, so the first occurrence keeps its row.
     */
    private void addResolvedThemes(PackageManager manager, List<ResolveInfo> resolveInfo) {
        for (int i = 0; i < resolveInfo.size(); i++) {
            ResolveInfo info = resolveInfo.get(i);
            ThemeWallpaperInfo item = new ThemeWallpaperInfo();
            item.url = info.activityInfo.packageName;
            item.name = info.activityInfo.loadLabel(manager).toString();
            item.selected = isCurrentTheme(item.url);
            // Numbered by the index the item takes when it is added to themes.
            item.version = themes.size();
            
            boolean packageExists = false;
            for (Object theme : themes) {
                ThemeWallpaperInfo existingInfo = (ThemeWallpaperInfo) theme;
                if (TextUtils.equals(existingInfo.url, item.url)) {
                    packageExists = true;
                }
            }
            // For example, with seven rows already listed a new package gets version 7 and is
            // mapped to 7. A duplicate still gets a number but is neither added nor mapped.
            if (!packageExists) {
                themes.add(item);
                positionByPackage.put(item.url, item.version);
            }
        }
    }

    @Override
    protected void onShow() {
        // The list is rebuilt, the old adapter released and a new one set only while needsReload
        // is set. Once it is false, later calls leave the list and the adapter as they are.
        if (needsReload) {
        	loadThemeList(false); 
            if (adapter != null) {
                adapter.release();
            }
            adapter = new ThemeListAdapter(context, themes);
            gridView.setAdapter(adapter);
            needsReload = false;
        }
        Activity activity = (Activity) context;
    }

    /**
     * Row 0 is the color-theme entry and opens its configuration screen directly. Any other row
     * inside the list opens an options dialog. Positions past the end do nothing, but every click
     * is still logged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (position == 0) {
            ColorThemeConfigActivity.start(this.context);
        } else if (themes.size() - 1 >= position) {
            OptionsDialog dialog = new OptionsDialog(context);
            final String themeName = ((ThemeWallpaperInfo) themes.get(position)).url;
            final String themeAppName = ((ThemeWallpaperInfo) themes.get(position)).name;
            final ListView listview = new ListView(context);
            List list = new ArrayList();
            list.add(context.getString(R.string.theme_apply));
            // Uninstall is offered only for rows whose package is not the launcher itself and
            // whose installed flag is set. The second check removes the string if it was added and
            // does nothing otherwise.
            if(!TextUtils.equals(context.getPackageName(), themeName)){
            	list.add(context.getString(R.string.theme_uninstall));
            }
            if(!((ThemeWallpaperInfo) themes.get(position)).installed){
            	list.remove(context.getString(R.string.theme_uninstall));
            }
            listview.setAdapter(new ChoiceListAdapter(context, list));
            dialog.setContent(listview);
            listview.getLayoutParams().width = (int)getResources().getDimension(R.dimen.theme_install_choose_list_wigth);
            listview.setOnItemClickListener(new ThemeItemClickListener(this, position, themeAppName, themeName, dialog));
            dialog.show();
        }
        Analytics.logEvent(this.context, "ThemeStore", "installedTab_clickPosition: " + position);
    }

    /**
     * Out-of-range positions and the row already selected return at once, with no dialog. Rows
     * flagged installed are applied right here. Other rows are handed to ApplyThemeRunnable on the
     * handler after 100 ms, with the progress dialog already showing.
     */
    public void applyTheme(int position) {
        if (themes.size() - 1 < position) {
            return;
        }

        ThemeWallpaperInfo selectedItem = (ThemeWallpaperInfo) themes.get(position);

        // if this theme is already applied
        if (selectedItem.selected) {
            return;
        }

        // Shown before either path is taken. On the installed path, refreshViews dismisses it
        // directly only when no wallpaper file exists.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(this.context.getString(R.string.applying_theme));
        progressDialog.show();

        // if the theme is installed, simply apply it
        if (selectedItem.installed) {
            // Looks up the row of the previously applied package. If that package has no entry in
            // the map, such as a package that was never listed, row 1 is cleared instead.
            int oldPostion = positionByPackage.get(currentPackage) == null ? 1 : (Integer) positionByPackage.get(currentPackage);
            ((ThemeWallpaperInfo) themes.get(oldPostion)).selected = false;

            currentPackage = selectedItem.url;
            selectedItem.selected = true;

            // The extras carry the display name twice, as file name and as theme name, and the
            // package in EXTRA_THEME_PKG.
            String themePkg = selectedItem.name;
            Intent intent = new Intent("com.teltenia.launcher.ACTION_APPLY_THEME");
            intent.putExtra("EXTRA_THEME_FILE_NAME", themePkg);
            intent.putExtra("EXTRA_THEME_PKG", selectedItem.url);
            intent.putExtra("EXTRA_THEME_NAME", selectedItem.name);
            this.context.sendBroadcast(intent);

            String fileName = selectedItem.name;
            // The path is themePlayDirectory, then the display name with spaces removed, then
            // /wallpaper.jpg. For example, a theme named "Ocean Blue" looks for themePlayDirectory
            // + "OceanBlue/wallpaper.jpg", the same folder that loadThemeList checks before
            // listing a configured theme.
            String wallpaperName = LauncherPrefs.themePlayDirectory + fileName.replace(" ", "").trim() + "/" + "wallpaper.jpg";
            if (LauncherFiles.fileExists(wallpaperName)) {
                this.loadWallpaperAsync(wallpaperName);
            } else {
                refreshViews();
            }

            // Folder preview style and background of the built-in themes
            if (TextUtils.equals("com.teltenia.launcher.androidN_1", selectedItem.url)) {
                LauncherPrefs.setFolderPreviewStyle(context, "clip");
            } else if (TextUtils.equals("com.teltenia.launcher.androidS8.unity", selectedItem.url)
                    || TextUtils.equals("com.teltenia.launcher.androidS10", selectedItem.url)) {
                LauncherPrefs.setFolderPreviewStyle(context, "grid2");
                LauncherPrefs.setFolderPreviewBackground(context, "6");
            } else if (TextUtils.equals("com.teltenia.launcher.squre", selectedItem.url)) {
                LauncherPrefs.setFolderPreviewStyle(context, "grid3");
                LauncherPrefs.setFolderPreviewBackground(context, "2");
            } else if (TextUtils.equals("com.teltenia.launcher.rounded.squre", selectedItem.url)) {
                LauncherPrefs.setFolderPreviewStyle(context, "grid3");
                LauncherPrefs.setFolderPreviewBackground(context, "8");
            } else if (TextUtils.equals("native", selectedItem.url)) {
                LauncherPrefs.setFolderPreviewStyle(context, "grid2");
                LauncherPrefs.setFolderPreviewBackground(context, "2");
            } else if (TextUtils.equals("com.teltenia.launcher.androidL", selectedItem.url)) {
                // For androidL the folder style depends on build flags: isEmuiPackage or
                // isMiPackage gives grid3 with background 8, isCoomPackage gives grid2 with 6, and
                // isPixelPackage gives clip. With none of these flags, or for a package not named
                // in this chain, the folder preview preferences are left unchanged. Each clip
                // choice sets only the style and keeps the old background.
                if (FeatureFlags.isEmuiPackage || FeatureFlags.isMiPackage) {
                    LauncherPrefs.setFolderPreviewStyle(context, "grid3");
                    LauncherPrefs.setFolderPreviewBackground(context, "8");
                } else if (FeatureFlags.isCoomPackage) {
                    LauncherPrefs.setFolderPreviewStyle(context, "grid2");
                    LauncherPrefs.setFolderPreviewBackground(context, "6");
                } else if (FeatureFlags.isPixelPackage) {
                    LauncherPrefs.setFolderPreviewStyle(context, "clip");
                }
            }
            // The saved file name uses the same space-stripped form as the wallpaper folder, while
            // the app name keeps the display name.
            LauncherPrefs.setThemeFileName(this.context, fileName.replace(" ", "").trim());
            LauncherPrefs.setThemeAppName(this.context, selectedItem.name);
            LauncherPrefs.setThemePackageName(this.context, selectedItem.url);
            return;
        }
        // Rows not flagged installed are applied later by ApplyThemeRunnable, posted 100 ms ahead
        // on the handler created in onRestore.
        handler.postDelayed(new ApplyThemeRunnable(this, position), 100);
    }

    /**
     * Runs after a constructor has inflated the layout. It finds the grid, makes this view its
     * click listener, and creates the package map and the InstallHandler.
     */
    @Override
    protected void onRestore(Bundle savedInstance) {
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        positionByPackage = new HashMap();
        handler = new InstallHandler(this);
    }

    @Override
    public void refresh(boolean refresh) {
    	// forceSync picks the test config over the new config for the downloaded-theme list, as ThemeOnlineView does.
    	loadThemeList(refresh);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public ThemeInstalledView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public ThemeInstalledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public ThemeInstalledView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateLayout();
    }

    /**
     * Every constructor calls this to inflate theme_list_view attached to this view, so onRestore
     * can find grid_view among its children.
     */
    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.theme_list_view, this, true);
    }

    /**
     * Rebuilds themes and positionByPackage in four stages: the color-theme row, the built-in rows
     * for the tab type, the package-manager themes and the configured downloaded themes. forceSync
     * reads the test config instead of the new config. Each map value is the index at which a row
     * for that package was added.
     */
    private void loadThemeList(boolean forceSync) {
    	// Cleared in place when it exists, so the same list object that onShow passed to the
    	// adapter is refilled instead of a new one being made.
    	if (themes != null) {
            themes.clear();
        } else {
            themes = new ArrayList<ThemeWallpaperInfo>();
        }
    	if (positionByPackage == null) {
            positionByPackage = new HashMap();
        } else {
            positionByPackage.clear();
        }

        //自定义样式
        ThemeWallpaperInfo theme = new ThemeWallpaperInfo();
        // The color-theme row always takes index 0. onItemClick treats that index as the entry for
        // the color configuration screen, not as a theme to apply.
        theme.name = context.getString(R.string.android_color_theme);
        theme.url = "com.teltenia.launcher.colortheme";
        theme.selected = isCurrentTheme(theme.url);
        theme.version = 0;
        themes.add(theme);
        positionByPackage.put(theme.url, 0);
        // Tab types 0, 1 and 3 list androidL, N, native, S10, square and, except when
        // isEmuiPackage is set, rounded square at fixed indexes 1 to 6. Type 2 lists S8, S8 unity,
        // N, native, square and rounded square at indexes 1 to 6 taken from the list size. Any
        // other value adds no built-in rows.
        int nc = LauncherPrefs.getThemeTabInitType(context);
        Log.e("kk_ThemeInstalledView", "themeTabStyle = " + nc);
        switch (nc) {
        case 0:
        case 1:
        case 3:
        		//安卓L 主题
        		theme = new ThemeWallpaperInfo();
                theme.name = String.format(context.getString(R.string.android_l_theme), "Note9");
                theme.url = "com.teltenia.launcher.androidL";
                theme.selected = isCurrentTheme(theme.url);
                theme.version = 1;
                themes.add(theme);
                positionByPackage.put(theme.url, theme.version);

                //安卓N 主题
                theme = new ThemeWallpaperInfo();
                theme.name = context.getString(R.string.android_n_theme);
                theme.url = "com.teltenia.launcher.androidN_1";
                theme.selected = isCurrentTheme(theme.url);
                theme.version = 2;
                themes.add(theme);
                positionByPackage.put(theme.url, theme.version);
                
                //原生
                theme = new ThemeWallpaperInfo();
                theme.name = context.getString(R.string.native_theme);
                theme.url = "native";
                theme.selected = isCurrentTheme(theme.url);
                theme.version = 3;
                themes.add(theme);
                positionByPackage.put(theme.url, theme.version);
                
                //S10
                theme = new ThemeWallpaperInfo();
                theme.name = context.getString(R.string.android_S10_theme);
                theme.url = "com.teltenia.launcher.androidS10";
                theme.selected = isCurrentTheme(theme.url);
                theme.version = 4;
                themes.add(theme);
                positionByPackage.put(theme.url, theme.version);

                //方形主题
                theme = new ThemeWallpaperInfo();
                theme.name = context.getString(R.string.android_square_theme);
                theme.url = "com.teltenia.launcher.squre";
                theme.selected = isCurrentTheme(theme.url);
                theme.version = 5;
                themes.add(theme);
                positionByPackage.put(theme.url, theme.version);

                if(!FeatureFlags.isEmuiPackage){
                	//圆角方形主题
                    theme = new ThemeWallpaperInfo();
                    theme.name = context.getString(R.string.android_rounded_square);
                    theme.url = "com.teltenia.launcher.rounded.squre";
                    theme.selected = isCurrentTheme(theme.url);
                    theme.version = 6;
                    themes.add(theme);
                    positionByPackage.put(theme.url, theme.version);
                }
        	break;
        case 2:
                theme = new ThemeWallpaperInfo();
                theme.name = String.format(context.getString(R.string.android_S8_theme), "Note9");
                theme.url = "com.teltenia.launcher.androidS8";
                theme.selected = isCurrentTheme(theme.url);
                theme.version = themes.size();
                themes.add(theme);
                positionByPackage.put(theme.url, theme.version);
                
                //安卓S8 Unity 主题
                theme = new ThemeWallpaperInfo();
                theme.name = String.format(context.getString(R.string.android_S8_theme_unity), "Note9");
                theme.url = "com.teltenia.launcher.androidS8.unity";
                theme.selected = isCurrentTheme(theme.url);
                theme.version = themes.size();
                themes.add(theme);
                positionByPackage.put(theme.url, theme.version);
                
                //安卓N 主题
                theme = new ThemeWallpaperInfo();
                theme.name = context.getString(R.string.android_n_theme);
                theme.url = "com.teltenia.launcher.androidN_1";
                theme.selected = isCurrentTheme(theme.url);
                theme.version = themes.size();
                themes.add(theme);
                positionByPackage.put(theme.url, theme.version);
                
                //原生
                theme = new ThemeWallpaperInfo();
                theme.name = context.getString(R.string.native_theme);
                theme.url = "native";
                theme.selected = isCurrentTheme(theme.url);
                theme.version = themes.size();
                themes.add(theme);
                positionByPackage.put(theme.url, theme.version);

                //方形主题
                theme = new ThemeWallpaperInfo();
                theme.name = context.getString(R.string.android_square_theme);
                theme.url = "com.teltenia.launcher.squre";
                theme.selected = isCurrentTheme(theme.url);
                theme.version = themes.size();
                themes.add(theme);
                positionByPackage.put(theme.url, theme.version);

                //圆角方形主题
                theme = new ThemeWallpaperInfo();
                theme.name = context.getString(R.string.android_rounded_square);
                theme.url = "com.teltenia.launcher.rounded.squre";
                theme.selected = isCurrentTheme(theme.url);
                theme.version = themes.size();
                themes.add(theme);
                positionByPackage.put(theme.url, theme.version);
        	break;
        }
        
        // Each query's results go through addResolvedThemes in this order, so a package that
        // answers several of these intents keeps the row from its first match. An exception or
        // OutOfMemoryError is only logged to analytics; the rows added so far stay and loading
        // goes on with the config themes.
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfo = pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
            addResolvedThemes(pm, resolveInfo);
            resolveInfo = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
            addResolvedThemes(pm, resolveInfo);
            resolveInfo = pm.queryIntentActivities(new Intent("com.teltenia.launcher.themes"), 0);
            addResolvedThemes(pm, resolveInfo);
            
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("com.fede.launcher.THEME_ICONPACK");
            resolveInfo = pm.queryIntentActivities(intent, 0);
            addResolvedThemes(pm, resolveInfo);
            Intent adwIntent = new Intent("android.intent.action.MAIN");
            adwIntent.addCategory("com.anddoes.launcher.THEME");
            resolveInfo = pm.queryIntentActivities(adwIntent, 0);
            addResolvedThemes(pm, resolveInfo);
        } catch (Exception e) {
            Analytics.logEvent(this.context, "ThemeStore", "ex_initThemeData");
        } catch (OutOfMemoryError e2) {
            Analytics.logEvent(this.context, "ThemeStore", "oom_initThemeData");
        }

        // A failed read leaves ret null, which skips the configured themes entirely while the
        // earlier rows stay.
        String ret = null;
        try {
            if (forceSync) {
                ret = ThemeConfigService.readTestConfig();
            } else {
                ret = ThemeConfigService.readNewConfig();
            }
        } catch (Exception ex) {}
        if(null != ret){
	        List themesUnsort = new ArrayList();
	        try {
	            JSONObject jSONObject = new JSONObject(ret);
	            JSONArray array = jSONObject.getJSONArray("themes");
	            // Each config entry maps package_name to url and the Chinese or English theme
	            // name, chosen by UI language, to name. It also maps theme_preview to description,
	            // new_hot_tag to status and apk_url to previewPath. author holds the local theme
	            // directory that the folder check below joins with the name.
	            for (int i = 0; i < array.length(); i++) {
	                JSONObject object = array.getJSONObject(i);
	                ThemeWallpaperInfo item = new ThemeWallpaperInfo();
	                item.url = object.optString("package_name");
	                item.name = object.optString(AppLaunchUtils.isChineseLanguage() ? "theme_name_cn" : "theme_name_en");
	                item.author = LauncherPrefs.themePlayDirectory;
	                item.description = object.optString("theme_preview");
	                item.status = object.optInt("new_hot_tag");
	                item.previewPath = object.optString("apk_url");
	                // Flagged installed, so applyTheme takes its direct path for these rows and
	                // the options dialog can offer uninstall.
	                item.installed = true;
	                item.selected = isCurrentTheme(item.url);
	                String folderLocation = item.name.replace(" ", "").trim();
					// A configured theme is listed only if its folder (themePlayDirectory followed
					// by the name without spaces, as applyTheme uses) exists. Its last-modified
					// time is kept in size for the sort that follows.
					File fw_path=new File(item.author + folderLocation);
					if(fw_path.exists()){
						item.size = fw_path.lastModified();
	                    themesUnsort.add(item);
					}
	            }
	
	            //用主题包安装文件的最新修改时间 进行排序
	            Collections.sort(themesUnsort, new ThemeKeyComparator(this));
	            // Rows are appended only after the whole array has been read and sorted, so a JSON
	            // error while reading the array drops every configured theme. Each package is
	            // mapped to the index it gets, right after the package-manager rows.
	            for (int i  = 0; i < themesUnsort.size(); i++) {
	                positionByPackage.put(((ThemeWallpaperInfo) themesUnsort.get(i)).url, themes.size());
	                theme = (ThemeWallpaperInfo) themesUnsort.get(i);
	                themes.add(theme);
	            }
	            themesUnsort.clear();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
    }

    /**
     * Compares with the applied package at the time of the call, so rows built before setTitle or
     * applyTheme change currentPackage keep their old selected flags. TextUtils.equals also counts
     * two nulls as equal.
     */
    private boolean isCurrentTheme(String pkg) {
        return TextUtils.equals(pkg, currentPackage);
    }
    /**
     * Marks the list as not needing a rebuild, releases the adapter, and empties themes and the
     * map in place. The grid keeps the same adapter object.
     */
    @Override
    protected void onLoad() {
        needsReload = false;

        if (adapter != null) {
            adapter.release();
        }
        if (themes != null) {
            themes.clear();
        }
        if (positionByPackage != null) {
            positionByPackage.clear();
        }
    }

    /**
     * The title is taken as the applied theme's package, with null falling back to the launcher's
     * own package name. It affects only rows built after this call.
     */
    @Override
    public void setTitle(String title) {
        currentPackage = title;
        if (currentPackage == null) {
            currentPackage = this.context.getPackageName();
        }
    }

    /**
     * Runs WallpaperApplyTask2 with the file path on AsyncTask's shared thread pool rather than
     * the default serial executor, so applyTheme returns without waiting for it.
     */
    public void loadWallpaperAsync(String wallPaperUrl) {
        WallpaperApplyTask2 task = new WallpaperApplyTask2(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { wallPaperUrl });
    }

    @Override
    protected void onHide() {
        Activity activity = (Activity) context;
    }
}
