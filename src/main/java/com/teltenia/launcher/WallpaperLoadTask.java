/*
 * Loads live wallpaper entries off the main thread and streams them into a WallpaperListAdapter.
 * doInBackground sorts the given ResolveInfo list, builds a WallpaperInfo, thumbnail and service
 * intent for each one, and publishes one tile per wallpaper; entries whose metadata can't be
 * parsed are skipped. onProgressUpdate writes tiles into adapter.items at a running position, and
 * a final null tile triggers the adapter refresh.
 */
package com.teltenia.launcher;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.service.wallpaper.WallpaperService;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

class WallpaperLoadTask extends AsyncTask<List, WallpaperTile, Object> {
	final WallpaperListAdapter adapter;
	private Context context;
	/**
	 * Next index in adapter.items to fill; it starts at 0 and only grows.
	 */
	private int position;

	@Override
	protected Object doInBackground(List[] params) {
		PackageManager packageManager = context.getPackageManager();
		List wallpapersInfo = params[0];
		// The sort works in place, so the caller's list is reordered too.
		Collections.sort(wallpapersInfo, new ResolveInfoComparator(this, packageManager));
		Iterator resolveInfoIterator = wallpapersInfo.iterator();
		for (;;) {
			if (!resolveInfoIterator.hasNext()) {
				break;
			}
			ResolveInfo resolveInfo = (ResolveInfo) resolveInfoIterator.next();
			WallpaperInfo wallpaperInfo;
			try {
				wallpaperInfo = new WallpaperInfo(context, resolveInfo);
			} catch (XmlPullParserException e) {
				new StringBuilder().append("Skipping wallpaper ")
						.append(resolveInfo.serviceInfo).toString();
				continue;
			} catch (IOException e) {
				new StringBuilder().append("Skipping wallpaper ")
						.append(resolveInfo.serviceInfo).toString();
				continue;
			}
			Drawable thumb = wallpaperInfo.loadThumbnail(packageManager);
			Intent wallpaperIntent = new Intent(
					WallpaperService.SERVICE_INTERFACE);
			wallpaperIntent.setClassName(wallpaperInfo.getPackageName(),
					wallpaperInfo.getServiceName());

			publishProgress(new WallpaperTile(thumb, wallpaperInfo, wallpaperIntent));
		}
		// The end marker is wrapped in an array so that values holds one null element instead of
		// being null itself.
		publishProgress(new WallpaperTile[] { null });
		return null;
	}

	@Override
	protected void onProgressUpdate(WallpaperTile... values) {
		for (WallpaperTile wallpaperItem : values) {
			// A null tile or a missing item list refreshes the adapter
			// and ends this batch, so later tiles in the same batch are dropped.
			if (wallpaperItem == null
					|| adapter.items == null) {
				adapter.notifyDataSetChanged();
				return;
			}
			if (wallpaperItem.thumbnail != null) {
				wallpaperItem.thumbnail.setDither(true);
			}
			// Existing slots are overwritten in order before new ones are appended: with 3 old
			// items and 5 tiles, tiles 0 to 2 replace them and tiles 3 and 4 are added.
			if (position < adapter.items.size()) {
				adapter.items.set(position, wallpaperItem);
			} else {
				adapter.items.add(wallpaperItem);
			}
			position++;
		}
	}

	public WallpaperLoadTask(WallpaperListAdapter adapters, Context context) {
		this.adapter = adapters;
		this.context = context;
		this.position = 0;
	}
}
