/*
 * Data holder for one theme wallpaper entry; selected, status and progress start at false and
 * zero.
 */
package com.teltenia.launcher.theme.store.model;

public class ThemeWallpaperInfo {
	public String description;
	public String previewPath;
	public long size;
	public String name;
	public int version;
	public String author;
	public boolean installed;
	public String url;
	public boolean selected = false;
	public int status = 0;
	public int progress = 0;
}
