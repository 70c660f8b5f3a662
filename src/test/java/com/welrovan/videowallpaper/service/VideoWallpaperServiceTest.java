/*
 * Checks the engine's MediaPlayer before and after a change_video broadcast: first it plays the
 * saved path, then, once the path is changed and the broadcast handled, a different player holds
 * the new path and is prepared.
 */
package com.welrovan.videowallpaper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.welrovan.videowallpaper.util.WallpaperSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The video live wallpaper plays the saved video while visible and swaps it on "change_video". */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperServiceTest {

    @Test
    public void playsSavedVideoAndSwapsItOnBroadcast() {
        // ShadowMediaPlayer needs media info for every data source it is given; MediaInfo(1000, 0)
        // is a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/VideoWallpaper/a.mp4"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/VideoWallpaper/b.mp4"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoWallpaperService service = Robolectric.buildService(VideoWallpaperService.class).create().get();
        WallpaperSettings.setVideoPath(service, "/sdcard/VideoWallpaper/a.mp4");
        VideoWallpaperEngine engine = (VideoWallpaperEngine) service.onCreateEngine();

        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // The first player is kept so the swap can be checked to create a new player rather than
        // reuse this one.
        MediaPlayer first = engine.mediaPlayer;
        assertEquals(DataSource.toDataSource("/sdcard/VideoWallpaper/a.mp4"), shadowOf(first).getDataSource());
        assertTrue(first.isPlaying());

        WallpaperSettings.setVideoPath(service, "/sdcard/VideoWallpaper/b.mp4");
        service.sendBroadcast(new Intent("change_video"));
        // Robolectric delivers the broadcast through the main looper, so it is idled before the
        // engine is read again.
        ShadowLooper.idleMainLooper();

        assertNotSame(first, engine.mediaPlayer);
        assertEquals(DataSource.toDataSource("/sdcard/VideoWallpaper/b.mp4"), shadowOf(engine.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(engine.mediaPlayer).getState());
    }
}
