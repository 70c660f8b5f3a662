/*
 * Robolectric tests of the kid zone. One follows the whole path, from the security page's checkbox
 * through the app picker to KidZoneActivity and out again by Exit. The others start
 * KidZoneActivity alone under set Wi-Fi and mobile-data conditions and read what saveNetworkState
 * wrote to the "Kids_Zone" preferences. next() threads the flow together by pulling
 * started-activity intents off the application's queue.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ListView;

import com.teltenia.kidzone.KidZoneActivity;
import com.teltenia.kidzone.KidzoneSettingActivity;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The kid zone from its checkbox on the security page: its settings pick the apps, Enter
 * opens it with them, Home brings it back while it lasts, and Exit (no pattern stored) ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KidZoneTest {

    /**
     * Drops started intents of other classes until one of the given type, consuming everything up
     * to and including the match.
     */
    private static Intent next(Application app, Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void checkboxLeadsToTheKidZoneWithThePickedApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceApps.install(app);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        // Lets the launcher's posted loading finish before the security page starts.
        HomeTestSupport.settle();

        // The security page (past its pattern): the kid zone box is ticked.
        CommonSecurityAndPrivacyPrefActivity security = Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class).setup().get();
        PreferenceFragment page = (PreferenceFragment) security.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        CheckBoxPreference box = (CheckBoxPreference) page.findPreference("pref_common_enable_kidzone");
        box.setChecked(true);
        // The listener is called directly, after ticking, as a click on the box would call it.
        box.getOnPreferenceClickListener().onPreferenceClick(box);

        // Its settings: the add cell picks two apps, then Enter.
        KidzoneSettingActivity settings = Robolectric.buildActivity(KidzoneSettingActivity.class, next(app, KidzoneSettingActivity.class)).setup().get();
        GridView chosen = settings.findViewById(R.id.kidzone_setting_apps_grid);
        // Position 0 of the settings grid is the add cell that opens the app picker.
        chosen.performItemClick(null, 0, 0);
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        ActivityController<ChoseAppsActivity> picker = Robolectric.buildActivity(ChoseAppsActivity.class, pick).setup();
        ListView list = picker.get().findViewById(R.id.chose_apps_list);
        // Rows are clicked by child index, which relies on every row being laid out at once.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String title = String.valueOf(((AppInfo) list.getAdapter().getItem(i)).title);
            if (title.equals("Calculator") || title.equals("Music")) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        picker.get().findViewById(R.id.chose_apps_done).performClick();
        // Hands the picker's result back to the settings screen as the system would.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        // The two picked apps plus the add cell.
        assertEquals(3, chosen.getAdapter().getCount());
        settings.findViewById(R.id.kidzone_enter).performClick();

        ActivityController<KidZoneActivity> zone = Robolectric.buildActivity(KidZoneActivity.class, next(app, KidZoneActivity.class)).setup();
        HomeTestSupport.settle();
        // The zone's grid holds only the two picked apps, with no add cell.
        assertEquals(2, ((GridView) zone.get().findViewById(R.id.kidzone_apps_grid)).getAdapter().getCount());
        // Checked after the zone's onCreate, which broadcasts ACTION_KIDZONE_ACTIVITY within this
        // package.
        assertTrue(launcher.kidZoneActive);

        // Home while in the kid zone: the launcher sends it back there.
        controller.pause().resume();
        next(app, KidZoneActivity.class);

        // With no unlock pattern stored, showOptionDialog calls the exit callback at once, without
        // a dialog.
        zone.get().findViewById(R.id.kidzone_exit_button).performClick();
        HomeTestSupport.settle();
        assertTrue(zone.get().isFinishing());
        // exitApp broadcasts ACTION_KIDZONE_FINISH before finishing, after which the launcher no
        // longer reports the zone active.
        assertFalse(launcher.kidZoneActive);
    }

    // Wi-Fi off and mobile data on but idle: the kid zone saves them so, to put back at its end.
    @Test
    public void kidZoneSavesTheDevicesNetworkState() {
        Application app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // saveNetworkState reads this setting, so data is saved as on even though the mobile
        // network below is idle and disconnected.
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 1);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.IDLE, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // Built without saved state, so onCreate saves the network state and then applies the
        // internet mode.
        Robolectric.buildActivity(KidZoneActivity.class).setup();
        SharedPreferences saved = app.getSharedPreferences("Kids_Zone", Context.MODE_PRIVATE);
        // Each default is the opposite of the expected value, so a missing key fails.
        assertFalse(saved.getBoolean("saved_wifi_state", true));
        assertTrue(saved.getBoolean("saved_gprs_state", false));
    }

    // A Wi-Fi-only device has no mobile network: the kid zone still opens and saves data as off.
    @Test
    public void kidZoneOpensOnAWifiOnlyDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        KidZoneActivity zone = Robolectric.buildActivity(KidZoneActivity.class).setup().get();
        assertFalse(zone.isFinishing());
        // With "mobile_data" never set, the setting reads as 0, so false is saved. The default of
        // true makes an absent key fail.
        assertFalse(app.getSharedPreferences("Kids_Zone", Context.MODE_PRIVATE).getBoolean("saved_gprs_state", true));
    }
}
