/*
 * Loads the bitmaps for one row of drawable ids on a background thread and puts them into that
 * row's ImageViews. It shares state with its owning IconSingleListItemView: the pack Resources,
 * the target density, a weak-reference bitmap cache and a pause flag guarded by loadLock. Results
 * are matched to views by index in onPostExecute.
 */
package com.teltenia.launcher.desktop;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

class IconLoaderTask extends AsyncTask {
	final IconSingleListItemView owner;
	ArrayList views;
	ArrayList iconIds;
	int requestId;
	String packageName;

	public IconLoaderTask(IconSingleListItemView owner, int requestId, ArrayList iconIds, ArrayList views, String packageName) {
		this.owner = owner;

		this.requestId = requestId;

		this.views = views;
		this.iconIds = iconIds;
		this.packageName = packageName;
		// The pack's Resources are looked up once per owner view and reused by later tasks; if the
		// lookup fails they stay null and each load returns null.
		if (owner.iconResources == null) {
			PackageManager pn = owner.context.getPackageManager();
			try {
				owner.iconResources = pn.getResourcesForApplication(this.packageName);
			} catch (PackageManager.NameNotFoundException e1) {

			}
		}
	}


	protected HashMap loadBitmaps(String... params) {
		// Wait while loading is paused.
		synchronized (owner.loadLock) {
			// Blocks while loading is paused, rechecking the flag and cancellation each time
			// loadLock is notified.
			while (owner.loadingPaused && !isCancelled()) {
				try {
					owner.loadLock.wait();
				} catch (InterruptedException e) {

				}
			}
		}
		HashMap<String, Bitmap> bitMaps;
		if (iconIds != null && !isCancelled()) {
			int num = iconIds.size();
			bitMaps = new HashMap<String, Bitmap>(num);
			for (int i = 0; i < num; i++) {
				WeakReference cache;
				Bitmap icon;
				String iconId = (String) iconIds.get(i);
				cache = (WeakReference) owner.iconCache.get(iconId);

				// A cached bitmap is reused only while its referent is alive and not recycled.
				if (cache != null && (icon = (Bitmap) cache.get()) != null && !icon.isRecycled()) {
				} else {
					loadIcon:
					try {
						if (owner.iconResources != null && iconId != null) {
							owner.context.getResources().getDimension(R.dimen.app_icon_size);
							// The id is the decimal drawable id string built by IconListAdapter.
							int id = Integer.parseInt(iconId);
							if (id != 0) {
								Drawable drawable=null;
								try {
									int tempDensity=owner.iconDensity;
									drawable = owner.iconResources.getDrawableForDensity(id,tempDensity);
								}  catch (Resources.NotFoundException e) {
								}
								icon = FeatureFlags.createIconBitmap(drawable, owner.context);
								// The labeled break leaves the try block with the bitmap set,
								// skipping the reset to null below it.
								break loadIcon;
							}
						}
						icon = null;
					}catch (Exception | Error e){
						icon = null;
					}
					if (icon != null && !icon.isRecycled()) {
						owner.iconCache.put(iconId, new WeakReference(icon));
					} else {
						// One failed icon abandons the whole batch: with five ids and the third
						// failing, null is returned and even the first two stay as placeholders.
						owner.iconCache.put(iconId, new WeakReference(null));
						return null;
					}
				}
				bitMaps.put(iconId, icon);
			}
		} else {
			bitMaps = null;
		}
		return bitMaps;
	}

	
	protected void onPostExecute(Object result) {
		HashMap<String, Bitmap> bitMaps = (HashMap<String, Bitmap>) result;
		// A cancelled task's result is dropped so a view already rebound to another row keeps its
		// new content.
		if (isCancelled()) {
			bitMaps = null;
		}
		if (bitMaps != null && views != null) {
			int i = 0;
			for (; i < views.size(); i++) {
				WeakReference weakReference = (WeakReference) views.get(i);
				if(weakReference!=null&&weakReference.get()!=null){
					ImageView view = (ImageView)weakReference.get();
					Bitmap bitmap;
					// Slots beyond the row's ids get no bitmap and are disabled with their
					// listener removed, so a two-icon row leaves three slots inert.
					if (i < iconIds.size())
						bitmap = (Bitmap) bitMaps.get((String) iconIds.get(i));
					else {
						bitmap = null;
					}
					if ((view != null) && (bitmap != null)) {
						view.setImageBitmap(bitmap);
						view.setEnabled(true);
					} else {
						view.setEnabled(false);
						view.setOnClickListener(null);
						view.setImageBitmap(null);
					}

				}
			}
		}
		super.onPostExecute(bitMaps);
	}

	
	protected Object doInBackground(Object[] params) {
		return loadBitmaps((String[]) params);
	}

}
