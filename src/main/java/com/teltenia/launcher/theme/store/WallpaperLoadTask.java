/*
 * Fills a cache file in the background, then on the main thread decodes it at a reduced sample
 * size into the page's image view. The decoded path and loaded flag are written into the view's
 * PageTag. setImageView must be called before the task finishes, and the view's tag must be a
 * PageTag, because onPostExecute dereferences both. On success the title is shown and the loading
 * indicator hidden; on failure the network is reported unavailable.
 */
package com.teltenia.launcher.theme.store;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.config.ThemeConfig;
import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Ensures the file named by the first argument exists, downloading wallpaperData.id into it if
 * needed, then decodes it into the image view. The result is that path, or "Error" on any failure.
 */
class WallpaperLoadTask extends AsyncTask<String, Void, String> {
	final WallpaperViewPagerActivity activity;

	private ImageView imageView;

	WallpaperLoadTask(WallpaperViewPagerActivity wallpaperViewPagerActivity, WallpaperApplyListener wallpaperapplylistener) {
		super();
		this.activity = wallpaperViewPagerActivity;
	}

	@Override
	protected String doInBackground(String[] uri) {
		Pair pair = null;
		HttpURLConnection connection = null;
		InputStream iii = null;
		FileOutputStream fis = null;
		File bitmapFile = null;
		bitmapFile = new File(uri[0]);
		// An existing file counts as a complete cache hit, with no size or content check.
		if (bitmapFile.exists()) {
			return uri[0];
		} else {
			try {
				Uri uriImage = Uri.parse(this.activity.wallpaperData.id);
				pair = WallpaperFiles.openStream(this.activity, uriImage);
				iii = (InputStream) pair.first;
				connection = (HttpURLConnection) pair.second;
				// A null stream is turned into an exception so the catch path returns "Error".
				if (iii == null) {
					throw new Exception();
				}
				fis = new FileOutputStream(new File(uri[0]));
				byte[] buffer = new byte[1024];
				int read;
				while((read = iii.read(buffer)) > 0) {
					fis.write(buffer, 0, read);
				}
				fis.flush();
				return uri[0];
			} catch (Exception e) {
				e.printStackTrace();
				// fis is non-null only once the output file was opened, so a partly written file
				// is removed and a later run downloads it again instead of finding it present.
				if (fis != null) {
					bitmapFile.delete();
				}
				return "Error";
			} finally {
				// Each resource is closed in its own try so that a failure closing one still
				// closes the rest.
				try {
					if (iii != null) {
						iii.close();
					}
				} catch (IOException e) {
				}
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		Bitmap bitmap;
		if (result.equals("Error")) {
			this.activity.onShowNetworkUnavailable();
		} else {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(result, opts);
			int width = opts.outWidth;
			int height = opts.outHeight;
			// Downscale to the configured maximum size, or to 1000px when no maximum is set
			int sampleSize = 1;
			// Worked example: a 4000x3000 image with a maximum of 1080x1920 gives floored ratios 3
			// and 1, so the sample size is 3. With no maximum set, the ratios are 4 and 3, giving
			// 4.
			if (width > ThemeConfig.maxWidth || height > ThemeConfig.maxHeight) {
				if (ThemeConfig.maxWidth == 0 || ThemeConfig.maxHeight == 0) {
					if (width > 1000 || height > 1000) {
						int widthRatio = width / 1000;
						int heightRatio = height / 1000;
						sampleSize = Math.max(widthRatio, heightRatio);
					}
				} else {
					int widthRatio = width / ThemeConfig.maxWidth;
					int heightRatio = height / ThemeConfig.maxHeight;
					sampleSize = Math.max(widthRatio, heightRatio);
				}
			}
			opts.inSampleSize = sampleSize;
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(result, opts);
			// A null bitmap leaves the loading indicator shown and the tag unloaded.
			if (bitmap != null) {
				this.imageView.setImageBitmap(bitmap);
				PageTag tag = (PageTag) this.imageView.getTag();
				tag.path = result;
				tag.loaded = true;
				if (this.activity.wallpaperData.title != null) {
					TextView t = (TextView) this.activity.findViewById(R.id.description);
					t.setText(this.activity.wallpaperData.title);
				}
				WallpaperViewPagerActivity.showLoading(this.activity, false);
			}
		}
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
}
