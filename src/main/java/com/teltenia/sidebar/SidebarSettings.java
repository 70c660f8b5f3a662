/*
 * Process-wide sidebar and handle geometry, built once by getInstance with the application
 * context. The constructor converts dp defaults to pixels with the display density, reads the
 * hotseat height from LauncherPrefs into statusBarHeight, and ends by loading preferences.
 * loadPreferences runs again on every preference change through SwitchService, so the public
 * fields reflect the current stored values. The getters read display metrics on each call, so
 * positions follow rotation, and combine them with handleBaseSize and statusBarHeight.
 */
package com.teltenia.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.sidebar.ui.SizedColorDrawable;

public class SidebarSettings {
	public float density;
	public static SidebarSettings instance;
	private WindowManager windowManager;

	public int transparentColor;
	private int handleBaseSize;

	public int sidebarWidth;
	public int sidebarOffset;
	public int maxHandleSize;
	public int handleWidth;
	public int handleThickness;

	public int handleSize;
	public int touchSlop;
	public int handleInset;
	private int statusBarHeight;

	public float scale;
	public boolean ready;
	public boolean animate;
	public boolean autoHide;
	public boolean changed;

	public int thumbnailWidth;
	public int thumbnailHeight;

	public int handlePosStart;
	public int handleHeight;
	public int handleLocation;
	public int handleColor;
	public int edgeGap;
	public boolean handleEnabled;
	public float handleOpacity;

	public static SidebarSettings getInstance(Context context) {
		// The application context is used so the cached instance does not hold on to the service
		// or activity that first asked for it.
		if (instance == null) instance = new SidebarSettings(context.getApplicationContext());
		return instance;
	}

	public int getHandleBottom() {
		// Example at density 3, height 1920, statusBarHeight 96: usable height 1920 - 96 - 90 =
		// 1734, plus base size 180 gives 1914.
		return getUsableHeight() + handleBaseSize;
	}

	public int getHandleStartPixel() {
		// Dividing before multiplying truncates: height 1920 with handlePosStart 50 gives 19 * 50
		// = 950, not 960.
		return getScreenHeight() / 100 * handlePosStart;
	}

	public int getCenterHandleEnd() {
		return getCenterHandleTop() + handleBaseSize;
	}

	public int getCenterHandleTop() {
		// Centres the base handle: 1920 / 2 - 180 / 2 = 870, so getCenterHandleEnd is 1050.
		return getScreenHeight() / 2 - handleBaseSize / 2;
	}

	public int getSidebarWidth(Context context) {
		String style = LauncherPrefs.getSidebarStyle(context);
		// Only the exact style "not full screen" subtracts the slidingmenu_offset dimension; any
		// other value, including null, gives the full screen width.
		if (TextUtils.equals(style, "not full screen")) return (getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset));
		return getScreenWidth();
	}

	public int getScreenHeight() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.heightPixels;
	}

	public int getScreenWidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.widthPixels;
	}

	public int getTopHandleEnd() {
		return getTopHandleStart() + handleBaseSize;
	}

	public int getTopHandleStart() {
		// statusBarHeight of -1 gives 0; otherwise the handle is centred on that height, e.g. 96 -
		// 90 = 6.
		if (statusBarHeight == -1) return 0;
		return statusBarHeight - handleBaseSize / 2;
	}

	public int getUsableHeight() {
		return getScreenHeight() - statusBarHeight - handleBaseSize / 2;
	}

	private SidebarSettings(Context context) {
		scale = 1.0F;
		handleLocation = 1;
		animate = true;
		handleSize = 60;
		maxHandleSize = 100;
		handleWidth = 60;
		handleThickness = 60;
		touchSlop = 8;
		handleEnabled = false;
		statusBarHeight = -1;
		statusBarHeight = LauncherPrefs.getSidebarHotseatHeight(context);
		density = context.getResources().getDisplayMetrics().density;
		windowManager = (WindowManager)context.getSystemService("window");
		Point point = new Point();
		windowManager.getDefaultDisplay().getSize(point);
		transparentColor = context.getResources().getColor(R.color.sidebar_color_transparent);
		// Rounds half up: at density 2.625, 157.5 + 0.5 becomes 158 pixels.
		handleBaseSize = (int)((double)(60F * density) + 0.5);
		Math.round(5F * density);

		ready = true;

		sidebarWidth = Math.round(80F * density);
		sidebarOffset = Math.round(40F * density);
		// Scales in place; the private constructor runs only once, from getInstance, so values are
		// not scaled twice.
		maxHandleSize = Math.round((float)maxHandleSize * density);
		handleWidth = Math.round((float)handleWidth * density);
		Math.round((float)handleThickness * density);


		edgeGap = Math.round(60F * density);
		// If a dimension lookup throws, the remaining thumbnail sizes stay 0.
		try {
			thumbnailWidth = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_width);
			thumbnailHeight = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
		} catch (Exception e) {
		}

		new SizedColorDrawable(0xff000000, thumbnailWidth, thumbnailHeight);

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		// Runs last because loadHandlePosition needs windowManager, statusBarHeight and
		// handleBaseSize set above.
		loadPreferences(context, sharedPreferences, "");
	}
	
	public void loadHandlePosition(Context context,
			SharedPreferences sharedPreferences) {
		// Default start as a whole percent of screen height: 1734 / (1920 / 100) = 1734 / 19 = 91.
		int usableHeightPercentInt = getUsableHeight() / (getScreenHeight() / 100);
		boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		boolean transposeLayout = context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
		// Separate landscape keys are used only when the device is in landscape and the
		// hotseat_transpose_layout_with_orientation resource is true; otherwise the portrait keys
		// apply.
		if (isLandscape && transposeLayout) {
		    handlePosStart = sharedPreferences.getInt("handle_pos_start_relative_land", usableHeightPercentInt);
		    handleHeight = sharedPreferences.getInt("handle_height_land", handleBaseSize);
		} else {
		    handlePosStart = sharedPreferences.getInt("handle_pos_start_relative_port", usableHeightPercentInt);
		    handleHeight = sharedPreferences.getInt("handle_height_port", handleBaseSize);
		}
	}

	public void loadPreferences(Context context, SharedPreferences sharedPreferences, String string) {
		handleLocation = sharedPreferences.getInt("drag_handle_location_new", 1);
		animate = sharedPreferences.getBoolean("animate", true);

		// Handle size is fixed at 60 whatever the stored preferences hold.
		handleSize = Integer.valueOf("60");

		sharedPreferences.getBoolean("show_rambar", false);

		loadHandlePosition(context, sharedPreferences);

		Math.round((float)(handleSize + touchSlop) * density);
		Math.round((float)(handleSize + touchSlop * 3) * density);
		handleColor = sharedPreferences.getInt("drag_handle_color", transparentColor);
		// The stored percentage becomes a fraction: the default 30 gives 0.3.
		handleOpacity = sharedPreferences.getInt("drag_handle_opacity", 30) / 100F;
		autoHide = sharedPreferences.getBoolean("auto_hide_handle", false);
		handleEnabled = sharedPreferences.getBoolean("drag_handle_enable", false);
		changed = false;
		Integer.valueOf("0").intValue();
		handleInset = Math.round(20F * density);
	}
}
