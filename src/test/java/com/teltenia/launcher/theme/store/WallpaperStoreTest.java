/*
 * Checks the wallpaper store's online tab across two openings against ContentServerRule's server.
 * With the saved config file deleted, the first opening shows two wallpapers; once that store is
 * torn down, a second opening must show four. Clicking the Red item starts
 * WallpaperViewPagerActivity, built from the recorded intent, and its set button must make the
 * system wallpaper red at its centre. Its cropper button then starts WallpaperCropperActivity,
 * whose set must install a new bitmap of the same colour. openStore and onlineGrid share the path
 * from picker to grid.
 */
package com.teltenia.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.teltenia.launcher.coom.AppStart;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.WallpaperPickerActivity;
import com.teltenia.launcher.theme.store.model.WallpaperItem;
import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.ContentServerRule;

/** The wallpaper store: the server's list replaces the bundled one, a wallpaper is previewed and set, then cropped and set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStoreTest {
    /**
     * Runs the content server for each test; the second store opening lists what it serves.
     */
    @Rule
    public final ContentServerRule serverRule = new ContentServerRule();

    /** Opens the store from the wallpaper picker's "more" icon: its tab host shows the wallpaper tab. */
    private static ActivityController<KKStoreTabHostActivity> openStore(Application app) throws Exception {
        // The store is reached as a user would reach it: the picker's more icon records a start
        // intent, and that intent builds the tab host.
        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        picker.findViewById(R.id.more_wallpaper_icon).performClick();
        ActivityController<KKStoreTabHostActivity> store =
                Robolectric.buildActivity(KKStoreTabHostActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        AppStart.settle();
        return store;
    }

    /**
     * Takes the grid from whichever local activity is current, which is the online tab right after
     * opening.
     */
    private static GridView onlineGrid(KKStoreTabHostActivity store) {
        // the online tab is the pager's first page
        return (GridView) store.getLocalActivityManager().getCurrentActivity().findViewById(R.id.photo_grid);
    }

    @Test
    public void onlineListPreviewAndSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState("mounted");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES");
        // no config fetched yet (its path is kept across the tests' applications)
        new File(WallpaperFiles.configFile).delete();
        // Expects the two items shown before any server list has been saved.
        ActivityController<KKStoreTabHostActivity> first = openStore(app);
        assertEquals(2, onlineGrid(first.get()).getAdapter().getCount());
        // The first store is taken fully down so that the next opening builds a new tab that must
        // show the server's list.
        first.pause().stop().destroy();

        // the next open lists the server's four wallpapers
        GridView grid = onlineGrid(openStore(app).get());
        Activity store = (Activity) grid.getContext();
        assertEquals(4, grid.getAdapter().getCount());
        int red = -1;
        // Scans all four items and keeps the last index titled Red; red stays -1 if no item
        // matches.
        for (int i = 0; i < 4; i++) {
            red = "Red".equals(((WallpaperItem) grid.getAdapter().getItem(i)).title) ? i : red;
        }
        // The cell is built from the adapter so performItemClick has a real view to pass.
        View cell = grid.getAdapter().getView(red, null, grid);
        grid.performItemClick(cell, red, red);
        // The click only records the intent, so the preview pager is built from it by hand.
        ShadowActivity.IntentForResult preview = shadowOf(store).getNextStartedActivityForResult();
        WallpaperViewPagerActivity pager = Robolectric.buildActivity(WallpaperViewPagerActivity.class, preview.intent).setup().get();
        AppStart.settle();
        pager.findViewById(R.id.wallpaperset).performClick();
        AppStart.settle();
        // Only the centre pixel is compared, so the check holds whatever size the set bitmap has.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(Color.rgb(200, 50, 50), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));

        // crop and set: the cropper's set replaces the wallpaper with the cropped image
        pager.findViewById(R.id.cropper).performClick();
        // The pager's cropper button likewise only records its intent, which builds the cropper
        // below.
        ShadowActivity.IntentForResult crop = shadowOf(pager).getNextStartedActivityForResult();
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.wallpaperset).performClick();
        AppStart.settle();
        // The previous bitmap is kept so assertNotSame can show the cropper set a new bitmap
        // rather than leaving the first.
        Bitmap set = wallpaper;
        wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotSame(set, wallpaper);
        assertEquals(Color.rgb(200, 50, 50), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
    }
}
