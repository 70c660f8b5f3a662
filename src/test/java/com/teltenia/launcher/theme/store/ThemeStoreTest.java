package com.teltenia.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.GridView;

import com.teltenia.launcher.coom.AppStart;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.theme.store.model.ThemeWallpaperInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ContentServer;

/** The theme store (J48): the online list from the content server stand-in and a theme's download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeStoreTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.startDefault();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void onlineThemesListAndDownload() throws Exception {
        // the store's theme tab, as its tab host starts it
        ThemeTabActivity activity = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        AppStart.settle();
        GridView grid = (GridView) activity.onlineView.findViewById(R.id.grid_view);
        List<String> names = names(activity.onlineView);
        int ocean = names.indexOf("Ocean");
        Collections.sort(names);
        assertEquals("[Forest, Ocean, Sunset]", names.toString());

        // Cancel leaves the theme undownloaded; Download fetches and unpacks it
        File dir = new File(LauncherPrefs.themePlayDirectory + "Ocean");
        grid.performItemClick(grid, ocean, ocean);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.settle();
        assertFalse(dir.exists());
        grid.performItemClick(grid, ocean, ocean);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertTrue(new File(dir, "preview.png").isFile());
        // the installed tab lists it
        ((ViewGroup) activity.findViewById(R.id.indicator_layout)).getChildAt(1).performClick();
        AppStart.settle();
        assertTrue(names(activity.installedView).contains("Ocean"));
    }

    private static List<String> names(TabView view) {
        GridView grid = (GridView) view.findViewById(R.id.grid_view);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((ThemeWallpaperInfo) grid.getAdapter().getItem(i)).name);
        }
        return names;
    }
}
