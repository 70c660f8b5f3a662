/*
 * Plays a looping video from the path saved in WallpaperSettings on the wallpaper surface. A
 * player is built when the surface is created, or rebuilt on demand through preparePlayer. It
 * plays while the wallpaper is visible, pauses while hidden, and is freed when the surface goes
 * away. The mediaPlayer field is shared with VideoChangeReceiver, which stops and clears it before
 * asking for a new one.
 */
package com.welrovan.videowallpaper.service;

import android.app.WallpaperManager;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import ads.id.StatsReporter;

import com.welrovan.videowallpaper.util.WallpaperSettings;
import com.teltenia.launcher.coom.R;

import java.io.IOException;

class VideoWallpaperEngine extends WallpaperService.Engine implements MediaPlayer.OnErrorListener {

    /**
     * Null before a player is built, after a failed setup and after release; the other members
     * test it before use.
     */
    protected MediaPlayer mediaPlayer;
    final VideoWallpaperService service;

    VideoWallpaperEngine(VideoWallpaperService service)
    {
        // Engine is an inner class of WallpaperService, so it needs the enclosing service
        service.super();
        this.service=service;
    }



    //释放视频资源
    public void releasePlayer() {
        // The null guard makes a second call, such as onDestroy after onSurfaceDestroyed, do
        // nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    //准备视频
    public void preparePlayer() {
        mediaPlayer = new MediaPlayer();

        String videopath=null;

        try {
            // Waits 200 ms before reading the saved path; an interrupt skips the read and leaves
            // the path null, which ends setup here.
            Thread.sleep(200);
            videopath = WallpaperSettings.getVideoPath(service.context);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (videopath == null) {
           return;
        }
        try {
            mediaPlayer.setSurface(getSurfaceHolder().getSurface());
            mediaPlayer.setDataSource(videopath);
            // The sound setting maps to half volume on both channels, or to silence.
            if (WallpaperSettings.isVoiceEnabled(service.context)) {
                mediaPlayer.setVolume(0.5f, 0.5f);
            } else {
                mediaPlayer.setVolume(0, 0);
            }
            mediaPlayer.setLooping(true);
            // prepare() blocks until the source is ready; any failure in these steps frees the
            // player and nulls it, so no success event is recorded.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        StatsReporter.reportEvent(service.getApplicationContext(), "video_wp_click_our_set_wp_succ");
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);

        String videopath=null;

        try {
            Thread.sleep(200);
            videopath = WallpaperSettings.getVideoPath(service.context);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        // With no saved path no player is created and mediaPlayer keeps its current value.
        if (videopath != null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setSurface(getSurfaceHolder().getSurface());
                mediaPlayer.setDataSource(videopath);
                if (WallpaperSettings.isVoiceEnabled(service.context)) {
                    mediaPlayer.setVolume(0.5f, 0.5f);
                } else {
                    mediaPlayer.setVolume(0, 0);
                }
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            // This success event is recorded under a different name from the one in preparePlayer.
            StatsReporter.reportEvent(service.getApplicationContext(), "video_wp_click_system_set_wp_succ");
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Shows an error toast, frees the player and clears the current wallpaper; returning true
        // tells MediaPlayer the error was handled.
        Toast.makeText(service.context, R.string.video_error, Toast.LENGTH_LONG).show();
        try {
            releasePlayer();
            WallpaperManager.getInstance(service.context).clear();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return true;
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.onSurfaceDestroyed(surfaceHolder);
        releasePlayer();
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // A touch while no player exists clears the wallpaper through WallpaperManager before
        // normal touch handling.
        if (mediaPlayer == null) {
            try {
                WallpaperManager.getInstance(service.context).clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onTouchEvent(event);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Playback follows visibility: start() resumes a prepared player, and pause() holds it
        // while hidden.
        if (visible) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
    }
}
