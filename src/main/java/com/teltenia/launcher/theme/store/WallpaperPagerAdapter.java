/*
 * Builds the wallpaper viewer's pages from the activity's state. While the activity is loading
 * there is one page for the wallpaper being fetched; otherwise there is one page per entry in
 * wallpaperPaths. Each page is a new PhotoView carrying a fresh PageTag.
 * ThemeConfig.memoryThreshold chooses the route. One route decodes bitmaps directly, with
 * WallpaperLoadTask completing the loading page. The other hands the file or URI to Picasso, with
 * PhotoLoadCallback completing it.
 */
package com.teltenia.launcher.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.config.ThemeConfig;
import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;
import com.teltenia.photoview.PhotoView;

import java.io.File;

class WallpaperPagerAdapter extends PagerAdapter {
	final WallpaperViewPagerActivity activity;

	WallpaperPagerAdapter(WallpaperViewPagerActivity wallpaperViewPagerActivity) {
		this.activity = wallpaperViewPagerActivity;
	}

	@Override
	public int getCount() {
		// While loading, exactly one page exists, whatever wallpaperPaths holds.
		if (this.activity.loading) {
			return 1;
		}
		if (this.activity.wallpaperPaths == null) {
			return 0;
		}
		return this.activity.wallpaperPaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// -2 is POSITION_NONE, so notifyDataSetChanged recreates every page instead of keeping
		// existing ones.
		return -2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Context context = null;
		if (container != null) {
			context = container.getContext();
		}
		if (context == null) {
			context = this.activity;
		}
		ImageView view = new PhotoView(context, null, 0);
		PageTag tag = new PageTag(this.activity, null);
		view.setTag(tag);
		if (this.activity.loading) {
			Uri uri = Uri.parse(this.activity.wallpaperData.id);
			String path = WallpaperFiles.getCachePath(uri);
			// Below the threshold the bitmap is decoded directly, otherwise it goes through the image loader
			if (ThemeConfig.memoryThreshold < 1000000) {
				// The stored local copy is shown at once as a preview while the task fills the
				// cache path and replaces the image.
				Bitmap bitmap = BitmapFactory.decodeFile(this.activity.wallpaperData.localPath);
				view.setImageBitmap(bitmap);
				WallpaperLoadTask task = new WallpaperLoadTask(this.activity, null);
				task.setImageView(view);
				task.execute(path);
			} else {
				boolean exists = new File(path).exists();
				// A cache file already on disk is loaded instead of the remote URI. exists also
				// tells the callback whether a save is still needed.
				if(exists){
					uri = Uri.fromFile(new File(path));	
				}
				tag.path = path;
				Drawable drawable = BitmapDrawable.createFromPath(this.activity.wallpaperData.localPath);
				if (this.activity.wallpaperData.title != null) {
					TextView t = (TextView) this.activity.findViewById(R.id.description);
					t.setText(this.activity.wallpaperData.title);
				}
				RequestCreator request = Picasso.with(container.getContext()).load(uri);
				// Without a decodable local copy, the generic image icon is the placeholder.
				if (drawable == null) {
					request.placeholder(R.drawable.ic_images);
				} else {
					request.placeholder(drawable);
				}
				request.into(view, new PhotoLoadCallback(this, exists, path, tag));
			}
		} else {
			// Pages outside loading are files already on disk, so they are marked loaded
			// immediately.
			tag.path = (String) this.activity.wallpaperPaths.get(position);
			tag.loaded = true;
			if (ThemeConfig.memoryThreshold < 1000000) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				Bitmap bitmap = BitmapFactory.decodeFile(tag.path, options);
				int width = options.outWidth;
				int height = options.outHeight;
				options.inSampleSize = 1;
				// Uses the same floored-ratio sampling as WallpaperLoadTask but without the 1000px
				// fallback. For example, a 3000x2000 image against a 1000x1000 maximum gives a
				// sample size of 3.
				if ((width > ThemeConfig.maxWidth) || (height > ThemeConfig.maxHeight)) {
					int widthRatio = width / ThemeConfig.maxWidth;
					int heightRatio = height / ThemeConfig.maxHeight;
					int scaleRatio = Math.max(widthRatio, heightRatio);
					options.inSampleSize = scaleRatio;
				}
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(tag.path, options);
				view.setImageBitmap(bitmap);
			} else {
				Picasso loader = Picasso.with(container.getContext());
				RequestCreator request = loader.load(Uri.fromFile(new File(tag.path)));
				request.placeholder(R.mipmap.ic_launcher_application);
				request.into(view, null);
			}
		}
		// -1 for width and height is MATCH_PARENT, so each page fills the pager.
		container.addView(view, -1, -1);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
