package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The all-apps drawer (J29), opened over the home screen on the device stand-in's apps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerShowsTheAppsSortedLaunchesAndCloses() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        View drawer = launcher.findViewById(R.id.apps_customize_pane);
        assertEquals(View.GONE, drawer.getVisibility());

        launcher.showAllApps(true, PageTarget.Applications, true);
        settle();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(View.INVISIBLE, launcher.getWorkspace().getVisibility());
        assertEquals(View.INVISIBLE, launcher.getHotseat().getVisibility());
        AppsCustomizePagedView apps = launcher.getAppsCustomizePagedView();
        ViewGroup page = ((CellLayout) apps.getPageView(0)).getShortcutsAndWidgets();
        ArrayList<String> labels = new ArrayList<>();
        PagedViewIcon settings = null;
        // The row of newly installed apps comes first, then every app by title.
        for (int i = apps.placeholderItems.size(); i < page.getChildCount(); i++) {
            PagedViewIcon icon = (PagedViewIcon) page.getChildAt(i);
            labels.add(icon.getText().toString());
            settings = "Settings".contentEquals(icon.getText()) ? icon : settings;
        }
        assertEquals(Arrays.asList("Calculator", "Calendar", "Camera", "Chrome", "Clock", "Contacts", "Email",
                "Gallery", "Messages", "Music", "Phone", "Play Store", "Settings", "WhatsApp"), labels);

        settings.performClick();
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"),
                shadowOf(launcher).getNextStartedActivity().getComponent());

        launcher.findViewById(R.id.mic_button).performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());
        assertTrue(launcher.isWorkspaceVisible());
    }
}
