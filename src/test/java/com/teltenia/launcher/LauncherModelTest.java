/*
 * Runs the LauncherModel loader without the home activity, binding into ModelTestSupport's
 * RecordingCallbacks. It checks what the loader binds on a first run and what changes after
 * package broadcasts. Because the callbacks keep raw lists, the helpers cast each entry to
 * ItemInfo or AppInfo. titles filters items by position and find picks an app by package.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.teltenia.launcher.coom.DeviceApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {

    /**
     * Keeps the titles of items whose container and screenId both match. The first-run test reads
     * the dock with container -101 and one screen per slot, and the first page with container -100
     * and screen 0.
     */
    private static ArrayList<String> titles(ArrayList items, long container, long screen) {
        ArrayList<String> titles = new ArrayList<>();
        for (Object item : items) {
            if (((ItemInfo) item).container == container && ((ItemInfo) item).screenId == screen) {
                // String.valueOf turns a null title into "null" instead of throwing.
                titles.add(String.valueOf(((ItemInfo) item).title));
            }
        }
        return titles;
    }

    /**
     * Returns the first app of the given package, or null if none matches. Every entry must be an
     * AppInfo or the cast throws.
     */
    private static AppInfo find(ArrayList apps, String packageName) {
        for (Object app : apps) {
            if (((AppInfo) app).componentName.getPackageName().equals(packageName)) {
                return (AppInfo) app;
            }
        }
        return null;
    }

    // On first run the config is imported from the assets and the favorites database is
    // filled from the default workspace; the loader binds the dock, the first page and the folder.
    @Test
    public void firstRunLoadsTheDefaultWorkspace() throws Exception {
        Context context = ModelTestSupport.start();
        ModelTestSupport.RecordingCallbacks callbacks = new ModelTestSupport.RecordingCallbacks();
        ModelTestSupport.load(callbacks);

        assertTrue(callbacks.finished);
        // The preference reads false when the key is absent, so true shows the config import ran.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_persistent", false));
        ArrayList<String> dock = new ArrayList<>();
        // Gathers slots in screen order 0 to 4, so the list reads the dock from left to right.
        for (int i = 0; i < 5; i++) {
            dock.addAll(titles(callbacks.items, -101, i));
        }
        assertEquals("[Phone, Messages, Apps, Chrome, Camera]", dock.toString());
        assertEquals(6, titles(callbacks.items, -100, 0).size());
        // folders holds what dispatchMap received.
        assertEquals(1, callbacks.folders.size());
        FolderInfo folder = (FolderInfo) callbacks.folders.values().iterator().next();
        assertEquals(3, folder.contents.size());
    }

    // Every launchable app of the device is loaded with its icon; installing and removing
    // a package through its broadcast updates the list.
    @Test
    public void packageBroadcastsUpdateTheAppList() throws Exception {
        Context context = ModelTestSupport.start();
        ModelTestSupport.RecordingCallbacks callbacks = new ModelTestSupport.RecordingCallbacks();
        LauncherModel model = ModelTestSupport.load(callbacks);
        // The device stand-in's 14 apps and the launcher's own entry
        assertEquals(15, callbacks.apps.size());
        AppInfo chrome = find(callbacks.apps, "com.android.chrome");
        assertEquals("Chrome", chrome.title.toString());
        assertNotNull(chrome.iconBitmap);

        DeviceApps.install(context, "com.example.notes", "com.example.notes.Main", "Notes");
        // The model's receiver takes the broadcast through the application context, and settle
        // waits for the loader and the main looper.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        ModelTestSupport.settle();
        // updatedApps gathers bindAppsUpdated calls made with removed set to false.
        assertNotNull(find(callbacks.updatedApps, "com.example.notes"));
        assertNotNull(find(model.allAppsList.data, "com.example.notes"));

        // Deleted before the broadcast, so the model finds the package gone when it checks.
        shadowOf(context.getPackageManager()).deletePackage("com.example.notes");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        ModelTestSupport.settle();
        assertNotNull(find(callbacks.removedApps, "com.example.notes"));
        // allAppsList.data is read directly to show the model's own list dropped the app, not just
        // the callback.
        assertEquals(null, find(model.allAppsList.data, "com.example.notes"));
    }
}
