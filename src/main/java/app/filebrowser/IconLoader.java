/*
 * Loads thumbnails and app icons on a background thread and applies them through a handler bound
 * to the thread that built the loader. Image views that wait for an icon sit in views with their
 * IconRequest. A HANDLER_SHOW_IMAGES message paints every view whose icon the static iconCache
 * already holds, creates entries for paths not yet cached, and queues HANDLER_SCHEDULE while views
 * remain. That message starts an IconLoaderThread the first time and asks it to load entries in
 * state 0. The thread then sends HANDLER_SHOW_IMAGES back, and the cycle repeats until views is
 * empty.
 */
package app.filebrowser;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class IconLoader implements Handler.Callback
{
    /**
     * True while a HANDLER_SCHEDULE message is queued, so at most one is pending at a time.
     */
    private boolean scheduled;
    private boolean paused;
    private IconCallback callback;
    private IconLoaderThread loaderThread;
    /**
     * Maps each waiting ImageView to its request; it is a concurrent map because the loader thread
     * iterates its values while the handler thread removes entries.
     */
    final ConcurrentHashMap views = new ConcurrentHashMap();
    final Handler handler = new Handler(this);
    final Context context;

    /**
     * Shared by all loaders and keyed by file path, so an icon loaded once for a path serves every
     * view that shows that path.
     */
    static final ConcurrentHashMap iconCache = new ConcurrentHashMap();

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;

        if (what == HANDLER_SCHEDULE) {
            // Cleared first so that the next show pass can queue another round.
            scheduled = false;
            if (!paused) {
                // The thread starts once and is reused for every later round.
                if (loaderThread == null) {
                    loaderThread = new IconLoaderThread(this);
                    loaderThread.start();
                }
                loaderThread.requestLoad();
            }
            return true;
        } else if (what != HANDLER_SHOW_IMAGES) {
            return false;
        }

        if (!paused) {
            Iterator it = views.keySet().iterator();
            while (it.hasNext()) {
                ImageView iconView = (ImageView) it.next();
                IconRequest request = (IconRequest) views.get(iconView);
                String path = request.path;
                FileCategory category = request.category;

                CacheEntry cacheEntry = (CacheEntry) iconCache.get(path);
                boolean remove = false;
                if (cacheEntry == null) {
                    // Ordinals 2 and 3 are Video and Picture, which get bitmap thumbnails; ordinal
                    // 7 is App, which gets a drawable icon; any other category gets no entry.
                    int ordinal = category.ordinal();
                    if (ordinal == 2 || ordinal == 3) {
                        cacheEntry = new BitmapCacheEntry(null);
                    } else if (ordinal == 7) {
                        cacheEntry = new DrawableCacheEntry(null);
                    } else {
                        cacheEntry = null;
                    }
                    if (cacheEntry != null) {
                        iconCache.put(path, cacheEntry);
                        // State 0 marks the new entry for the loader thread.
                        cacheEntry.state = 0;
                    }
                } else if (cacheEntry.state != 2
                        || (!cacheEntry.isEmpty() && !cacheEntry.applyTo(iconView))) {
                    // Reached when the entry is not in state 2, or when its soft reference was
                    // cleared so applyTo failed; state 0 queues it for loading again.
                    cacheEntry.state = 0;
                } else {
                    // A loaded entry that is either empty or has just been painted finishes the
                    // view, even when nothing could be loaded.
                    remove = true;
                }
                if (remove) {
                    it.remove();
                    ((DefaultIconLoader) callback).showIcon(iconView);
                }
            }
            // Views still waiting start another load round.
            if (!views.isEmpty() && !scheduled) {
                scheduled = true;
                handler.sendEmptyMessage(HANDLER_SCHEDULE);
            }
        }
        return true;
    }

    public IconLoader(Context context2, IconCallback iconCallback) {
        this.context = context2;
        this.callback = iconCallback;
    }


    /**
     * Finds the MediaStore row id of a file by matching its path in the external video table when
     * z is true, or in the image table otherwise. Returns 0 when the query yields no cursor or no
     * row matches.
     */
    public long queryMediaId(String path, boolean z) {
        long id = 0;
        Uri uri = z ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        Cursor cursor = context.getContentResolver().query(uri, new String[] {
                BaseColumns._ID, MediaStore.MediaColumns.DATA
            }, "_data=?", new String[] {
                path
            }, null);
        if (cursor == null) {
            return 0;
        }
        // Only the first matching row is used.
        if (cursor.moveToNext()) {
            id = cursor.getLong(0);
        }
        cursor.close();
        return id;
    }

    /**
     * Message codes: 2 paints cached icons and 1 starts a load round; IconLoaderThread sends the
     * value 2 as a literal.
     */
    static final int HANDLER_SHOW_IMAGES = 2;
    static final int HANDLER_SCHEDULE = 1;
}
