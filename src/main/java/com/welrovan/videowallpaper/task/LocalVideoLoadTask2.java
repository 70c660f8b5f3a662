/*
 * Queries the device's video store on a background thread for MP4 files under the VideoWallpaper
 * folder, newest first, and builds a thumbnail item for each one that yields a bitmap. A thumbnail
 * is first looked up in the JPEG cache that WallpaperFiles reads from that same folder. Only when
 * no cached image matches is a frame pulled from the video itself, and that frame is written back
 * to the cache. When the work ends, onPostExecute tells the handler whether any items were found,
 * and the caller then reads them through getItems.
 */
package com.welrovan.videowallpaper.task;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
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

/**
 * Each instance runs once as an AsyncTask. Only doInBackground fills items and videos, so getItems
 * returns null until the background work has started.
 */
public class LocalVideoLoadTask2 extends AsyncTask<Void, Void, Integer> {
    private Activity activity;
    private List<ThumbnailItem> items;
    private List<MediaModel> videos;
    /**
     * This item is rebuilt for every video in the loop and is added to items only when a thumbnail
     * bitmap exists for it.
     */
    private ThumbnailItem currentItem;
    private Handler handler;

    public LocalVideoLoadTask2(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        Context ctx = activity;
        items = new ArrayList<>();
        videos = new ArrayList<>();
        List<MediaModel> models = new ArrayList<>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.WIDTH};
        // Only rows whose MIME type is exactly video/mp4 come back, sorted by modification time
        // descending, so the newest videos come first in items.
        Cursor cursor = ctx.getContentResolver().query(uri, projection, MediaStore.Video.Media.MIME_TYPE + "=?", new String[]{"video/mp4"}, MediaStore.Video.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // 路径：MediaStore.Video.Media.DATA
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                // Rows without a file path are skipped, because both the size check and the folder
                // filter below need the path.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // 视频的时长，以毫秒为单位：MediaStore.Video.Media.DURATION
                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                // 视频的高度
                int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                // 视频宽度
                int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                // 视频文件大小（KB）
                long size = new File(path).length();
                // Integer division into kilobytes means a 900-byte file becomes 0, as does a
                // missing file whose length is 0. Either one is then skipped by the check below.
                size = size / 1024;
                if (size <= 0L) {
                    continue;
                }
                // 视频显示的名字：MediaStore.Video.Media.DISPLAY_NAME
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));

                MediaModel mediaModel = new MediaModel();
                mediaModel.setPath(path);
                mediaModel.setDuration(duration);
                mediaModel.setSize(size);
                mediaModel.setDisplayName(name);
                mediaModel.setHeight(height);
                mediaModel.setWidth(width);
                // 只保留 VideoWallpaper 目录下的视频
                String videoWallpaperPath = Environment.getExternalStorageDirectory() + "/VideoWallpaper/";

                // Both sides are lowercased, so the folder match ignores case. Because the test
                // uses contains, files in subfolders such as /VideoWallpaper/a/b.mp4 also pass.
                if (path.toLowerCase().contains(videoWallpaperPath.toLowerCase())) {
                    models.add(mediaModel);
                }
            }
            cursor.close();
        }

        videos = models;

        if (videos == null) {
            return 0;
        }
        // Each model gets a fresh item carrying its display name and path before a thumbnail is
        // sought.
        for (int i = 0; i < videos.size(); i++) {
            MediaModel model = videos.get(i);
            currentItem = new ThumbnailItem();
            currentItem.setVideoPath(model.getDisplayName());
            currentItem.setName(model.getPath());
            Bitmap bitmap = null;
            String videoName = model.getDisplayName();
            // 先从缓存里面取出缩略图
            List<ThumbnailEntry> chaches = WallpaperFiles.loadLocalWallpapers();
            if (chaches != null) {
                for (ThumbnailEntry entry : chaches) {
                    // A cache entry with a null path ends the search and leaves bitmap null, which
                    // forces a fresh frame extraction.
                    if (entry.getVideoPath() == null) {
                        bitmap = null;
                        break;
                    }
                    // An entry matches when its path, with every "jpg" replaced by "mp4", equals
                    // the display name. A later match overwrites an earlier one.
                    if (entry.getVideoPath().replace("jpg", "mp4").equals(videoName)) {
                        bitmap = entry.getThumbnail();
                    }
                }
            }

            if (bitmap == null) {
                String videoPath = model.getPath();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    //如果一个视频文件有问题，或者是在线视频，retriever.setDataSource全是这个异常
                    retriever.setDataSource(videoPath);
                    bitmap = retriever.getFrameAtTime();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        // The release runs in finally, so the retriever is freed whether or not
                        // extraction threw. A failure in release is only logged.
                        retriever.release();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (bitmap != null) {
                    // A newly extracted frame is cached under the display name, so later scans can
                    // match it without decoding the video again.
                    WallpaperFiles.saveThumbnail(bitmap, model.getDisplayName());
                }
            }
            // Videos that yield no frame are left out of items entirely.
            if (bitmap == null) {
                continue;
            }
            currentItem.setThumbnail(bitmap);
            items.add(currentItem);
        }
        // This returns 1 even when no item was built; an empty result is reported through the
        // handler instead.
        return 1;
    }


    @Override
    protected void onPostExecute(Integer integer) {

        // A result of 0 shows an error toast. A result of 1 sends 1000 to the handler when items
        // is empty and 1001 when it holds at least one entry.
        switch (integer) {
            case 0:
                Toast.makeText(activity, R.string.error, Toast.LENGTH_LONG)
                        .show();
                break;
            case 1:
                if (items.size() == 0) {
                    handler.sendEmptyMessage(1000);
                } else if (items != null && items.size() > 0) {
                    handler.sendEmptyMessage(1001);
                }
                break;
        }
        super.onPostExecute(integer);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    /**
     * This returns the list built by doInBackground, so it should be read after the handler
     * message arrives.
     */
    public List<ThumbnailItem> getItems() {
        return items;
    }
}
