/*
 * Previews one wallpaper video. The video comes from the thumbnail URL, video URL and name passed
 * in the launch intent. onCreate builds the video's storage path from the name. If that file
 * exists, the video plays in a VideoView. If not, the thumbnail is shown with a download button,
 * and startDownload hands the URL, name and button to a VideoDownloadTask. A broadcast receiver
 * for the "download_video" action is registered in onCreate and unregistered in onDestroy. The
 * resumePlayback flag links a playback error, onPause and onResume, so only a playable local file
 * is restarted when the screen returns.
 */
package com.welrovan.videowallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.launcher.util.CommonUtils;
import ads.id.StatsReporter;

import com.welrovan.videowallpaper.service.VideoWallpaperService;
import com.welrovan.videowallpaper.task.VideoDownloadTask;
import com.welrovan.videowallpaper.util.WallpaperSettings;
import com.welrovan.videowallpaper.view.DownloadProgressButton;
import com.teltenia.launcher.coom.R;

import java.io.File;

public class VideoPreviewActivity extends AppCompatActivity {

    Activity activity;

    /**
     * True only while a playable local file is shown: set in onCreate when the file exists,
     * cleared by handlePlaybackError, and read by onResume to decide whether to restart playback.
     */
    Boolean resumePlayback = false;
    VideoView videoView;
    ImageView thumbnail;
    /**
     * Built in onCreate and rebuilt in deleteVideoFile from videoName; the existence check,
     * playback and deletion all use this one path.
     */
    public String videoPath;

    String videoUrl;
    private String thumbnailUrl;
    String videoName;

    private ImageView backButton;
    DownloadProgressButton downloadButton;

    private View bottomBlank;

     VideoWallpaperService service;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or
     * onDestroy throws on unregistering a receiver that was never registered.
     */
    BroadcastReceiver previewReceiver = new PreviewReceiver(this);

    /**
     * Null until startDownload runs; onDestroy reads it to cancel a download still in progress.
     */
    private VideoDownloadTask downloadTask;

    private Context context;

    private int placeholderRes = R.drawable.ic_video_default;

    int videoPrimeTag;

    /**
     * getWallpaperInfo returns null when a static image is the wallpaper, so the result is true
     * only when a live wallpaper from this app's own package is active.
     */
    static boolean hasWallpaperOfThisApp(VideoPreviewActivity videoThumbnailActivity) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(videoThumbnailActivity.getApplicationContext());

        WallpaperInfo info = wallpaperManager.getWallpaperInfo();

        return info != null && info.getPackageName().equals(videoThumbnailActivity.getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview);
        service = new VideoWallpaperService();
        activity = this;
        context = this;
        videoView = findViewById(R.id.video_view);
        downloadButton = findViewById(R.id.download);
        thumbnail = findViewById(R.id.thumbnail);
        backButton = findViewById(R.id.iv_back);
        bottomBlank = findViewById(R.id.bottom_blank);

        // From API 19 the status and navigation bars become translucent, so content draws under
        // them; the bottom spacer and the back button's top margin below make room for this.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // The bottom spacer takes the navigation bar's height when the device reports one. For the
        // one brand named in the check, this happens only on API 17+ when the global setting reads
        // 0, with 0 as its default.
        if (WallpaperSettings.hasNavigationBar(this.getResources()) && (!TextUtils.equals("Xiaomi", Build.BRAND) || Build.VERSION.SDK_INT >= 17 && Settings.Global.getInt(this.getContentResolver(), "force_fsg_nav_bar", 0) == 0)) {
            int navigationBarHeight = WallpaperSettings.getNavigationBarHeight(this);
            ViewGroup.LayoutParams layoutParams = bottomBlank.getLayoutParams();
            layoutParams.height = navigationBarHeight;
            bottomBlank.setLayoutParams(layoutParams);
        }

        Intent intent = getIntent();
        thumbnailUrl = intent.getStringExtra("thumbnail_url");
        videoUrl = intent.getStringExtra("video_url");
        intent.getIntExtra("video_position", 0);
        videoName = intent.getStringExtra("video_name");
        videoPrimeTag = intent.getIntExtra("video_prime_tag", 0);
        // With no thumbnail URL nothing is loaded, and the ImageView keeps whatever the layout
        // gives it.
        if (thumbnailUrl != null) {
            RequestCreator request = Picasso.with(context).load(thumbnailUrl);
            request.placeholder(placeholderRes);
            request.into(thumbnail, null);
        }

        setTopMargin(backButton);

