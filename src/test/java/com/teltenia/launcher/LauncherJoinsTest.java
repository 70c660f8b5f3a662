/*
 * Drives a full Launcher activity under Robolectric through its outside entry points: broadcasts,
 * new intents handed to the controller, onActivityResult calls with request codes, and Back. setUp
 * installs DeviceApps first. Most tests then call start, so the activity is built, resumed and
 * settled before anything is sent. Assertions read state the launcher exposes, such as drawer and
 * workspace visibility, folder contents, preferences and the next started activity.
 * HomeTestSupport.settle runs after every broadcast, so the work the receivers queued has run
 * before anything is checked.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.find;
import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.locker.UnlockPatternActivity;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.toolbox.SystemToolsActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The launcher's joins: its receivers, the results and new intents
 * it takes, Back, from the home activity's start on the device stand-in's apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherJoinsTest {
    /**
     * Kept so a test can deliver intents through controller.newIntent, which runs onNewIntent as
     * the system would for a home activity that is already running.
     */
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    /**
     * Runs before every test, so the package manager already lists the apps the loader binds.
     * launcherIsSeenAsTheDefaultHome relies on this alone, without start.
     */
    @Before
    public void setUp() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
    }

    private void start() throws Exception {
        // setup() drives create, start, postCreate, resume and visible, so receivers registered in
        // those callbacks are live once it returns.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        // Lets the model finish loading before the workspace is read.
        settle();
    }

    private void send(Intent intent) throws InterruptedException {
        // Sent through the launcher's own context. Robolectric delivers it to matching registered
        // receivers, and settle then runs what they queued, so checks made after send see the
        // result.
        launcher.sendBroadcast(intent);
        settle();
    }

    // The action broadcasts reach the launcher: all apps opens the drawer, Back and HOME
    // close it; send-to-desktop puts the shortcut on the desktop.
    @Test
    public void actionBroadcastsBackAndHome() throws Exception {
        start();
        send(new Intent("com.teltenia.launcher.ACTION_ALL_APPS"));
        assertTrue(launcher.isAllAppsVisible());
        // Back while the drawer shows closes the drawer instead of leaving the activity.
        launcher.onBackPressed();
        assertTrue(launcher.isWorkspaceVisible());
        send(new Intent("com.teltenia.launcher.ACTION_ALL_APPS"));
        // A HOME intent delivered while the drawer is open must bring back the workspace.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertTrue(launcher.isWorkspaceVisible());

        Intent target = new Intent(Intent.ACTION_MAIN).setComponent(
                new ComponentName("com.android.music", "com.android.music.MusicBrowserActivity"));
        // Unlike the other actions in this class, this one is built from the package name.
        send(new Intent(launcher.getPackageName() + ".ACTION_SEND_TO_DESKTOP")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target).putExtra(Intent.EXTRA_SHORTCUT_NAME, "My music"));
        assertNotNull(find(launcher.getWorkspace(), "My music"));
    }

    // An action picked in ShortcutActivity comes back as a desktop shortcut, and its tap
    // runs the action through the launcher's scheme.
    @Test
    public void launcherActionShortcutIsAddedAndRuns() throws Exception {
        start();
        // Confirms that ACTION_CREATE_SHORTCUT resolves to ShortcutActivity before that activity
        // is driven directly.
        ResolveInfo picker = launcher.getPackageManager().resolveActivity(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0);
        assertEquals(ShortcutActivity.class.getName(), picker.activityInfo.name);
        ShortcutActivity shortcuts = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        ListView list = shortcuts.getListView();
        // Clicks row 0, which the lookup below expects to be the app drawer action, matched by its
        // string.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(shortcuts.isFinishing());
        // Robolectric does not route one activity's result to another, so the result the picker
        // set is handed to the launcher by hand, with request code 1.
        launcher.onActivityResult(1, Activity.RESULT_OK, shadowOf(shortcuts).getResultIntent());
        settle();

        View icon = find(launcher.getWorkspace(), launcher.getString(com.teltenia.launcher.coom.R.string.shortcut_appdrawer));
        icon.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The shortcut's data uses the launcher's package name as its scheme, which brings the tap
        // back to the launcher.
        assertEquals(launcher.getPackageName(), started.getData().getScheme());
        // Delivering the started intent as a new intent closes the loop the system would make by
        // resolving it to the launcher.
        controller.newIntent(started);
        assertTrue(launcher.isAllAppsVisible());

        // The edit mode's tool box entry opens the system tools through the same scheme.
        Intent toolBox = AppLaunchUtils.createSchemeIntent(launcher.getPackageName(), "tool_box");
        // The scheme intent must resolve to Launcher, so the tool box entry arrives through
        // onNewIntent and the launcher then starts SystemToolsActivity.
        assertEquals(Launcher.class.getName(),
                launcher.getPackageManager().resolveActivity(toolBox, 0).activityInfo.name);
        controller.newIntent(toolBox);
        assertEquals(SystemToolsActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    // The system tools' hidden-apps entry hides the desktop and opens the hidden apps, whose
    // Back returns to the tools.
    @Test
    public void toolsHiddenAppsEntryOpensThemAndBackReturns() throws Exception {
        start();
        send(new Intent("com.teltenia.launcher.ACTION_TOOLBOX_HIDE_APPS"));
        // Hiding the workspace and starting the hidden apps screen happen on posted work. Idling
        // the main looper for one second runs it.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, launcher.getWorkspace().getVisibility());
        assertEquals(HideAppsShowActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Launcher.returnToToolbox);
    }

    // A removed package's icons leave the desktop and its folder at once.
    @Test
    public void removedPackageLeavesTheDesktopAndFolders() throws Exception {
        start();
        assertNotNull(find(launcher.getWorkspace(), "Gallery"));
        // Takes whichever folder the model holds first. The default workspace must contain at
        // least one folder with at least one shortcut.
        FolderInfo folder = (FolderInfo) LauncherModel.folders.values().iterator().next();
        String inFolder = ((ShortcutInfo) folder.contents.get(0)).intent.getComponent().getPackageName();
        int size = folder.contents.size();
        // Gallery sits directly on the desktop, and inFolder is the package of the folder's first
        // entry. Each package is deleted from the package manager before its removal broadcast, so
        // the launcher finds it gone.
        for (String packageName : new String[]{"com.android.gallery3d", inFolder}) {
            shadowOf(launcher.getPackageManager()).deletePackage(packageName);
            send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
        }
        assertNull(find(launcher.getWorkspace(), "Gallery"));
        // Exactly one entry must leave the folder. If another entry shared inFolder's package,
        // both would go and this count would fail.
        assertEquals(size - 1, folder.contents.size());
    }

    // Screen off and unlock flip the user-present state; the keep-alive job is
    // scheduled and the launcher's last showing is stored for it.
    @Test
    public void screenStateKeepAliveAndLastTime() throws Exception {
        start();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        // isUserPresent is read straight off the activity after each screen broadcast.
        assertFalse(launcher.isUserPresent);
        send(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(launcher.isUserPresent);
        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reporting Wi-Fi as connected before sending CONNECTIVITY_ACTION is what makes
        // wifiIndicator visible.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(View.VISIBLE, launcher.wifiIndicator.getVisibility());
        JobScheduler scheduler = (JobScheduler) launcher.getSystemService(JobScheduler.class);
        // Only the first pending job is checked, so the keep-alive job must come first in the
        // list, with id 1010.
        assertEquals(1010, scheduler.getAllPendingJobs().get(0).getId());
        // -1 is returned when the key is missing, so a positive value proves the launcher stored a
        // time.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).getLong(Launcher.PREF_KEY_LAST_TIME, -1) > 0);
    }

    // HOME resolves to this launcher, and the settings see it as the default.
    @Test
    public void launcherIsSeenAsTheDefaultHome() throws Exception {
        // No start here. The DeviceApps installation in setUp must be enough for HOME to resolve
        // to this launcher.
        assertTrue(SettingsActivity.isDefaultLauncher(RuntimeEnvironment.getApplication()));
    }

    // Guest mode from the security page: without a pattern it starts at once and the apps
    // chosen for it leave the desktop; with a pattern the unlock comes first (1105) and its
    // answer enters it.
    @Test
    public void guestModeHidesItsAppsBehindThePattern() throws Exception {
        start();
        // Each hidden entry is a component written as package/class and ended by a semicolon.
        LauncherPrefs.setGuestModeHiddenApps(launcher, "com.android.gallery3d/com.android.gallery3d.app.GalleryActivity;");
        // No unlock pattern is stored yet, so the broadcast switches guest mode on directly.
        send(new Intent("com.teltenia.launcher.ACTION_UNLOCK_GUEST_MODE"));
        assertTrue(LauncherPrefs.isGuestModeEnabled(launcher));
        assertNull(find(launcher.getWorkspace(), "Gallery"));

        // A RESULT_OK for request 1106 must switch guest mode off and put Gallery back, with no
        // unlock step.
        launcher.onActivityResult(1106, Activity.RESULT_OK, null);
        settle();
        assertFalse(LauncherPrefs.isGuestModeEnabled(launcher));
        assertNotNull(find(launcher.getWorkspace(), "Gallery"));
        // commit writes the pattern at once, so the next broadcast already sees one stored and
        // asks for the unlock first.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_common_change_unlock_pattern", "0123").commit();
        send(new Intent("com.teltenia.launcher.ACTION_UNLOCK_GUEST_MODE"));
        Intent unlock = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(UnlockPatternActivity.class.getName(), unlock.getComponent().getClassName());
        // The request code travels as the EXTRA_REQUEST_TAG extra. 0 is only the fallback if the
        // extra were missing.
        assertEquals(1105, unlock.getIntExtra(UnlockPatternActivity.EXTRA_REQUEST_TAG, 0));
        // Guest mode stays off until the unlock answers.
        assertFalse(LauncherPrefs.isGuestModeEnabled(launcher));
        launcher.onActivityResult(1105, Activity.RESULT_OK, null);
        assertTrue(LauncherPrefs.isGuestModeEnabled(launcher));
    }

    // With an opening animation chosen, the app starts when the reveal ends, not before.
    @Test
    public void appStartsWhenTheLaunchAnimationEnds() throws Exception {
        // Written before start, so the launcher reads the choice when it is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_theme_app_open_animation", "circle").commit();
        start();
        find(launcher.getWorkspace(), "Settings").performClick();
        // peekNextStartedActivity leaves the queue as it is. A null result proves the click
        // started nothing yet.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        // Two seconds of main-looper time let the reveal run to its end, and the start it triggers
        // is then queued.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    // Adding to a folder and hiding apps: the picked apps join the folder; the pattern's
    // answer opens the hidden apps.
    @Test
    public void folderAppsAndHiddenAppsResults() throws Exception {
        start();
        FolderInfo folder = (FolderInfo) LauncherModel.folders.values().iterator().next();
        int size = folder.contents.size();
        ArrayList<ComponentName> picked = new ArrayList<>();
        picked.add(new ComponentName("com.android.email", "com.android.email.activity.Welcome"));
        // Request 201 carries the picked components under "apps" and the target folder under
        // "appDrawerFolderId". Email must not already be in the folder for the count to grow by
        // one.
        launcher.onActivityResult(201, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("apps", picked).putExtra("appDrawerFolderId", folder.id));
        assertEquals(size + 1, folder.contents.size());

        // This result needs no data intent. The launcher goes straight to the hidden apps screen.
        launcher.onActivityResult(1101, Activity.RESULT_OK, null);
        assertEquals(HideAppsShowActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
