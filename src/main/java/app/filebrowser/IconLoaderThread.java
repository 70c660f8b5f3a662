/*
 * Background thread that fills the icon cache. On each load message it walks the requests in
 * IconLoader.views and loads every cache entry still in state 0. It then sends message 2 so that
 * IconLoader paints the results on the loader's own thread.
 */
package app.filebrowser;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import app.base.text.util.StringBuilders;

import com.battery.util.FileUtils;

import java.util.Iterator;

class IconLoaderThread extends HandlerThread implements Handler.Callback
{
    private Handler handler;
    final IconLoader loader;

	@Override
	public boolean handleMessage(Message msg) {
		Object value;

		Iterator it = this.loader.views.values().iterator();
		while (it.hasNext()) {
			IconRequest request = (IconRequest) it.next();
			CacheEntry cacheEntry = (CacheEntry) IconLoader.iconCache.get(request.path);
			// Entries that are missing, loading or already loaded are skipped; state 1 marks this
			// entry as in progress.
			if (cacheEntry != null && cacheEntry.state == 0) {
				cacheEntry.state = 1;
				// ordinals: 2 Video, 3 Picture, 7 App
				switch (request.category.ordinal()) {
					case 2:
					case 3:
						boolean video = request.category == FileCategory.Video;
						// The MediaStore id is looked up only while it is 0, and a found id stays
						// on the request for later rounds.
						if (request.dbId == 0) {
							request.dbId = this.loader.queryMediaId(request.path, video);
						}
						if (request.dbId == 0) {
							Log.e("FileIconLoader", StringBuilders.of("Fail to get dababase id for:").append(request.path).toString());
						}
						if (video) {
							value = MediaStore.Video.Thumbnails.getThumbnail(this.loader.context.getContentResolver(), request.dbId, 3, null);
						} else
							value = MediaStore.Images.Thumbnails.getThumbnail(this.loader.context.getContentResolver(), request.dbId, 3, null);
						// A null thumbnail leaves the entry empty, and IconLoader then counts the
						// view as finished.
						cacheEntry.setValue(value);
						break;
					case 7:
						value = FileUtils.getFileIcon(this.loader.context, request.path);
						cacheEntry.setValue(value);
						break;
					default:
						break;
				}
				// State 2 is set even when nothing was loaded, so an empty entry is not loaded
				// again; a reclaimed value is loaded again once IconLoader resets the state.
				cacheEntry.state = 2;
				IconLoader.iconCache.put(request.path, cacheEntry);
			}
		}
		this.loader.handler.sendEmptyMessage(2);
		return true;
	}

    public IconLoaderThread(IconLoader iconLoader) {
        super("FileIconLoader");
        loader = iconLoader;
    }

    public void requestLoad() {
        if (handler == null) {
            // The handler needs this thread's looper, so requestLoad must follow start(), which
            // IconLoader calls first.
            handler = new Handler(getLooper(), this);
        }
        Handler handler = this.handler;
        handler.sendEmptyMessage(HANDLER_LOAD_ICON);
    }

    static final int HANDLER_LOAD_ICON = 0;
}
