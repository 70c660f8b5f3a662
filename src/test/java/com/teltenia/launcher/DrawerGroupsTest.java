/*
 * Drives the drawer-group screens in the order the settings use them:
 * AppsDrawerGroupsActivity.startGroups starts the groups list, a click on its second row starts
 * the group editor, and the editor's Done saves the group. One test fills a group with two apps
 * and checks that the drawer gains one page after its app page, holding them in order and named
 * GROUP1. One saves a name containing a semicolon and checks the list still has five rows. One
 * seeds a group through LauncherPrefs and GroupManager and checks that its page survives
 * rebuildAllAppsView.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenia.launcher.cache.GroupManager;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A drawer group made and filled on the groups page gets its pages after the drawer's app
 * pages (this package's drawer style has no tab strip).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerGroupsTest {

    /**
     * Matches on each row's title text; only rows that exist as list children are searched, so the
     * list must be laid out first, and a missing title throws an AssertionError.
     */
    private static void tap(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.title)).getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void filledGroupGetsItsPage() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        // The controller is kept so the launcher can be paused while the group screens run and
        // resumed afterwards.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        HomeTestSupport.settle();
        // The device's apps fill one page; the group's pages come after it.
        int appPages = 1;
        controller.pause();

        // The drawer settings' groups row opens the groups page; its first own group is edited.
        AppsDrawerGroupsActivity.startGroups(launcher);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        AppsDrawerGroupsActivity groups = (AppsDrawerGroupsActivity) Robolectric.buildActivity(AppsDrawerGroupsActivity.class, intent).setup().get();
        ListView groupList = groups.findViewById(R.id.groups_list);
        // Row 0 is the built-in group, so row 1 is the first own group; the click starts the
        // editor's intent.
        groupList.performItemClick(groupList.getChildAt(1), 1, 1);
        Intent edit = shadowOf(groups).getNextStartedActivity();
        ActivityController<AppsDrawerGroupSelectAppsActivity> editor = Robolectric.buildActivity(AppsDrawerGroupSelectAppsActivity.class, edit).setup();
        HomeTestSupport.settle();
        ListView apps = editor.get().findViewById(R.id.group_applist);
        // A 4000 px tall layout makes every app row a child view, so tap can find Camera and
        // Calculator.
        apps.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        apps.layout(0, 0, 720, 4000);
        tap(apps, "Camera");
        tap(apps, "Calculator");
        editor.get().findViewById(R.id.done).performClick();
        // The editor ends its lifecycle before the launcher resumes, as when the user leaves it.
        editor.pause().stop().destroy();
        controller.resume();
        HomeTestSupport.settle();

        launcher.showAllApps(false, PageTarget.Applications, true);
        HomeTestSupport.settle();
        AppsCustomizePagedView pane = launcher.getAppsCustomizePagedView();
        // Exactly one group page follows the single app page.
        assertEquals(appPages + 1, pane.getPageCount());
        ViewGroup page = ((CellLayout) pane.getPageView(appPages)).getShortcutsAndWidgets();
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            // Every child of the group page is read as a TextView label.
            labels.add(((TextView) page.getChildAt(i)).getText().toString());
        }
        // Calculator comes first even though Camera was tapped first.
        assertEquals(Arrays.asList("Calculator", "Camera"), labels);
        // The group page carries the group's key GROUP1 as its name.
        assertEquals("GROUP1", ((HighlightCellLayout) pane.getPageView(appPages)).name);
    }

    @Test
    public void aGroupNamedWithASemicolonKeepsAllGroups() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        HomeTestSupport.settle();
        AppsDrawerGroupsActivity.startGroups(launcher);
        AppsDrawerGroupsActivity groups = Robolectric.buildActivity(AppsDrawerGroupsActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ListView groupList = groups.findViewById(R.id.groups_list);
        groupList.performItemClick(groupList.getChildAt(1), 1, 1);
        AppsDrawerGroupSelectAppsActivity editor = Robolectric.buildActivity(AppsDrawerGroupSelectAppsActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        HomeTestSupport.settle();
        ((EditText) editor.findViewById(R.id.group_edit)).setText("Work;Home");
        editor.findViewById(R.id.done).performClick();

        // the groups page lists the built-in group and the four own groups again
        AppsDrawerGroupsActivity again = Robolectric.buildActivity(AppsDrawerGroupsActivity.class).setup().get();
        assertEquals(5, ((ListView) again.findViewById(R.id.groups_list)).getAdapter().getCount());
    }

    @Test
    public void aGroupKeepsItsAppsWhenTheDrawerReloads() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        // Seeds the stored group setting with this string, as given, before the launcher starts.
        LauncherPrefs.setDrawerGroupsEnabled(RuntimeEnvironment.getApplication(), "GROUP1;Group1;1;1;");
        // Saves GROUP1's two apps directly, so the drawer starts with the group already filled.
        GroupManager.getInstance(RuntimeEnvironment.getApplication()).saveGroup("GROUP1", new ArrayList<>(Arrays.asList(
                new ComponentName("com.android.camera2", "com.android.camera.CameraLauncher"),
                new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"))));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        HomeTestSupport.settle();
        launcher.showAllApps(false, PageTarget.Applications, true);
        HomeTestSupport.settle();

        // the drawer takes all its apps again, as on ACTION_UPDATA_DRAWER_SOFT
        launcher.rebuildAllAppsView();
        HomeTestSupport.settle();
        AppsCustomizePagedView pane = launcher.getAppsCustomizePagedView();
        // Page 1 is the group page, since the device's apps fill page 0.
        ViewGroup page = ((CellLayout) pane.getPageView(1)).getShortcutsAndWidgets();
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            labels.add(((TextView) page.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Calculator", "Camera"), labels);
    }
}
