package com.welrovan.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.teltenia.launcher.coom.AppStart;
import com.welrovan.videowallpaper.model.VideoItem;
import com.welrovan.videowallpaper.util.WallpaperSettings;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ContentServerRule;

/** The video wallpaper store (J52): the server's videos listed, one previewed, downloaded and kept as the wallpaper's file. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoWallpaperStoreTest {
    @Rule
    public final ContentServerRule serverRule = new ContentServerRule();

    @Test
    public void storeListsPreviewsAndDownloadsAVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        VideoWallpaperActivity store = Robolectric.buildActivity(VideoWallpaperActivity.class).setup().get();
        AppStart.settle();
        GridView grid = (GridView) store.findViewById(com.teltenia.launcher.coom.R.id.store_grid);
        assertEquals(3, grid.getAdapter().getCount());
        String name = ((VideoItem) grid.getAdapter().getItem(0)).getName();

        grid.performItemClick(grid, 0, 0);
        Intent preview = shadowOf(store).getNextStartedActivity();
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();
        activity.downloadButton.performClick();
        AppStart.settle();
        File video = new File(WallpaperSettings.getVideoPath(app));
        assertEquals(name + ".mp4", video.getName());
        assertTrue(video.length() > 0);
    }
}
