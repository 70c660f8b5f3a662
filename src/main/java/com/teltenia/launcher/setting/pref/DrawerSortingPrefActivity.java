/*
 * Hosts DrawerHostSortPreFragment under a toolbar, themed from the stored color mode, with the
 * toolbar divider hidden. It also registers a back-stack listener that is given this activity.
 * launch starts the screen and logs an analytics event. setToolbarTitle changes the title once
 * onCreate has found the toolbar.
 */
package com.teltenia.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.fragment.DrawerHostSortPreFragment;
import com.teltenia.launcher.setting.fragment.SettingPreFragment;
import stats.tracking.events.Analytics;
import stats.tracking.events.ActivityTracker;

public class DrawerSortingPrefActivity extends AppCompatActivity {
    private SettingPreFragment fragment = null;
    private Toolbar toolbar;

    public static void launch(final Context context){
        context.startActivity(new Intent(context, DrawerSortingPrefActivity.class));
        Analytics.logEvent(context, "StartPrefActivity", "DrawerSortingPrefActivity");
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String colorMode=LauncherPrefs.getColorMode(this);
        setTheme(TextUtils.equals("dark",colorMode)?R.style.drawer_sort_dark_theme:R.style.drawer_sort_theme);
        setContentView(R.layout.settings_dialog_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The divider is hidden only if the layout contains one.
        View divider = findViewById(R.id.toolbar_divider);
        if(divider!=null){
            divider.setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);
        // A new fragment is built on every create but added only on a fresh start. After
        // recreation this field holds that unattached instance, while the manager restores its own
        // copy under "SETTINGS_FRAGMENT".
        fragment = new DrawerHostSortPreFragment();
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "SETTINGS_FRAGMENT").commit();
        }
        // The listener is registered on every create, including after recreation.
        getFragmentManager().addOnBackStackChangedListener(new DrawerSortingPrefBackStackListener(this));

        RelativeLayout newbackground = (RelativeLayout) findViewById(R.id.settings_dialog_bg);
        // Dark mode replaces the background color of the settings_dialog_bg view; the light theme
        // keeps the layout's own.
        if(TextUtils.equals("dark",colorMode)) {
            newbackground.setBackgroundColor(getResources().getColor(R.color.dark_mode_background));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
