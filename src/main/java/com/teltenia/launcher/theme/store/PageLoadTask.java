/*
 * Copies a wallpaper into local storage off the main thread. doInBackground passes the first
 * string argument and the preset file name to WallpaperFiles.copyUriToFile, then onPostExecute
 * marks the page's PageTag loaded and hides the pager's loading indicator. setItem must be called
 * before the task finishes, since onPostExecute dereferences item.
 */
package com.teltenia.launcher.theme.store;

import android.os.AsyncTask;

import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;

class PageLoadTask extends AsyncTask {
    final WallpaperViewPagerActivity activity;

    private PageTag item = null;
    private String fileName = null;

    PageLoadTask(WallpaperViewPagerActivity activity2, WallpaperApplyListener wallpaperApplyListener) {
    	activity = activity2;
    }

    @Override
	protected Object doInBackground(Object[] objects) {
        WallpaperFiles.copyUriToFile(activity, this.fileName, ((String[]) objects)[0]);
        return null;
    }

    @Override
	protected void onPostExecute(Object obj) {
        String str = (String) obj;
        this.item.loaded = true;
        WallpaperViewPagerActivity.showLoading(this.activity, false);
    }

    public void setItem(PageTag item2) {
        this.item = item2;
    }

    public void setFileName(String str) {
        this.fileName = str;
    }
}
