package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.hide.ChoseNotificationAppActivity;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Unread badges on the desktop and dock icons, from the launcher's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BadgeTest {
    private Launcher launcher;
    private ActivityController<Launcher> controller;
    private SettingsActivity settings;

    /** The call log, the SMS inbox or the mail boxes: rows of 1 that the selection matched. */
    public static class UnreadProvider extends ContentProvider {
        int rows;
        String selection;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            this.selection = selection;
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < rows; i++) {
                cursor.addRow(new Object[]{1});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
    }

    private void start() throws Exception {
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        settle();
    }

    private static BubbleTextView icon(View view, String label) {
        return (BubbleTextView) HomeTestSupport.find(view, label);
    }

    /** Whether the icon drawn above the label has a red badge in its top right corner. */
    private static boolean badged(BubbleTextView icon) {
        Drawable drawable = icon.getCompoundDrawables()[1];
        Rect bounds = drawable.getBounds();
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-bounds.left, -bounds.top);
        drawable.draw(canvas);
        int red = 0;
        for (int x = bitmap.getWidth() * 3 / 4; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight() / 4; y++) {
                if (bitmap.getPixel(x, y) == Color.RED) {
                    red++;
                }
            }
        }
        return red > 10;
    }

    /** The broadcast as BadgeReceiver reads it. */
    private void sendBadge(String flag, String packageName, String className) throws Exception {
        Intent intent = new Intent(launcher.getPackageName() + ".update_app_badge_action");
        intent.putExtra(flag, true);
        intent.putExtra("extra_package_name", packageName);
        intent.putExtra("extra_class_name", className);
        launcher.sendBroadcast(intent);
        settle();
    }

    @Test
    public void badgeBroadcastsShowCountsOnTheTickedAppsAndARemoveClearsOne() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_show_badge_app", "com.whatsapp;com.android.email;").commit();
        start();
        assertFalse(badged(icon(launcher.getWorkspace(), "WhatsApp")));

        sendBadge("extra_add_badge", "com.whatsapp", "com.whatsapp.Main");
        sendBadge("extra_add_badge", "com.whatsapp", "com.whatsapp.Main");
        sendBadge("extra_add_badge", "com.android.email", "com.android.email.activity.Welcome");
        sendBadge("extra_add_badge", "com.android.settings", "com.android.settings.Settings");
        assertEquals(Integer.valueOf(2), launcher.unreadCounts.get("com.whatsapp;com.whatsapp.Main"));
        assertEquals(Integer.valueOf(1), launcher.unreadCounts.get("com.android.email;com.android.email.activity.Welcome"));
        assertTrue(badged(icon(launcher.getWorkspace(), "WhatsApp")));
        assertTrue(badged(icon(launcher.getWorkspace(), "Email")));
        // Settings is not ticked on the counters page.
        assertFalse(badged(icon(launcher.getWorkspace(), "Settings")));

        sendBadge("extra_remove_badge", "com.whatsapp", "com.whatsapp.Main");
        assertFalse(badged(icon(launcher.getWorkspace(), "WhatsApp")));
        assertTrue(badged(icon(launcher.getWorkspace(), "Email")));
    }

    @Test
    public void whatsappCountShowsOnlyWhileItsCounterIsOn() throws Exception {
        start();
        Intent intent = new Intent("whatsapp_updata_action").putExtra("whatsapp_updata_extra", 4);
        launcher.sendBroadcast(intent);
        settle();
        assertFalse(badged(icon(launcher.getWorkspace(), "WhatsApp")));

        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_more_unread_whatsapp_count", true).commit();
        launcher.sendBroadcast(intent);
        settle();
        assertTrue(badged(icon(launcher.getWorkspace(), "WhatsApp")));
    }

    @Test
    public void missedCallsShowOnTheirDockAppAndMailCountsOnTheirApps() throws Exception {
        UnreadProvider calls = Robolectric.setupContentProvider(UnreadProvider.class, "call_log");
        calls.rows = 3;
        UnreadProvider sms = Robolectric.setupContentProvider(UnreadProvider.class, "sms");
        sms.rows = 2;
        UnreadProvider mail = Robolectric.setupContentProvider(UnreadProvider.class, "com.android.email.provider");
        mail.rows = 5;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_more_missed_call_count", true)
                .putString("pref_more_missed_call_count_string", "com.android.dialer;com.android.dialer.DialtactsActivity;Phone;")
                .putBoolean("pref_more_unread_sms_count", false)
                .putString("pref_more_unread_sms_count_string",
                        "com.android.messaging;com.android.messaging.ui.conversationlist.ConversationListActivity;Messages;")
                .commit();
        start();
        assertEquals("type=3 AND new=1", calls.selection);
        assertTrue(badged(icon(launcher.getHotseat(), "Phone")));
        // The SMS counter is off.
        assertEquals(null, sms.selection);
        assertFalse(badged(icon(launcher.getHotseat(), "Messages")));
        assertEquals(null, mail.selection);

        // The Email counter is ticked (the first run resets it): the next start counts its mail.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_more_unread_samsung_email_count", true).commit();
        controller.pause().stop().destroy();
        start();
        assertEquals("type=?", mail.selection);
        assertTrue(badged(icon(launcher.getWorkspace(), "Email")));
    }

    /** The counters page of the settings, its rows as the user taps them. */
    private ListView openCountersPage() {
        settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(launcher, SettingsActivity.class).putExtra("fragment_title", "counter")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT"))
                .getView().findViewById(android.R.id.list);
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // With notification access, ticking the SMS counter opens the list of apps; picking
    // Messages ticks the counter, the home screen is told, and Messages in the dock shows its count.
    @Test
    public void smsCounterTickedInSettingsShowsOnTheDockApp() throws Exception {
        UnreadProvider sms = Robolectric.setupContentProvider(UnreadProvider.class, "sms");
        sms.rows = 2;
        start();
        assertFalse(badged(icon(launcher.getHotseat(), "Messages")));
        Settings.Secure.putString(launcher.getContentResolver(), "enabled_notification_listeners",
                launcher.getPackageName() + "/com.teltenia.launcher.Listener");

        tapRow(openCountersPage(), 1);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChoseNotificationAppActivity chooser = Robolectric.buildActivity(ChoseNotificationAppActivity.class, pick).setup().get();
        ListView apps = chooser.findViewById(R.id.appList);
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            View row = apps.getAdapter().getView(i, null, apps);
            if ("Messages".contentEquals(((AppInfo) row.getTag()).title)) {
                row.performClick();
                apps.getAdapter().getView(i, null, apps);
            }
        }
        chooser.findViewById(R.id.done).performClick();
        assertTrue(LauncherPrefs.isUnreadSmsCountEnabled(launcher));
        assertEquals("com.android.messaging;com.android.messaging.ui.conversationlist.ConversationListActivity;Messages;",
                LauncherPrefs.getPrefStringByKey(launcher, "pref_more_unread_sms_count_string"));
        boolean told = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "com.teltenia.launcher.ACTION_UPDATE_UNREAD".equals(sent.getAction());
        }
        assertTrue(told);

        controller.pause().stop().destroy();
        start();
        assertTrue(badged(icon(launcher.getHotseat(), "Messages")));
    }

    // Without notification access, ticking WhatsApp asks for it; backing out unticks it.
    @Test
    public void backingOutOfTheAccessDialogUnticksWhatsapp() throws Exception {
        start();
        ListView page = openCountersPage();
        tapRow(page, 2);
        assertTrue(LauncherPrefs.isUnreadWhatsappCountEnabled(launcher));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(settings).getNextStartedActivity().getAction());

        tapRow(page, 2);
        tapRow(page, 2);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LauncherPrefs.isUnreadWhatsappCountEnabled(launcher));
    }
}
