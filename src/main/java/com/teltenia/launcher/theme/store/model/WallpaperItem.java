/*
 * Serializable data holder for one wallpaper, as shown by the wallpaper grid adapter.
 */
package com.teltenia.launcher.theme.store.model;

import java.io.Serializable;

public class WallpaperItem implements Serializable {
	public String id;
	public String imageUrl;
	public String localPath;
	public String title;
}
