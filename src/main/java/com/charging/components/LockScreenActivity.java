/*
 * On create it registers with LockScreenManager and makes its LockScreenView the listener of
 * ChargingMonitor, which then gets battery and time broadcasts registered on this activity.
 * onDestroy undoes both, receivers first.
 */
package com.charging.components;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.charging.views.LockScreenView;
import com.teltenia.launcher.coom.R;

import app.charging.core.LockScreenManager;
import app.charging.monitor.ChargingMonitor;

/**
 * The charging lock screen, shown over the keyguard while the device charges. It follows the
 * battery and the clock through ChargingMonitor; a tap closes it.
 */
public class LockScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows over the keyguard without unlocking it, and keeps the screen on while visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.charging_lock_screen);
        LockScreenView view = (LockScreenView) findViewById(R.id.charging_lock_view);
        view.setOnClickListener(new UnlockClickListener(this));

        // Lets LockScreenManager know that an instance is up.
        LockScreenManager.getInstance(this).setActivity(this);
        ChargingMonitor monitor = ChargingMonitor.getInstance();
        // Set before the receivers so that the updates they produce reach this view.
        monitor.setListener(view);
        monitor.registerReceivers(this);
        monitor.registerTimeTick(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered against this activity, the same context they were registered with.
        ChargingMonitor.getInstance().unregisterReceivers(this);
        // lets the next screen event show the lock screen again
        LockScreenManager.getInstance(this).finishActivity();
        super.onDestroy();
    }

    /**
     * Static, so it holds the activity only through its own field.
     */
    static class UnlockClickListener implements View.OnClickListener {
        final Activity activity;

        UnlockClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
