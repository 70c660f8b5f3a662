/*
 * Lets the user pick what a gesture does from three lists in a tabbed pager, then reports the
 * pick. launch starts the chooser for a result and may pass a preference key. onCreate fills the
 * actions, apps and shortcuts lists and gives each a click listener. onActivityResult takes a
 * shortcut provider's answer. Every path ends in choose, which writes preferences only when a key
 * was given, then sets the result and finishes, so it must be the last call.
 */
package com.teltenia.launcher.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * Picks the action of a gesture from three tabs: launcher actions, apps and shortcuts. With a
 * preference key the choice is stored under that key (action id), key + "_string" (app component)
 * and the key's shortcut intent; the choice is also returned to the caller as the result.
 */
public class AppChooserActivity extends Activity {
    /**
     * The request code under which onActivityResult accepts a shortcut provider's answer; results
     * under any other code are ignored.
     */
    public static final int REQUEST_CODE_PICK = 1;
    static final String EXTRA_PREF_KEY = "pref_key";
    public static final String EXTRA_ACTION_ID = "action_id";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_INTENT_URI = "intent_uri";
    /** action ids: 0 does nothing, 6 launches an app, 7 runs a shortcut */
    static final int ACTION_LAUNCH_APP = 6;
    static final int ACTION_SHORTCUT = 7;

    /**
     * Set to this activity in onCreate.
     */
    Context context;
    /** the shortcuts list, whose rows are started for a shortcut */
    AppChooserAdapter adapter;
    private String prefKey;

    /**
     * The result comes back to the given activity's onActivityResult under requestCode. A null
     * prefKey means nothing is stored, so the caller must read the result extras.
     */
    public static void launch(Activity activity, String prefKey, int requestCode) {
        Intent intent = new Intent(activity, AppChooserActivity.class);
        intent.putExtra(EXTRA_PREF_KEY, prefKey);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // May be null, in which case choose skips every preference write.
        prefKey = getIntent().getStringExtra(EXTRA_PREF_KEY);
        setContentView(R.layout.app_chooser);
        ViewPager pager = (ViewPager) findViewById(R.id.app_chooser_pager);

        ListView actions = (ListView) findViewById(R.id.app_chooser_actions);
        actions.setAdapter(new AppChooserAdapter(this, null, true, false, true, null));
        actions.setOnItemClickListener(new AppChooserListClickListener(this));

        // ACTION_MAIN with CATEGORY_LAUNCHER is the standard filter for activities a launcher
        // shows; it is handed to the apps adapter.
        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ListView apps = (ListView) findViewById(R.id.app_chooser_apps);
        apps.setAdapter(new AppChooserAdapter(this, launchable, false, false, false, null));
        apps.setOnItemClickListener(new AppChooserListClickListener(this));

        ListView shortcuts = (ListView) findViewById(R.id.app_chooser_shortcuts);
        // ACTION_CREATE_SHORTCUT is the standard filter for activities that offer shortcuts. This
        // adapter is also kept in the adapter field.
        adapter = new AppChooserAdapter(this, new Intent(Intent.ACTION_CREATE_SHORTCUT), false, false, false, null);
        shortcuts.setAdapter(adapter);
        // Unlike the other two lists, shortcut rows go to AppChooserItemClickListener instead of
        // AppChooserListClickListener.
        shortcuts.setOnItemClickListener(new AppChooserItemClickListener(this));

        // Tabs are added in the order actions, apps, shortcuts, and each is tied to its list's
        // view id.
        TabBar tabBar = new TabBar(this, (ViewGroup) findViewById(R.id.dialog_tabs), pager);
        tabBar.addTab(R.string.app_chooser_tab_actions, R.id.app_chooser_actions);
        tabBar.addTab(R.string.app_chooser_tab_apps, R.id.app_chooser_apps);
        tabBar.addTab(R.string.app_chooser_tab_shortcuts, R.id.app_chooser_shortcuts);
    }

    /**
     * A shortcut picked from a shortcut provider: its intent, named by the "shortcut_extra_name"
     * extra, becomes action 7.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result leaves the chooser open, so the user can pick again.
        if (requestCode != REQUEST_CODE_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        Intent shortcut = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (shortcut == null) {
            return;
        }
        // Putting the name among the intent's extras keeps it inside the URI string, because toUri
        // writes extras as well.
        shortcut.putExtra("shortcut_extra_name", data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        choose(ACTION_SHORTCUT, null, shortcut.toUri(0));
    }

    /**
     * Stores the choice when a preference key was given, hands it back and closes. action is the
     * "package;class;label" string of an app and intentUri the URI of a shortcut; either may be
     * null.
     */
    final void choose(int actionId, String action, String intentUri) {
        if (prefKey != null) {
            // The id is stored as text; for example, an app choice stores "6".
            LauncherPrefs.setStringPref(this, prefKey, String.valueOf(actionId));
            if (action != null) {
                LauncherPrefs.setStringPref(this, prefKey + "_string", action);
            }
            if (intentUri != null) {
                LauncherPrefs.setShortcutIntent(this, prefKey, intentUri);
            }
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_ACTION_ID, actionId);
        // Null values are put as they are, so the caller may read null for action or intent_uri.
        result.putExtra(EXTRA_ACTION, action);
        result.putExtra(EXTRA_INTENT_URI, intentUri);
        setResult(RESULT_OK, result);
        finish();
    }
}
