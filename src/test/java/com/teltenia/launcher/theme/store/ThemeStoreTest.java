/*
 * Drives the theme store UI under Robolectric. openThemeTab builds the wallpaper picker, follows
 * the activity it starts into the store host, switches to the Themes tab and returns the embedded
 * ThemeTabActivity. Tests then click grid items, press dialog buttons or list options, and read
 * results back through the grids' adapters with names, which collects each ThemeWallpaperInfo name
 * in adapter order. Folders and files under LauncherPrefs.themePlayDirectory show whether a theme
 * was fetched, unpacked or removed. Every step that starts work is followed by AppStart.settle()
 * before anything is asserted.
 */
package com.teltenia.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.teltenia.launcher.WallpaperPickerActivity;
import com.teltenia.launcher.coom.AppStart;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.theme.store.model.ThemeWallpaperInfo;
import com.teltenia.launcher.theme.store.wallpaper.DownloadTask;
import com.teltenia.launcher.util.LauncherFiles;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ContentServerRule;

/** The theme store: the online list from the content server stand-in, a theme's download, apply and uninstall. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeStoreTest {
    /**
     * JUnit applies this rule around each test method, and a new instance of the field exists for
     * each test.
     */
    @Rule
    public final ContentServerRule serverRule = new ContentServerRule();

    @Test
    public void onlineThemesListAndDownload() throws Exception {
        ThemeTabActivity activity = openThemeTab();
        GridView grid = (GridView) activity.onlineView.findViewById(R.id.grid_view);
        List<String> names = names(activity.onlineView);
        // The position is taken before sorting because performItemClick needs the adapter's order;
        // sorting only keeps the next assertion independent of the order the list arrives in.
        int ocean = names.indexOf("Ocean");
        Collections.sort(names);
        assertEquals("[Forest, Ocean, Sunset]", names.toString());

        // Cancel leaves the theme undownloaded; Download fetches and unpacks it
        File dir = new File(LauncherPrefs.themePlayDirectory + "Ocean");
        // The position doubles as the id argument; the click opens the download dialog, whose
        // negative button is pressed next.
        grid.performItemClick(grid, ocean, ocean);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.settle();
        // No theme folder means nothing was fetched or unpacked.
        assertFalse(dir.exists());
        // a download cut short earlier left part of the file: it is fetched again whole
        new File(LauncherPrefs.themePlayDirectory).mkdirs();
        // Only the two bytes that begin a zip header. If the download reused this file instead of
        // replacing it, the archive could not unpack and preview.png would be absent.
        Files.write(new File(LauncherPrefs.themePlayDirectory, "Ocean.zip").toPath(), new byte[]{'P', 'K'});
        grid.performItemClick(grid, ocean, ocean);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        // preview.png inside the folder shows the archive was fetched whole and unpacked.
        assertTrue(new File(dir, "preview.png").isFile());
        // the installed tab lists it
        ((ViewGroup) activity.findViewById(R.id.indicator_layout)).getChildAt(1).performClick();
        AppStart.settle();
        // The installed tab is the second child of indicator_layout (index 1), and its grid is
        // read from installedView.
        assertTrue(names(activity.installedView).contains("Ocean"));

        // installed: Apply sets its wallpaper, Uninstall deletes it
        option(activity, "Ocean", 0);
        AppStart.settle();
        // Option 0 of the installed theme's dialog is Apply; the resulting system wallpaper is
        // read back from the shadow WallpaperManager.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The centre pixel is checked so that scaling or cropping at the bitmap's edges cannot
        // affect the expected rgb(30, 90, 200).
        assertEquals(Color.rgb(30, 90, 200), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        // Option 1 is Uninstall, after which the whole theme folder must be gone.
        option(activity, "Ocean", 1);
        AppStart.settle();
        assertFalse(dir.exists());
    }

    // A theme the server lacks leaves no file behind, so a later try downloads it afresh.
    @Test
    public void failedThemeDownloadLeavesNoFile() throws Exception {
        // Creating the directory first means a missing Missing.zip afterwards comes from the task,
        // not from an absent folder.
        new File(LauncherPrefs.themePlayDirectory).mkdirs();
        // The URL uses the same host resource the app reads, and Missing.zip names a theme the
        // server does not have.
        String host = RuntimeEnvironment.getApplication().getString(R.string.config_server_host);
        new DownloadTask("http://" + host + "/theme/apk/Missing.zip", LauncherPrefs.themePlayDirectory, null).execute();
        AppStart.settle();
        assertFalse(new File(LauncherPrefs.themePlayDirectory, "Missing.zip").exists());
    }

    // A downloaded theme whose name has a space sits in a folder without it, and is listed.
    @Test
    public void installedThemeNamedWithASpaceIsListed() throws Exception {
        ThemeTabActivity activity = openThemeTab();
        // A one-theme config with package name, English and Chinese names and zip URL. The display
        // name has a space, while the zip and folder are named DeepSea.
        JSONObject theme = new JSONObject().put("package_name", "com.teltenia.theme.DeepSea").put("theme_name_en", "Deep Sea")
                .put("theme_name_cn", "Deep Sea").put("apk_url", "http://localhost/theme/apk/DeepSea.zip");
        String config = new JSONObject().put("themes", new JSONArray().put(theme)).toString();
        // Both config files get identical content, so the installed list finds the theme whichever
        // of the two it reads.
        for (String name : new String[]{"theme_config_new", "theme_config_test"}) {
            Files.write(new File(LauncherFiles.getLauncherDir() + "/.theme/" + name).toPath(), config.getBytes("UTF-8"));
        }
        // Only an empty folder is created, so the listing depends on matching the folder name to
        // the name with its space removed.
        new File(LauncherPrefs.themePlayDirectory + "DeepSea").mkdirs();
        ((ViewGroup) activity.findViewById(R.id.indicator_layout)).getChildAt(1).performClick();
        AppStart.settle();
        assertTrue(names(activity.installedView).contains("Deep Sea"));
    }

    /** Opens the store from the wallpaper picker's "more" icon; its Themes tab shows the theme store. */
    private static ThemeTabActivity openThemeTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // The picker is built only after READ_MEDIA_IMAGES is granted.
        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        picker.findViewById(R.id.more_wallpaper_icon).performClick();
        // The store is built from the exact intent the picker started, so it receives whatever
        // extras the picker set.
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        AppStart.settle();
        store.findViewById(R.id.theme_tab).performClick();
        // The Themes tab hosts ThemeTabActivity through the LocalActivityManager, so the current
        // activity is taken from there and cast.
        ThemeTabActivity activity = (ThemeTabActivity) store.getLocalActivityManager().getCurrentActivity();
        AppStart.settle();
        return activity;
    }

    /** Taps the installed theme, then the option at index in its dialog. */
    private static void option(ThemeTabActivity activity, String theme, int index) {
        GridView grid = (GridView) activity.installedView.findViewById(R.id.grid_view);
        // The position is looked up by display name; a theme not in the grid gives -1.
        int position = names(activity.installedView).indexOf(theme);
        grid.performItemClick(grid, position, position);
        // The dialog's option list is found by searching its decor view tree, not by id.
        ListView options = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The row view for the option is made from the adapter and passed with index as both
        // position and id.
        options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
    }

    /**
     * A depth-first search that returns the view itself if it is a ListView, otherwise the first
     * one found among its descendants, or null if there is none. For leaves that are not a
     * ViewGroup, the instanceof check ends the loop at once.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Reads every adapter item as ThemeWallpaperInfo; an item of another type would fail the cast.
     */
    private static List<String> names(TabView view) {
        GridView grid = (GridView) view.findViewById(R.id.grid_view);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((ThemeWallpaperInfo) grid.getAdapter().getItem(i)).name);
        }
        return names;
    }
}
