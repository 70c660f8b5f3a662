/*
 * Tests the settings screens through their list rows and the dialogs those rows open. Each test
 * starts from setUp's SettingsActivity with the apps installed and no started activities pending.
 * tapRow clicks a row of the page currently tagged SETTINGS_FRAGMENT, then idles the main looper
 * so the opened page or dialog exists before the next step. The last dialog shown is reached
 * through ShadowDialog.getLatestDialog. Assertions cover started intents, LauncherPrefs values,
 * preference summaries and component states.
 */
package com.teltenia.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.desktopguide.GuideSetDefaultSelectorActivity;
import com.teltenia.launcher.gesture.AppChooserActivity;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.sub.HomeReset;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The settings hub, its pages and the gesture settings, tapped as the user taps them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsActivityTest {
    /**
     * Tests that build their own SettingsActivity assign it here, so tapRow and the shadow lookups
     * act on that instance.
     */
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs work posted during setup, such as the fragment commit, so the page's list exists
        // before any tap.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops intents started during creation, so getNextStartedActivity in a test returns only
        // what its own taps started.
        shadowOf(activity).clearNextStartedActivities();
    }

    /** Taps the row of the page on screen, then the row of the list dialog that opens. */
    private void tapRow(int position) {
        // The tag is looked up on every tap. After a row opens a sub-page, the next tap therefore
        // lands on that sub-page.
        PreferenceFragment page = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        ListView list = page.getView().findViewById(android.R.id.list);
        // The position doubles as the row id. getChildAt matches an adapter position only while
        // the list is unscrolled, and it returns null for a row not laid out.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void defaultLauncherSwitchOpensTheHomeChooserAndTheGuide() {
        // Another home app is the default
        ResolveInfo otherHome = new ResolveInfo();
        otherHome.activityInfo = new ActivityInfo();
        otherHome.activityInfo.packageName = "com.android.launcher3";
        otherHome.activityInfo.name = "com.android.launcher3.Launcher";
        otherHome.activityInfo.applicationInfo = new ApplicationInfo();
        otherHome.activityInfo.applicationInfo.packageName = "com.android.launcher3";
        // The other home app is registered for the HOME intent before the activity is built again
        // below. setUp's activity was created before this, so it never saw it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), otherHome);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.action_dialog_first).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("com.android.internal.app.ResolverActivity", chooser.getComponent().getClassName());
        // The guide starts after the chooser, on the looper. Moving the looper 200 ms ahead runs
        // that posted work before the next started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(GuideSetDefaultSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Confirming the switch must also leave the HomeReset component disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, activity.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(activity, HomeReset.class)));
    }

    @Test
    public void drawerScrollingChosenOnItsPageIsWhatTheDrawerReads() {
        // The action bar title shows that this row opened the drawer page, which the next tap then
        // acts on.
        tapRow(4);
        assertEquals(activity.getString(R.string.pref_drawer_title), activity.getSupportActionBar().getTitle());
        tapRow(2);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_content);
        ListView choices = (ListView) content.getChildAt(0);
        // Row 1's view is built straight from the adapter. The click therefore does not depend on
        // the dialog's list having laid out any children.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Choice 1 in that list is read back as "vertical".
        assertEquals("vertical", LauncherPrefs.getDrawerSlideOrientation(activity));
    }

    @Test
    public void desktopGridConfirmedInItsDialogIsWhatTheDesktopReads() {
        // Row 3 opens a sub-page, and row 0 there opens the two-picker grid dialog. picker1 sets
        // the row count, as the summary check below shows.
        tapRow(3);
        tapRow(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.picker1)).setValue(6);
        dialog.findViewById(R.id.action_dialog_first).performClick();

        assertEquals(6, LauncherPrefs.getDesktopGridRowSize(activity));
        PreferenceFragment page = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        // The summary reads rows, " x ", then columns. For example, 6 rows and 5 columns show "6 x
        // 5".
        assertEquals("6 x " + LauncherPrefs.getDesktopGridColumnSize(activity),
                page.findPreference("pref_desktop_grid_size").getSummary());
    }

    @Test
    public void appChosenForAGestureIsStoredAndShownOnTheGesturePage() {
        // The fragment_title extra, spelled "gueture" exactly as here, opens the gesture page
        // directly instead of the hub.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(activity, SettingsActivity.class).putExtra("fragment_title", "gueture")).setup();
        activity = settings.get();
        shadowOf(Looper.getMainLooper()).idle();
        // This row starts AppChooserActivity rather than opening a dialog. Its intent is replayed
        // below to build the chooser.
        tapRow(9);
        Intent chooserIntent = shadowOf(activity).getNextStartedActivity();
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, chooserIntent).setup().get();
        ListView apps = chooser.findViewById(R.id.app_chooser_apps);
        // The first app's title is read before the click so it can be compared with the summary
        // shown later.
        CharSequence label = ((AppInfo) apps.getAdapter().getItem(0)).title;
        apps.performItemClick(null, 0, 0);

        assertEquals(6, LauncherPrefs.getLongPressMenuGesture(activity));
        // Pausing and resuming makes the page refresh its summaries from the stored preferences.
        settings.pause().resume();
        PreferenceFragment page = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        assertEquals(label, page.findPreference("pref_guesture_long_press_menu_button").getSummary());
    }

    @Test
    public void turnedHubShowsOnePage() {
        ActivityController<SettingsActivity> hub = Robolectric.buildActivity(SettingsActivity.class).setup();
        // recreate goes through the same path as a rotation. One child in the container means the
        // restored page was not added a second time.
        hub.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) hub.get().findViewById(R.id.fragment_container)).getChildCount());
    }
}
