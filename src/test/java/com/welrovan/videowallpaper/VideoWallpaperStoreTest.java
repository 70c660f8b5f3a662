/*
 * Drives the video wallpaper store under Robolectric: storage permissions are granted,
 * VideoWallpaperActivity is built, and its grids are read through their adapters. The first test
 * follows the store grid's started intent into VideoPreviewActivity, downloads, and checks the
 * file at WallpaperSettings.getVideoPath. The second writes a video directly and refreshes the
 * local fragment. In both, ScannedVideo is registered under the MediaStore authority so the Mine
 * tab's query returns that one file.
 */
package com.welrovan.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.teltenia.launcher.BadgeTest;
import com.teltenia.launcher.coom.AppStart;
import com.teltenia.launcher.coom.R;
import com.welrovan.videowallpaper.fragment.LocalWallpaperFragment;
import com.welrovan.videowallpaper.model.VideoItem;
import com.welrovan.videowallpaper.util.WallpaperSettings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import stubs.server.ContentServerRule;

/** The video wallpaper store: the server's videos listed, one previewed, downloaded and kept as the wallpaper's file, then listed under Mine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoWallpaperStoreTest {
    /**
     * JUnit applies this rule around each test method.
     */
    @Rule
    public final ContentServerRule serverRule = new ContentServerRule();

    @Test
    public void storeListsPreviewsAndDownloadsAVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        VideoWallpaperActivity store = Robolectric.buildActivity(VideoWallpaperActivity.class).setup().get();
        AppStart.settle();
        GridView grid = (GridView) store.findViewById(R.id.store_grid);
        // The store grid is expected to hold exactly three videos from the server.
        assertEquals(3, grid.getAdapter().getCount());
        // The first item's name is kept so the downloaded file's name can be checked against it.
        String name = ((VideoItem) grid.getAdapter().getItem(0)).getName();

        grid.performItemClick(grid, 0, 0);
        // The item click starts the preview; its intent is taken from the store's shadow and used
        // to build the preview activity.
        Intent preview = shadowOf(store).getNextStartedActivity();
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();
        activity.downloadButton.performClick();
        AppStart.settle();
        File video = new File(WallpaperSettings.getVideoPath(app));
        // The saved file is the item's name with .mp4 appended, at the path WallpaperSettings
        // reports.
        assertEquals(name + ".mp4", video.getName());
        assertTrue(video.length() > 0);

        // once the media store has the download, Mine lists it
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ScannedVideo(video));
        // A new activity instance is built so the local list is loaded with the provider already
        // registered.
        VideoWallpaperActivity again = Robolectric.buildActivity(VideoWallpaperActivity.class).setup().get();
        AppStart.settle();
        again.findViewById(R.id.tab_local).performClick();
        AppStart.settle();
        assertEquals(1, ((GridView) again.findViewById(R.id.local_grid)).getAdapter().getCount());
    }

    // With no local videos at start, a swipe to refresh lists a video added since.
    @Test
    public void refreshingAnEmptyMineListsANewVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // The static item list is cleared so videos left by an earlier test cannot make Mine
        // non-empty at start.
        LocalWallpaperFragment.items = null;
        VideoWallpaperActivity store = Robolectric.buildActivity(VideoWallpaperActivity.class).setup().get();
        AppStart.settle();
        store.findViewById(R.id.tab_local).performClick();
        AppStart.settle();

        // A 4096-byte file of zeros under VideoWallpaper on external storage stands as the new
        // video.
        File video = new File(Environment.getExternalStorageDirectory(), "VideoWallpaper/clip.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[4096]);
        // A frame is registered for the file's path so reading a thumbnail from it succeeds.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ScannedVideo(video));
        // onRefresh is called directly, doing what a swipe to refresh would trigger.
        store.localFragment.onRefresh();
        AppStart.settle();
        assertEquals(1, ((GridView) store.findViewById(R.id.local_grid)).getAdapter().getCount());
    }

    /** The device's media store after it scanned the downloaded video. */
    static class ScannedVideo extends BadgeTest.UnreadProvider {
        /**
         * This file is reported as the only row of every query.
         */
        final File video;

        ScannedVideo(File video) {
            this.video = video;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets this same one-row cursor, whatever its URI, projection, selection
            // or order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "duration", "_size", "_display_name", "date_modified", "height", "width"});
            // date_modified is in seconds, so lastModified's milliseconds are divided by 1000.
            // Size and name come from the file, while the 10000 ms duration and the 720x1280 frame
            // are fixed.
            cursor.addRow(new Object[]{1, video.getPath(), 10000, video.length(), video.getName(), video.lastModified() / 1000, 1280, 720});
            return cursor;
        }
    }
}
