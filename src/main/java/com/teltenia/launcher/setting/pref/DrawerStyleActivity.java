/*
 * Hosts DrawerStylePreFragment under a toolbar, themed light or dark from the stored color mode,
 * with the toolbar divider hidden. It registers a back-stack listener that is given this activity.
 * setToolbarTitle changes the title once the toolbar has been found.
 */
package com.teltenia.launcher.setting.pref;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.fragment.DrawerStylePreFragment;
import com.teltenia.launcher.setting.fragment.SettingPreFragment;
import stats.tracking.events.ActivityTracker;

public class DrawerStyleActivity extends AppCompatActivity {
    private SettingPreFragment fragment = null;
    private Toolbar toolbar;

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        String colorMode=LauncherPrefs.getColorMode(this);
        // Only the exact string "dark" selects the dark drawer style, which is set before the
        // layout is inflated.
        setTheme(TextUtils.equals("dark",colorMode)?R.style.drawer_sort_dark_theme:R.style.drawer_sort_theme);
        setContentView(R.layout.settings_dialog_layout);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        View divider = findViewById(R.id.toolbar_divider);
        if(divider!=null){
            divider.setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);

        // Built on every create but added under "SETTINGS_FRAGMENT" only on a fresh start; after
        // recreation the manager restores its own copy and this instance stays unattached.
        fragment = new DrawerStylePreFragment();
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "SETTINGS_FRAGMENT").commit();
        }
        getFragmentManager().addOnBackStackChangedListener(new DrawerStylePrefBackStackListener(this));

        RelativeLayout newbackground = (RelativeLayout) findViewById(R.id.settings_dialog_bg);
        // Only dark mode changes the background of the settings_dialog_bg view.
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
