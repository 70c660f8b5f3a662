/*
 * Exercises the update check against ContentServerRule's server. With the installed version set to
 * 1.0 and the notice store cleared, CheckUpdateActivity must show the server's version message and
 * an OK button, and exactly one notice notification must be posted. That notification's content
 * intent, used to build a second CheckUpdateActivity, must show the notice text.
 * ChargingVersionService then reads the control config and must report the host it names. Finally
 * the server is stopped, and a new check must end with the failure toast.
 */
package com.teltenia.launcher.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lib.ch.ChargingVersionService;
import com.teltenia.launcher.coom.AppStart;
import com.teltenia.launcher.coom.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ContentServerRule;

/** Update check and notices: the server's version config, its notice and the control config. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateCheckTest {
    @Rule
    public final ContentServerRule serverRule = new ContentServerRule();

    @Test
    public void checkShowsTheNewVersionAndTheNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting versionName gives the check a known installed version to compare against the
        // server's.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        // no notice seen yet (the store is kept across the tests' applications)
        UpdateDataStore.getInstance(app).getPreferences().edit().clear().commit();
        CheckUpdateActivity check = Robolectric.buildActivity(CheckUpdateActivity.class).setup().get();
        AppStart.settle();
        assertEquals("New theme store", ((TextView) check.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, check.findViewById(R.id.btn_ok).getVisibility());

        // the server's notice came as a notification that opens it
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("New themes", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent returns the intent the PendingIntent wraps, which then starts the
        // activity directly.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        CheckUpdateActivity notice = Robolectric.buildActivity(CheckUpdateActivity.class, open).setup().get();
        assertEquals("Three new themes are in the theme store.", ((TextView) notice.findViewById(R.id.message)).getText().toString());

        // the control config from the server names the notice host
        ChargingVersionService.startService(app);
        AppStart.settle();
        assertEquals("127.0.0.1", ChargingVersionService.getServiceIP(app));

        // with no server the check says so
        serverRule.server.stop();
        Robolectric.buildActivity(CheckUpdateActivity.class).setup();
        AppStart.settle();
        assertEquals(app.getString(R.string.check_update_failed_toast), ShadowToast.getTextOfLatestToast());
    }
}
