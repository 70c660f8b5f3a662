/*
 * Plain holder for one wallpaper entry's code and its icon and title resource ids.
 */
package com.teltenia.wallpaper;

public class WallpaperItem {
    
    public int code;
    
    public int iconResId;

    public int titleResId;

    public WallpaperItem() {
        super();
    }
}
