/*
 * Follows the notification toolbar setting from the UI to LauncherService. The first test fires
 * the CommonPrefActivity toggle's change listener. It then picks the toolbar start intent out of
 * the started-service queue, checks that the intent resolves to LauncherService, and runs it; this
 * must post one notification. The other tests use NotificationToolbarMoreActivity, whose switch
 * mirrors and writes LauncherPrefs. Its Done button sends a start intent that makes
 * LauncherService post or remove the toolbar. nextToolbarStart serves both paths.
 */
package com.teltenia.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.Preference;

import com.teltenia.launcher.LauncherService;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.CommonPrefActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The notification toolbar's settings toggle reaches LauncherService, which posts the toolbar; its settings page opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationToolbarTest {

    /**
     * Skips and consumes started services until one carries the toolbar action, so earlier
     * unrelated starts do not matter.
     */
    private static Intent nextToolbarStart(Application app) {
        Intent start = shadowOf(app).getNextStartedService();
        while (!"com.teltenia.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(start.getAction())) {
            start = shadowOf(app).getNextStartedService();
        }
        return start;
    }

    @Test
    public void toggleStartsTheToolbarService() {
        Application app = RuntimeEnvironment.getApplication();
        CommonPrefActivity settings = Robolectric.buildActivity(CommonPrefActivity.class).setup().get();
        Preference toggle = settings.findPreference("pref_enable_notification_toolbar");
        // Calling the listener directly runs the page's reaction without a click; true means the
        // new value is accepted.
        assertTrue(toggle.getOnPreferenceChangeListener().onPreferenceChange(toggle, true));

        Intent start = nextToolbarStart(app);
        // Resolving the intent shows the action is routed to LauncherService through the manifest.
        ResolveInfo service = app.getPackageManager().resolveService(start, 0);
        assertEquals(LauncherService.class.getName(), service.serviceInfo.name);
        // startCommand(0, 1) means no flags and start id 1.
        Robolectric.buildService(LauncherService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void settingsPageShowsTheSwitchAndItStoresTheChoice() {
        NotificationToolbarMoreActivity page = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().get();
        com.material.widget.Switch enable = page.findViewById(R.id.enable_notification_toolbar);
        // The switch is compared with whatever the pref holds and then flipped, so the test works
        // from either starting value.
        boolean was = LauncherPrefs.isNotificationToolbarEnabled(page);
        assertEquals(was, enable.isChecked());
        enable.setChecked(!was);
        assertEquals(!was, LauncherPrefs.isNotificationToolbarEnabled(page));
    }

    // The toolbar switched off on its own page leaves the notifications when Done is tapped.
    @Test
    public void switchedOffOnItsPageTheToolbarGoesOnDone() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationToolbarMoreActivity page = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().get();
        ((com.material.widget.Switch) page.findViewById(R.id.enable_notification_toolbar)).setChecked(true);
        page.findViewById(R.id.done).performClick();
        // The controller is kept so the later start reaches the same service instance, with start
        // id 2.
        ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class, nextToolbarStart(app)).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        // A fresh page reads the stored choice; turning it off and tapping Done sends another
        // toolbar start.
        page = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().get();
        ((com.material.widget.Switch) page.findViewById(R.id.enable_notification_toolbar)).setChecked(false);
        page.findViewById(R.id.done).performClick();
        service.withIntent(nextToolbarStart(app)).startCommand(0, 2);
        assertEquals(0, shadowOf(notifications).size());
    }
}