        // The path joins the external storage root, the "VideoWallpaper/" folder, videoName and
        // ".mp4"; deleteVideoFile must build the same string to remove the same file.
        videoPath = CommonUtils.concatStrStr(
                Environment.getExternalStorageDirectory() + "/",
                CommonUtils.appendStrAndStr(
                        CommonUtils.newBuilderOf("VideoWallpaper/"),
                        videoName,
                        ".mp4"));
        // A file already on storage goes straight to playback with the button offering to set the
        // wallpaper; otherwise the thumbnail stays up and the button offers the download.
        boolean exists = new File(videoPath).exists();
        if (exists) {
            thumbnail.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.VISIBLE);
            downloadButton.setCurrentText(getString(R.string.set_to_wallpaper));
            playVideo(videoPath);
            resumePlayback = true;
        } else {
            thumbnail.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.INVISIBLE);
            downloadButton.setCurrentText(getString(R.string.click_to_download));
            resumePlayback = false;
        }

        backButton.bringToFront();
        backButton.setOnClickListener(new FinishClickListener(this));
        downloadButton.setDownloading(false);
        downloadButton.setOnClickListener(new SetWallpaperClickListener(this));
        // The receiver listens only for the "download_video" action, so it can react while this
        // screen is alive.
        IntentFilter filter = new IntentFilter("download_video");
        registerReceiver(previewReceiver, filter);
        StatsReporter.reportEvent(getApplicationContext(), "video_wp_click_one_preview");
    }

    /**
     * Packs the extras that onCreate reads back by the same keys; a key renamed on one side alone
     * reaches onCreate as null or 0.
     */
    public static void launch(Context context, int position, String thumbnailUrl, String videoUrl, String videoName, int primeTag) {
        Intent intent = new Intent(context, VideoPreviewActivity.class)
                .putExtra("thumbnail_url", thumbnailUrl)
                .putExtra("video_url", videoUrl)
                .putExtra("video_position", position)
                .putExtra("video_name", videoName)
                .putExtra("video_prime_tag", primeTag);

        context.startActivity(intent);
    }

    /**
     * Static entry point so helper classes can start playback of a path without calling the
     * private playVideo.
     */
    static void startPreview(VideoPreviewActivity activity, String videoPath) {
        activity.playVideo(videoPath);
    }

    /**
     * The error listener is attached before the path is set, so a failure while opening the file
     * reaches handlePlaybackError's caller. playVideo runs again on each resume, replacing the
     * listeners each time.
     */
    private void playVideo(String videoPath) {
        videoView.setOnErrorListener(new PlaybackErrorListener(this));
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoView.setOnPreparedListener(new PreviewPreparedListener(this));
        videoView.setOnCompletionListener(new PreviewCompletionListener(this));
    }

    final void deleteVideoFile() {
        // Recomputed rather than trusting the field, so the deleted file always matches the
        // current videoName.
        videoPath = CommonUtils.concatStrStr(
                Environment.getExternalStorageDirectory() + "/",
                CommonUtils.appendStrAndStr(
                        CommonUtils.newBuilderOf("VideoWallpaper/"),
                        videoName,
                        ".mp4"));
        File file = new File(videoPath);
        // The isFile check keeps a directory of the same name from being deleted.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * A file that fails to play is taken as broken: it is deleted and the thumbnail with the
     * download button comes back, as for a video not on storage yet.
     */
    final void handlePlaybackError() {
        deleteVideoFile();
        resumePlayback = false;
        videoView.setVisibility(View.INVISIBLE);
        thumbnail.setVisibility(View.VISIBLE);
        downloadButton.setCurrentText(getString(R.string.click_to_download));
        // Makes the button take taps again after a failed playback.
        downloadButton.setClickable(true);
    }

    /**
     * An AsyncTask can execute only once, so each call creates a fresh task and replaces the
     * reference onDestroy inspects.
     */
    final void startDownload() {
        downloadTask = new VideoDownloadTask(this, videoUrl, thumbnailUrl, videoName, downloadButton);
        downloadTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A download cut off by destroying the screen leaves a partial file, so the file is
        // deleted as well as the task cancelled; this keeps onCreate's existence check from
        // treating a partial file as ready.
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
            deleteVideoFile();
        }
        unregisterReceiver(previewReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped on each pause and restarted in onResume only when resumePlayback is
        // set.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(videoPath) && resumePlayback) {
            playVideo(videoPath);
        }
    }

    public void setTopMargin(View view) {
        // The cast assumes the view's parent is a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The 24 offset applies only where onCreate made the status bar translucent (API 19+), so
        // the button clears it; older versions use no offset.
        layoutParams.topMargin = Build.VERSION.SDK_INT >= 19 ? 24 : 0;
        view.setLayoutParams(layoutParams);
    }
}
