/*
 * Walks the whole hide flow through real activities. Hidden-app locking and a pattern are turned
 * on before the launcher starts; the drawer menu's hide item starts the pattern screen for a
 * result, and an accepted result makes the launcher open the hidden-apps page. That page's edit
 * button starts the app picker, whose answer is fed back as flattened component names. The test
 * then reads the page's app list and labels, and filters a copy of the model's app list the way
 * the drawer does.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.locker.UnlockPatternActivity;
import com.teltenia.launcher.widget.DropDownItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Hidden apps: chosen on the hidden-apps page, kept behind the pattern, off the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HiddenAppsTest {

    // The drawer menu's Hide asks for the pattern (1101); its answer opens the hidden-apps
    // page, whose edit button picks two apps (33, as the picker answers); the page then shows
    // those two, labelled, and the drawer's list leaves them out.
    @Test
    public void twoAppsHiddenAndSeenBehindThePattern() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceApps.install(context);
        // A SIM country is set for the launcher to read, so that telephony lookups do not come
        // back empty.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
        // A stored pattern and the hidden-app lock are both set, so hiding has to go through the
        // pattern screen.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_common_change_unlock_pattern", "0123")
                .putBoolean("pref_common_lock_hidden_app", true).commit();
        Launcher launcher = HomeTestSupport.start().get();
        launcher.showAllApps(false, PageTarget.Applications, true);
        // The dropdown item is passed to the listener directly, with no view, so no dropdown has
        // to be opened.
        launcher.drawerContainer.onItemSelected(null, new DropDownItem(303, "", false));
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(UnlockPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());
        assertEquals(1101, unlock.requestCode);
        // Feeding back RESULT_OK on the pattern screen's intent stands for an accepted pattern.
        // The launcher's answer must be to start the hidden-apps page.
        shadowOf(launcher).receiveResult(unlock.intent, Activity.RESULT_OK, new Intent());
        Intent show = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HideAppsShowActivity.class.getName(), show.getComponent().getClassName());

        // The page is built from the same intent the launcher started, so it sees whatever extras
        // the launcher put on it.
        HideAppsShowActivity page = Robolectric.buildActivity(HideAppsShowActivity.class, show).setup().get();
        page.findViewById(R.id.hide_app_edit_button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ChoseAppsActivity.class.getName(), chooser.intent.getComponent().getClassName());
        ComponentName music = new ComponentName("com.android.music", "com.android.music.MusicBrowserActivity");
        ComponentName calculator = new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator");
        ArrayList<String> picked = new ArrayList<>();
        // The picker's answer carries apps as ComponentName.flattenToString strings under
        // intent_key_apps.
        picked.add(music.flattenToString());
        picked.add(calculator.flattenToString());
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("intent_key_apps", picked));
        settle();

        SimpleHideAppsView hidden = (SimpleHideAppsView) page.findViewById(R.id.hide_app_viewgroup);
        ArrayList<ComponentName> shown = new ArrayList<>();
        for (Object app : hidden.apps) {
            shown.add(((AppInfo) app).componentName);
        }
        // Exactly two entries means no app was shown twice and nothing else was added.
        assertEquals(2, shown.size());
        assertTrue(shown.contains(music) && shown.contains(calculator));
        assertNotNull(HomeTestSupport.find(hidden, "Music"));
        assertNotNull(HomeTestSupport.find(hidden, "Calculator"));

        // A copy is filtered so that the model's own list is left unchanged for the rest of the
        // run.
        ArrayList apps = new ArrayList(launcher.getModel().allAppsList.data);
        // filterHiddenApps works on the list passed to it. Afterwards, none of the two hidden
        // components may remain.
        Launcher.filterHiddenApps(launcher, apps, null);
        for (Object app : apps) {
            assertFalse(shown.contains(((AppInfo) app).componentName));
        }
    }
}
