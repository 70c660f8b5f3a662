/*
 * Hosts the security and privacy settings fragment under a toolbar, themed light or dark from the
 * stored color mode. It also saves the app lists that picker screens return. On a fresh start
 * onCreate adds the fragment under the tag "SETTINGS_FRAGMENT"; after recreation it finds the
 * restored one by that tag. onActivityResult stores the "intent_key_apps" string for request codes
 * 68 and 71 before passing the result to the superclass.
 */
package com.teltenia.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.fragment.SecurityPrivacyPreFragment;
import com.teltenia.launcher.setting.fragment.SettingPreFragment;
import stats.tracking.events.Analytics;
import stats.tracking.events.ActivityTracker;

public class CommonSecurityAndPrivacyPrefActivity extends AppCompatActivity {

    private SettingPreFragment fragment = null;
    private Toolbar toolbar;

    public static void launch(final Context context){
        context.startActivity(new Intent(context, CommonSecurityAndPrivacyPrefActivity.class));
        Analytics.logEvent(context, "StartPrefActivity", "CommonSecurityAndPrivacyPrefActivity");
    }

    /**
     * Does nothing until onCreate has found the toolbar.
     */
    public void setToolbarTitle(String title){
        if ( toolbar!=null ){
            toolbar.setTitle(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, final Intent intent){
        switch (requestCode) {
            // Request 68 saves the list whenever an intent comes back, whatever the resultCode; an
            // exception from saving is printed and not rethrown.
            case 68:
                if (intent != null){
                    String apps = intent.getStringExtra("intent_key_apps");
                    try {
                        LauncherPrefs.setSelectApplication(this, apps);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Request 71 saves only on RESULT_OK, reading the list from the returned intent into
            // the guest-mode hidden apps.
            case 71:
                if (resultCode == RESULT_OK) {
                    final String apps = intent.getStringExtra("intent_key_apps");
                    LauncherPrefs.setGuestModeHiddenApps(this, apps);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String colorMode=LauncherPrefs.getColorMode(this);
        // Only the exact string "dark" selects the dark style; the theme is set before
        // setContentView so the inflated layout uses it.
        setTheme(TextUtils.equals("dark", colorMode)?R.style.LockDarkTheme:R.style.LockTheme);
        setContentView(R.layout.appearence_settings_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // After recreation the fragment manager restores the fragment itself, so it is found by
        // tag instead of being added a second time.
        if (savedInstanceState == null) {
            fragment = new SecurityPrivacyPreFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, "SETTINGS_FRAGMENT")
                    .commit();
        } else {
            fragment = (SettingPreFragment) getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        }
        getFragmentManager().addOnBackStackChangedListener(new SecurityPrefBackStackListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up item closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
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
