/*
 * A list screen, built in code, that offers launcher actions as shortcuts. onCreate fills
 * shortcuts with twelve ShortcutEntry objects, each given this activity twice, an icon, a key
 * string and a label. It then installs a ShortcutListAdapter and routes item clicks to
 * ShortcutItemClickListener. onResume and onPause report the activity to ActivityTracker.
 */
package com.teltenia.launcher;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import stats.tracking.events.ActivityTracker;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.ArrayList;
import java.util.List;

public  class ShortcutActivity extends ListActivity {
    List shortcuts ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds the UI from code.

        final ListView view = new ListView(this);
        // ListActivity finds its list by android.R.id.list, so setListAdapter and getListView
        // depend on this id being set before setContentView.
        view.setId(android.R.id.list);

        setContentView(view);

        AppLaunchUtils.isPrimeActive(this);

        shortcuts = new ArrayList();
        // add all apps
        shortcuts.add(new ShortcutEntry( this,this, R.drawable.all_apps_button_icon, "kk_launcher_custompageview",R.string.shortcut_appdrawer));

        // add system settings
        shortcuts.add(new ShortcutEntry( this,this, R.drawable.action_system_setting, "kk_launcher_system_settings",R.string.shortcut_system_settings));

        // add edit mode
        shortcuts.add(new ShortcutEntry( this,this, R.drawable.action_edit_mode, "kk_launcher_edit_mode",R.string.shortcut_edit_mode));


        // add show notifications
        shortcuts.add(new ShortcutEntry( this,this, R.drawable.action_toggle_notification_bar, "kk_launcher_toggle_notificationbar",R.string.shortcut_toggle_notificationbar));

        // add expand notifications
        shortcuts.add(new ShortcutEntry( this,this, R.drawable.action_expand_notification_bar, "kk_launcher_expand_otificationbar",R.string.shortcut_expand_notificationbar));

        // add show recent
        shortcuts.add(new ShortcutEntry( this,this, R.drawable.action_recent_apps, "kk_launcher_recent_apps",R.string.shortcut_recent_apps));

        // add show default page
        shortcuts.add(new ShortcutEntry( this,this, R.drawable.action_default_screen, "kk_launcher_default_page",R.string.shortcut_default_page));

        // search
        shortcuts.add(new ShortcutEntry( this,this, R.drawable.action_search, "kk_launcher_search",R.string.shortcut_search));

        // voice
        shortcuts.add(new ShortcutEntry( this,this, R.drawable.action_voice, "kk_launcher_voice",R.string.shortcut_voice));

        // menu
        shortcuts.add(new ShortcutEntry( this,this, R.drawable.action_menu, "kk_menu",R.string.shortcut_kk_menu));

        shortcuts.add(new ShortcutEntry( this,this, R.drawable.action_gesture, "kk_gestures",R.string.setting_guesture_and_buttons));

        // settings
        shortcuts.add(new ShortcutEntry( this,this, SettingsActivity.class,R.drawable.action_kk_setting, "kk_setting",R.string.shortcut_settings));


        //adapter
        ListAdapter adapter = new ShortcutListAdapter(this,null);

        setListAdapter(adapter);

        // selection listener
        getListView().setOnItemClickListener(new ShortcutItemClickListener(this));



    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each tracking call follows the superclass call within the same lifecycle step.
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
