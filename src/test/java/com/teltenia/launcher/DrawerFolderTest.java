/*
 * Starts the launcher with the device apps installed and opens the drawer, then calls
 * ChoseAppsActivity.selectApps directly and builds the picker from the intent it starts. The first
 * three apps whose titles begin with C are clicked and Done is pressed. The test then checks that
 * LauncherModel holds one desktop folder with three items and that three favorites rows name that
 * folder as their container. It also checks that the drawer's first page shows the folder right
 * after its placeholder items and that none of the picked apps stays in the grid.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The drawer menu's new folder, behind its prime gate: three apps picked make a drawer folder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerFolderTest {

    @Test
    public void threePickedAppsBecomeADrawerFolder() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        HomeTestSupport.settle();
        launcher.showAllApps(false, PageTarget.Applications, true);
        HomeTestSupport.settle();

        // The menu entry's call once past the gate.
        ChoseAppsActivity.selectApps(launcher, new ArrayList<>(), launcher.getString(R.string.select_drawer_folder_apps_title), 34);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ActivityController<ChoseAppsActivity> picker = Robolectric.buildActivity(ChoseAppsActivity.class, intent).setup();
        ListView list = picker.get().findViewById(R.id.chose_apps_list);
        ArrayList<ComponentName> picked = new ArrayList<>();
        // Stops after three picks or at the end of the adapter; list.getChildAt(i) assumes that
        // row i exists as a child view.
        for (int i = 0; i < list.getAdapter().getCount() && picked.size() < 3; i++) {
            AppInfo app = (AppInfo) list.getAdapter().getItem(i);
            if (app.title.toString().startsWith("C")) {
                // The position is passed both as the position and as the row id of the click.
                list.performItemClick(list.getChildAt(i), i, i);
                picked.add(app.componentName);
            }
        }
        picker.get().findViewById(R.id.chose_apps_done).performClick();
        // Done finishes the picker, after which settle lets the launcher build the folder.
        assertTrue(picker.get().isFinishing());
        HomeTestSupport.settle();

        assertEquals(1, LauncherModel.desktopFolders.size());
        FolderInfo folder = (FolderInfo) LauncherModel.desktopFolders.values().iterator().next();
        assertEquals(3, folder.contents.size());
        // Selects only the rows whose container column equals the new folder's id.
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.FAVORITES_CONTENT_URI, null,
                "container=?", new String[]{String.valueOf(folder.id)}, null)) {
            assertEquals(3, c.getCount());
        }
        // The folder stands first on the drawer's first page; its apps leave the grid.
        AppsCustomizePagedView apps = launcher.getAppsCustomizePagedView();
        ViewGroup page = ((CellLayout) apps.getPageView(0)).getShortcutsAndWidgets();
        // Placeholder items fill the first child slots, so the folder sits at the index equal to
        // their count.
        View first = page.getChildAt(apps.placeholderItems.size());
        assertTrue(first instanceof FolderIcon);
        for (int i = 0; i < page.getChildCount(); i++) {
            Object tag = page.getChildAt(i).getTag();
            // Placeholders are skipped, as they may carry AppInfo tags of their own.
            if (tag instanceof AppInfo && apps.placeholderItems.indexOf(tag) < 0) {
                assertFalse(picked.contains(((AppInfo) tag).componentName));
            }
        }
    }
}
