/*
 * Checks ProfileHelper's listing and resolving of launchable activities against the shadow package
 * manager once the app set is installed: the full list for the current user, the list for one
 * package, and both again after that package is deleted.
 */
package com.teltenia.launcher.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.teltenia.launcher.coom.DeviceApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileHelperTest {

    // The app list's source: the launchable activities that the package manager holds, for all
    // packages or one, and the removal of a package.
    @Test
    public void listsAndResolvesTheInstalledLauncherActivities() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceApps.install(context);
        ProfileHelper helper = ProfileHelper.getInstance(context);
        UserCompat user = UserCompat.myUser();

        // The device stand-in's 14 apps and the launcher's own entry
        assertEquals(15, helper.getActivityList(null, user).size());
        // Takes the first entry, so the package must have at least one launchable activity.
        LauncherActivityInfoCompat chrome = helper.getActivityList("com.android.chrome", user).get(0);
        assertEquals(new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main"),
                chrome.getComponentName());
        assertEquals("Chrome", chrome.getLabel().toString());

        // The package is deleted through the shadow; the same helper instance must then report
        // nothing for it, both in its list and when resolving.
        shadowOf(context.getPackageManager()).deletePackage("com.android.chrome");
        assertEquals(0, helper.getActivityList("com.android.chrome", user).size());
        // resolveActivity gives null, not an empty result, for a component that is no longer
        // installed.
        assertNull(helper.resolveActivity(new Intent().setComponent(chrome.getComponentName()), user));
    }
}
