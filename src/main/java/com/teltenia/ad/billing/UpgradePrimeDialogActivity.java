/*
 * Shows a small dialog with three choices and closes after any of them. start opens it from any
 * context, and onCreate reads the static showFirstTime flag to decide whether the "never" choice
 * is visible. All three buttons share one listener type, whose onClick branches on the clicked
 * view's id, acts, and then always finishes the activity.
 */
package com.teltenia.ad.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teltenia.launcher.coom.R;

import app.prefs.SharedPrefsManager;

/**
 * Offered now and then after a popup ad: prime removes the ads. "Go prime" opens the purchase
 * screen; "Don't show again" (not offered the first time) stops the offer.
 */
public class UpgradePrimeDialogActivity extends Activity {

    /** set for the first offer, which has no "don't show again" */
    public static boolean showFirstTime;

    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets an application or service context start this activity, not
        // only another activity.
        context.startActivity(new Intent(context, UpgradePrimeDialogActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_prime_dialog);
        findViewById(R.id.upgrade_prime_go).setOnClickListener(new ChoiceClickListener(this));
        findViewById(R.id.upgrade_prime_later).setOnClickListener(new ChoiceClickListener(this));
        View never = findViewById(R.id.upgrade_prime_never);
        never.setOnClickListener(new ChoiceClickListener(this));
        never.setVisibility(showFirstTime ? View.GONE : View.VISIBLE);
        // The flag is cleared right after it is read, so a caller must set showFirstTime again
        // before each start that should hide the "never" choice.
        showFirstTime = false;
    }

    static class ChoiceClickListener implements View.OnClickListener {
        final Activity activity;

        ChoiceClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.upgrade_prime_go) {
                activity.startActivity(new Intent().setClassName(activity, PrimeManager.PRIME_ACTIVITY));
            } else if (v.getId() == R.id.upgrade_prime_never) {
                // The "never" choice writes a true flag into the launcher prefs store. The "later"
                // button matches neither branch and only finishes.
                SharedPrefsManager.getInstance(activity).setBoolean("com.teltenia.launcher.prefs", "no_show_popup_prime", true);
            }
            activity.finish();
        }
    }
}
