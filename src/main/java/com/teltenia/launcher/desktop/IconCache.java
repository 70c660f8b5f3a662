/*
 * Stores per-app replacement icons as PNG files in a ".changeicon" folder and keeps icon names in
 * the "change_icon" preferences, both keyed by package and class. The file helpers are static,
 * while the preference methods need the instance from getInstance. Keys use "pkg_cls" now; the
 * older "pkg:cls" form is still read, moved to the new form by getStoredIconName and removed by
 * deleteIcon.
 */
package com.teltenia.launcher.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import app.ads.LauncherUtils;

import com.teltenia.launcher.util.LauncherFiles;

import java.io.File;
import java.io.FileOutputStream;

public class IconCache {
	private static IconCache instance;

	private static final String iconDir = LauncherFiles.getLauncherDir() + "/.changeicon";

	private SharedPreferences prefs;

	private IconCache(Context context) {
		prefs = context.getSharedPreferences("change_icon", Context.MODE_PRIVATE);
	}

	public static Bitmap loadIcon(String pkg, String cls) {
		String key = underscoreKey(pkg, cls);
		File iconFile = getIconFile(pkg, key);
		return LauncherUtils.decodeBitmap(iconFile.getAbsolutePath());
	}

	public static Bitmap loadLegacyIcon(String pkg, String cls) {
		String key = colonKey(pkg, cls);
		File iconFile = getIconFile(pkg, key);
		return LauncherUtils.decodeBitmap(iconFile.getAbsolutePath());
	}

	/**
	 * Returns null for a null package and creates the folder on demand; the key is used unchanged
	 * as the file name.
	 */
	public static File getIconFile(String pkg, String key) {
		if (pkg == null) {
			return null;
		}
		File dir = new File(iconDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, key);
	}

	public static void saveIcon(Bitmap bmp, String pkg, String cls) {
		String tag = "saveBmp";
		String tag2 = "pkg=";
		String tag3 = "//cls=";
		FileOutputStream fos = null;
		String output = tag + "," + tag2 + pkg + tag3 + cls;
		try {
			// The file is named by the underscore key, so pkg "com.a" and cls "Main" give
			// "com.a_Main".
			File file = getIconFile(pkg, underscoreKey(pkg, cls));
			fos = new FileOutputStream(file);
			if (bmp != null && fos != null) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}
		} catch (Exception e) {
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * A null class yields just the package, so all classes of a package without one share a key.
	 */
	private static String underscoreKey(String pkg, String cls) {
		return cls == null ? pkg : pkg + "_" + cls;
	}

	// Key format used by older versions.
	private static String colonKey(String pkg, String cls) {
		return cls == null ? pkg : pkg + ":" + cls;
	}

	/**
	 * The instance is created lazily from the first caller's context and is reused afterwards.
	 */
	public static IconCache getInstance(Context context) {
		if (instance == null) {
			instance = new IconCache(context);
		}
		return instance;
	}

	public boolean putIconName(String pkg, String cls, String iconName) {
		// Empty package or class is rejected; otherwise the result is whether commit wrote the
		// preference.
		if (pkg.equals("") || cls.equals("")) {
			return false;
		}
		String key = underscoreKey(pkg, cls);
		return prefs.edit().putString(key, iconName).commit();
	}

	/**
	 * A value under the old colon key is moved to the underscore key on first read, so later reads
	 * find it there.
	 */
	public String getStoredIconName(String pkg, String cls) {
		String iconName = prefs.getString(colonKey(pkg, cls), null);
		if (iconName != null) {
			prefs.edit().remove(colonKey(pkg, cls)).commit();
			putIconName(pkg, cls, iconName);
		} else {
			iconName = prefs.getString(underscoreKey(pkg, cls), null);
		}
		return iconName;
	}

	/**
	 * Always drops the underscore preference; only when no underscore file exists does it drop the
	 * colon preference and try that file. Returns true only when a file was deleted.
	 */
	public boolean deleteIcon(String pkg, String cls) {
		prefs.edit().remove(underscoreKey(pkg, cls)).commit();
		File iconFile = getIconFile(pkg, underscoreKey(pkg, cls));
		if (iconFile.exists()) {
			iconFile.delete();
			return true;
		}
		prefs.edit().remove(colonKey(pkg, cls)).commit();
		File iconFile2 = getIconFile(pkg, colonKey(pkg, cls));
		if (iconFile2.exists()) {
			iconFile2.delete();
			return true;
		}
		return false;
	}
}
