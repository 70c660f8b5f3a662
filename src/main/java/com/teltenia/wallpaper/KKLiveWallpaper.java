/*
 * Activity that shows a grid of wallpaper entries and sends the user to Google Play when one is
 * tapped. onCreate stores the display density in ScreenDensity before attaching WallpaperAdapter,
 * because the adapter sizes its cells from that value. Clicks go through WallpaperClickListener to
 * applyWallpaper. getWallpaperItems builds WallpaperItem objects from three index-aligned arrays,
 * and pause and resume are reported to ActivityTracker.
 */
package com.teltenia.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.GridView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.ArrayList;
import java.util.List;

import stats.tracking.events.ActivityTracker;

public class KKLiveWallpaper extends Activity {

    /**
     * Index-aligned with wallpaperCodes and wallpaperTitles; getWallpaperItems loops over this
     * array's length, so the other two must be at least as long.
     */
    private static final int[] wallpaperIcons = new int[]{
        	R.drawable.editmode_wallpaper_sys_grid, R.drawable.editmode_wallpaper_sys_list,
            R.drawable.editmode_wallpaper_color, R.drawable.editmode_wallpaper_transparent};
    
    private static final int[] wallpaperCodes = new int[]{
    		48, 49, 50, 54};
    
	private static final int[] wallpaperTitles = new int[] {
			R.string.wallpaper_sys_grid, R.string.wallpaper_sys_list, 
			R.string.pref_desktop_kk_color_wallpaper_title,
			R.string.wallpaper_transparent
	};
	
	/**
	 * Read by WallpaperAdapter at the same position as wallpaperPreviews; since the grid count
	 * comes from wallpaperPreviews, only entries up to its length are ever shown.
	 */
	static final int[] wallpaperNames = new int[]{
		R.string.wallpaper_kitkat,
		R.string.wallpaper_blur,
		R.string.wallpaper_multi_pictures,
		R.string.wallpaper_parallax,
	};	
	
	/**
	 * Its length sets the grid's item count, so one entry here means one cell.
	 */
	static final int[] wallpaperPreviews = new int[]{
		R.drawable.editmode_wallpaper_sys_grid,
	};

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Must be set before setAdapter below, since getView multiplies its dp sizes by this
        // value; at density 2.0 a cell becomes 260 by 210 pixels.
        ScreenDensity.density = metrics.density;
        int densityDpi = metrics.densityDpi;
        GridView grid = (GridView) findViewById(R.id.kk_wallpaper_grid);
        grid.setAdapter(new WallpaperAdapter(this));
        grid.setOnItemClickListener(new WallpaperClickListener(this));
    }

    
   
	/**
	 * Returns a raw List of four WallpaperItem objects, entry i taking icon, title and code from
	 * index i of each array.
	 */
	public static List getWallpaperItems() {
		List wallpaperItems = new ArrayList();
		for (int i = 0; i < wallpaperIcons.length; ++i) {
			WallpaperItem item = new WallpaperItem();
			item.iconResId = wallpaperIcons[i];
			item.titleResId = wallpaperTitles[i];
			item.code = wallpaperCodes[i];
			wallpaperItems.add(item);
		}
		
		return wallpaperItems;
	}

	/**
	 * Reached from every handled grid click; finish closes this screen after Play is opened.
	 */
	final void applyWallpaper() {
		AppLaunchUtils.openGooglePlay(this, "com.teltenia.wallpaper");
		finish();
	}
	
	protected void onDestroy() {
		super.onDestroy();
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

}
