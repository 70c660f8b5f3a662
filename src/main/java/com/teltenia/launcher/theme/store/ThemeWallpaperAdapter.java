/*
 * Grid adapter that shows wallpaper items as thumbnails, loading each item's image URL with
 * Picasso into its cell. The constructor derives the cell size from the screen width, density and
 * a column-count resource, and getView gives that height to each newly inflated cell. After
 * recycle, getCount reports 0, and getView and getItem must not be called because the list is
 * gone.
 */
package com.teltenia.launcher.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.config.ThemeConfig;
import com.teltenia.launcher.theme.store.model.WallpaperItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ThemeWallpaperAdapter extends BaseAdapter {

	private List items;
	private Context context;
	private int columns;
	private int itemWidth;
	private int itemHeight;
	protected LayoutInflater inflater;

	public void recycle() {
		this.inflater = null;

		Iterator<WallpaperItem> iterator = this.items.iterator();
		while (iterator.hasNext()) {
			WallpaperItem localWallpaperItem = iterator.next();
			// Each item's fields are nulled before the list is cleared, so any other holder of the
			// same item objects sees them emptied too.
			localWallpaperItem.id = null;
			localWallpaperItem.imageUrl = null;
			localWallpaperItem.localPath = null;
			localWallpaperItem.title = null;
		}
		this.items.clear();
		this.items = null;

	}

	@Override
	public Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		// The id is the position, so an id does not follow its item when the list changes.
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {

		if (paramView == null) {
			paramView = this.inflater.inflate(R.layout.play_wallpaper_item, paramViewGroup, false);
			// The height is set only on inflation; a recycled view keeps the height it already
			// has.
			paramView.getLayoutParams().height = this.itemHeight;
		}

		WallpaperItem localWallpaperItem = (WallpaperItem) this.items.get(paramInt);
		ImageView imageView = (ImageView) paramView.findViewById(R.id.wallpaperitem);
		RequestCreator imageRequest = Picasso.with(this.context).load(localWallpaperItem.imageUrl);
		imageRequest.placeholder(R.drawable.ic_images);
		imageRequest.into(imageView, null);
		// The item is stored as the view's tag, so code holding the view can get back the
		// wallpaper it shows.
		paramView.setTag(localWallpaperItem);
		return paramView;
	}

	public int getCount() {
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
	}

	private static final String[] PREVEIEW_FILE_NAME = {"theme_preview1", "theme_preview", "preview", "preview1",
			"themepreview"};

	public ThemeWallpaperAdapter(Context context, List items) {
		this.context = context;

		HashMap<String, WallpaperItem> cacheItemMaps = new HashMap<>();

		this.items = items;

		this.columns = context.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
		// The screen width, less 10 dp of spacing on each side of every column, is split over the
		// columns. For example, a width of 1080 px at density 3 with 3 columns gives (1080 -
		// 3*10*4) / 3 = 320 px.
		this.itemWidth = ((int) ((ThemeConfig.screenWidth - (ThemeConfig.density * 10 * (1 + this.columns)))
				/ this.columns));
		// The height is 0.8 of the width, so a 320 px cell is 256 px tall.
		this.itemHeight = ((int) (0.8F * this.itemWidth));

		this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
	}
}
