/*
 * Checks the notice the launcher raises when a package is installed. install builds a real
 * Launcher so its package receiver exists, installs Notes, and picks the NewInstallNotifyService
 * start out of the started services. The service is then created and started by hand through a
 * ServiceController. Tests find the notice's window through the shadow window manager, click its
 * views, and check that the notice closed and the service stopped itself.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Installing a package starts the new-install notice, which shows in a window with the
 * installed app's name and the offers; an offer, the open button or the close broadcast close it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewInstallNoticeTest {

    /** Installs Notes as the device would and returns the notice service the launcher started. */
    private static ServiceController<NewInstallNotifyService> install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceApps.install(app);
        // The launcher must be set up and settled so its package receiver is registered before the
        // added broadcast is sent.
        Robolectric.buildActivity(Launcher.class).setup();
        settle();
        DeviceApps.install(app, "com.example.notes", "com.example.notes.Main", "Notes");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        settle();
        Intent started;
        // Other services may start first, so started services are drained until the notice's one.
        // If none is left, getNextStartedService gives null and the loop throws.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!NewInstallNotifyService.class.getName().equals(started.getComponent().getClassName()));
        // The installed package reaches the service as the extra_pkg extra.
        assertEquals("com.example.notes", started.getStringExtra("extra_pkg"));
        ServiceController<NewInstallNotifyService> controller = Robolectric.buildService(NewInstallNotifyService.class, started);
        // Robolectric does not run a started service by itself, so onCreate and onStartCommand
        // with startId 1 are driven here.
        controller.create().startCommand(0, 1);
        return controller;
    }

    @Test
    public void installShowsTheNoticeAndAnOfferClosesIt() throws Exception {
        NewInstallNotifyService service = install().get();
        NewAppNotifyView notice = service.notifier;
        assertTrue(notice.isShowing());
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // The last view added to the window manager is taken as the notice's root.
        View root = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals("Notes is installed", ((TextView) root.findViewById(R.id.new_app_notify_title)).getText().toString());
        // Slot app_layout4 must be visible, so an offer fills it.
        View slot = root.findViewById(R.id.app_layout4);
        assertEquals(View.VISIBLE, slot.getVisibility());

        slot.performClick();
        settle();
        assertFalse(notice.isShowing());
        // Removing the view from the window manager is checked in addition to isShowing.
        assertFalse(windows.getViews().contains(root));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** A second start keeps the one window; the open button starts the installed app and closes it. */
    @Test
    public void openStartsTheInstalledAppAndClosesTheOneNotice() throws Exception {
        ServiceController<NewInstallNotifyService> controller = install();
        NewInstallNotifyService service = controller.get();
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        int count = windows.getViews().size();
        // A second start with startId 2 must reuse the notice already shown, so the window count
        // stays the same.
        controller.startCommand(0, 2);
        assertEquals(count, windows.getViews().size());

        // count - 1 is the notice's window, the last one added before the second start.
        View root = windows.getViews().get(count - 1);
        root.findViewById(R.id.new_app_notify_open).performClick();
        settle();
        Intent launched = shadowOf(service).getNextStartedActivity();
        // The open button starts Notes' own main activity, as installed by DeviceApps.
        assertEquals("com.example.notes.Main", launched.getComponent().getClassName());
        assertFalse(service.notifier.isShowing());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
