/*
 * Downloads a store video and its preview image into the VideoWallpaper folder on external
 * storage, showing progress on a DownloadProgressButton. onPreExecute puts the button in state 1
 * at 0 percent, and doInBackground fetches the image if missing, then the video if missing,
 * publishing percentages. onPostExecute shows a toast for the outcome and broadcasts
 * "download_video" after a new download. The activity is held both strongly and through a weak
 * reference; the weak one decides whether work and results go ahead.
 */
package com.welrovan.videowallpaper.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.welrovan.videowallpaper.VideoPreviewActivity;
import com.welrovan.videowallpaper.view.DownloadProgressButton;
import com.teltenia.launcher.coom.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class VideoDownloadTask extends AsyncTask<String, Integer, Integer> {
    private Activity activity;
    private WeakReference<VideoPreviewActivity> activityRef;
    private String fileBaseName;
    private DownloadProgressButton progressButton;
    private String videoUrl;
    private String imageUrl;

    @Override
    protected Integer doInBackground(String... params) {
        // Nothing is downloaded when the activity is gone or finishing, or the task was cancelled.
        Activity activity = (VideoPreviewActivity) this.activityRef.get();

        if (activity == null || activity.isFinishing() || isCancelled()) {
            return null;
        }
        String videoUrl = this.videoUrl;
        String imageUrl = this.imageUrl;
        String pre = Environment.getExternalStorageDirectory() + "/";
        // Both files share the base name, e.g. "sea" gives "VideoWallpaper/sea.mp4" and
        // "VideoWallpaper/sea.jpg".
        String videoName = "VideoWallpaper/" + this.fileBaseName + ".mp4";
        String imageName = "VideoWallpaper/" + this.fileBaseName + ".jpg";
        File dir = new File(pre + "VideoWallpaper/");
        // mkdir creates only the last folder, so the external storage root must already exist.
        if (!dir.exists()) {
            dir.mkdir();
        }

        // The image is fetched only if missing, and a failure here is logged and its partial file
        // deleted; the video download still goes ahead.
        File file = new File(pre + imageName);
        if (!file.exists()) {
            try {
                URL url = new URL(imageUrl);
                ((URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection())).connect();
                // The bytes come from a second stream opened on the URL, separate from the
                // connection connected just above.
                InputStream is = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                byte[] data = new byte[1024];
                while (true) {
                    int count = is.read(data);
                    if (count == -1) {
                        break;
                    }
                    fos.write(data, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
            }
        }
        file = new File(pre + videoName);
        // An existing video file counts as already downloaded; result 0 leads to the
        // download_existed toast.
        if (file.exists()) {
            return 0;
        }
        try {

            URL url2 = new URL(videoUrl);
            URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(url2.openConnection());
            conn.connect();
            // Length reported by the server, used as the divisor for the percentage.
            int totalLen = conn.getContentLength();
            InputStream is = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url2), 8192);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] data = new byte[1024];
            long progress = 0;
            while (true) {
                int count = is.read(data);
                if (count == -1) {
                    break;
                }
                progress += (long) count;
                // Example: 512 of 2048 bytes read gives 100 * 512 / 2048 = 25; multiplying before
                // dividing keeps whole percentages, and long arithmetic keeps large byte counts
                // from overflowing.
                publishProgress(new Integer[]{(int) ((100 * progress) / ((long) totalLen))});
                fos.write(data, 0, count);
            }
            fos.flush();
            fos.close();
            is.close();
            // Asks the media scanner to index the new file so the media store query in
            // LocalVideoLoadTask can list it.
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            localIntent.setData(Uri.fromFile(file));
            this.activity.sendBroadcast(localIntent);
            return 1;
        } catch (Exception e2) {
            e2.printStackTrace();
            // Deleting the partial file keeps a later run from treating it as complete at the
            // existence check above.
            file.delete();
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer i) {
        Activity activity = (VideoPreviewActivity) this.activityRef.get();
        // Results are dropped when the activity is gone or finishing.
        if (activity != null && !activity.isFinishing()) {
            switch (i.intValue()) {
                case -1:
                    Toast.makeText(this.activity, R.string.error, 1).show();
                    break;
                case 0:
                    Toast.makeText(this.activity, R.string.download_existed, 1).show();
                    break;
                case 1:
                    Toast.makeText(this.activity, R.string.download_success, 1).show();
                    // Sent only after a fresh download, not when the file already existed.
                    Intent intent = new Intent("download_video");
                    this.activity.sendBroadcast(intent);
                    break;
            }
            super.onPostExecute(i);
        }
    }

    @Override
    protected void onProgressUpdate(Integer[] integers) {
        if (!isCancelled()) {
            // Only single-value updates reach the button; an update whose second value is -1 is
            // ignored, and this task publishes single values only.
            if (integers.length > 1) {
                if (integers[1].intValue() == -1) {
                    return;
                }
            } else {
                this.progressButton.setProgressText("Downloading ", (float) integers[0].intValue());
            }
            super.onProgressUpdate(integers);
        }
    }

    public VideoDownloadTask(VideoPreviewActivity activity, String videoUrl, String imageUrl, String fileBaseName, DownloadProgressButton progressButton) {
        this.activity = activity;
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
        this.fileBaseName = fileBaseName;
        this.progressButton = progressButton;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so the button shows state 1 at 0 percent
        // before any bytes arrive.
        this.progressButton.setState(1);
        this.progressButton.setProgressText("Downloading ", 0.0f);
        super.onPreExecute();
    }
}
