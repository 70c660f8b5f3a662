/*
 * Builds the local wallpaper list off the main thread. doInBackground queries the media store for
 * MP4 videos, keeps those with a nonzero size whose path lies under the VideoWallpaper folder,
 * then gives each a saved thumbnail or a frame of the video itself. onPostExecute sends message
 * 887 to the handler when no item survived and 888 otherwise, after which the handler reads the
 * result through getItems. getItems returns null until doInBackground has run.
 */
package com.welrovan.videowallpaper.task;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrovan.videowallpaper.model.MediaModel;
import com.welrovan.videowallpaper.model.ThumbnailEntry;
import com.welrovan.videowallpaper.model.ThumbnailItem;
import com.welrovan.videowallpaper.util.WallpaperFiles;
import com.teltenia.launcher.coom.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoLoadTask extends AsyncTask<Void, Void, Integer> {
    private Activity activity;
    private Handler handler;
    /**
     * Result list of ThumbnailItem objects, replaced with a fresh list on each run.
     */
    private List items;
    private ThumbnailItem currentItem;
    private List mediaModels;

    @Override
    protected Integer doInBackground(Void... params) {
        Context context = this.activity;
        MediaModel localMediaBean;
        this.items = new ArrayList();
        this.mediaModels = new ArrayList();
        List localMediaBeen = new ArrayList();
        try {
            // Only video/mp4 rows are returned, sorted by date_modified descending, so the grid
            // lists the newest videos first.
            Cursor localCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "duration", "_size", "_display_name", "date_modified", "height", "width"}, "mime_type=?", new String[]{"video/mp4"}, "date_modified desc");
            if (localCursor != null) {
                while (localCursor.moveToNext()) {
                    String path = localCursor.getString(localCursor.getColumnIndex("_data"));
                    if (!TextUtils.isEmpty(path)) {
                        int duration = localCursor.getInt(localCursor.getColumnIndex("duration"));
                        int height = localCursor.getInt(localCursor.getColumnIndex("height"));
                        int width = localCursor.getInt(localCursor.getColumnIndex("width"));
                        // Whole kilobytes: a 1023-byte file gives 0 and is dropped below, as is a
                        // path whose file no longer exists, since File.length returns 0 for it.
                        long size = new File(path).length() / 1024;
                        if (size > 0) {
                            String str4 = "_display_name";
                            String displayName = localCursor.getString(localCursor.getColumnIndex(str4));
                            localMediaBean = new MediaModel();
                            localMediaBean.setPath(path);
                            localMediaBean.setDuration(duration);
                            localMediaBean.setSize(size);
                            localMediaBean.setDisplayName(displayName);
                            localMediaBean.setHeight(height);
                            localMediaBean.setWidth(width);
                            String externalRootPath = Environment.getExternalStorageDirectory() + "/";
                            externalRootPath = externalRootPath + "VideoWallpaper/";
                            String lowercasePath = path.toLowerCase();
                            externalRootPath = externalRootPath.toLowerCase();
                            // The match is case-insensitive and uses contains; with a root of
                            // "/sdcard/" the prefix becomes "/sdcard/videowallpaper/", which
                            // "/SDCard/VideoWallpaper/sea.mp4" matches.
                            if (lowercasePath.contains(externalRootPath)) {
                                localMediaBeen.add(localMediaBean);
                            }
                        }
                    }
                }
                localCursor.close();
            }
            this.mediaModels = localMediaBeen;
            if (this.mediaModels == null) {
                return 0;
            }
            int i = 0;
            while (i < this.mediaModels.size()) {
                localMediaBean = (MediaModel) this.mediaModels.get(i);
                this.currentItem = new ThumbnailItem();
                // The item's video path receives the display name and its name receives the full
                // file path; WallpaperItemClickListener passes both on in that form.
                this.currentItem.setVideoPath(localMediaBean.getDisplayName());
                this.currentItem.setName(localMediaBean.getPath());
                String displayName2 = localMediaBean.getDisplayName();
                // The saved thumbnails are reloaded once per video, inside the loop.
                List<ThumbnailEntry> thumbnails = WallpaperFiles.loadLocalWallpapers();
                Bitmap thumbnail = null;
                if (thumbnails != null) {
                    for (ThumbnailEntry entry : thumbnails) {
                        if (entry.getVideoPath() == null) {
                            // an entry without a name discards any earlier match
                            thumbnail = null;
                            break;
                        } else if (entry.getVideoPath().replace("jpg", "mp4").equals(displayName2)) {
                            thumbnail = entry.getThumbnail();
                        }
                    }
                }
                if (thumbnail == null) {
                    // no cached thumbnail: grab a frame from the video itself
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // A file the retriever cannot read throws a RuntimeException, which is logged,
                    // and the video then gets no frame.
                    try {
                        retriever.setDataSource(localMediaBean.getPath());
                        thumbnail = retriever.getFrameAtTime();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // release runs whether or not the frame was read, and its own failure
                            // is only logged.
                            retriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The frame is saved under the display name so a later run can find it among
                    // the saved thumbnails instead of decoding the video again.
                    if (thumbnail != null) {
                        WallpaperFiles.saveThumbnail(thumbnail, localMediaBean.getDisplayName());
                    }
                }
                // Videos with no thumbnail from either source are left out of the list.
                if (thumbnail != null) {
                    this.currentItem.setThumbnail(thumbnail);
                    this.items.add(this.currentItem);
                }
                i++;
            }
            return 1;
        } catch (Throwable localThrowable) {
            throw localThrowable;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Result 1 with an empty list sends 887 and with a non-empty list sends 888; result 0
        // shows a long error toast and sends no message.
        switch (result) {
            case 0:
                Toast.makeText(this.activity, R.string.error, 1).show();
                break;
            case 1:
                if (this.items.size() == 0) {
                    this.handler.sendEmptyMessage(887);
                    break;
                } else if (this.items != null && this.items.size() > 0) {
                    this.handler.sendEmptyMessage(888);
                    break;
                }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    /**
     * The activity is the context for the media query and the toasts; the handler receives the
     * completion message.
     */
    public LocalVideoLoadTask(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public List getItems() {
        return this.items;
    }
}
