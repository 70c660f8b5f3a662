/*
 * Keeps the prime purchase and subscription flags, a rate-dialog timer and visit counters in the
 * default shared prefs. The purchase screen stores what billing reports through the setters.
 * showPrimeIfUsRegion and shouldShowPrimeTip read the flags to decide whether to push the purchase
 * screen. showPrimeFailDialog retries a subscription through the caller's BillingManager. The rate
 * dialog needs resetRateTimers to have started its timer first.
 */
package com.teltenia.ad.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.charging.views.LockScreenView;
import com.teltenia.launcher.coom.R;

import java.util.Random;

/**
 * Prime (the paid upgrade): whether the user bought it or subscribes, as billing last reported
 * through the purchase screen, and the gate that sends US users to the purchase screen.
 */
public class PrimeManager {

    static final String KEY_PURCHASED = "pref_prime_purchased";
    static final String KEY_SUBSCRIBED = "pref_prime_subscribed";
    static final String KEY_FREE_PRIME_FLAG = "pref_free_prime_flag";
    /**
     * Started by class name within this app's package, so the activity must be declared in this
     * app.
     */
    static final String PRIME_ACTIVITY = "com.teltenia.prime.PrimeActivity";

    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isPurchased(Context context) {
        return prefs(context).getBoolean(KEY_PURCHASED, false);
    }

    public static void setPurchased(Context context, boolean purchased) {
        prefs(context).edit().putBoolean(KEY_PURCHASED, purchased).apply();
    }

    public static boolean isSubscribed(Context context) {
        return prefs(context).getBoolean(KEY_SUBSCRIBED, false);
    }

    public static void setSubscribed(Context context, boolean subscribed) {
        prefs(context).edit().putBoolean(KEY_SUBSCRIBED, subscribed).apply();
    }

    /**
     * The gate before a prime feature: for a US user without prime it opens the purchase screen
     * and answers true (the feature stays shut); otherwise false.
     */
    public static boolean showPrimeIfUsRegion(Activity activity) {
        // Checked before the country, so users with prime never reach the telephony lookup.
        if (isPurchased(activity) || isSubscribed(activity)) {
            return false;
        }
        // getCountryCode answers in lower case, so "us" is matched exactly.
        if (!TextUtils.equals(LockScreenView.getCountryCode(activity), "us")) {
            return false;
        }
        // Opening the screen is part of the check, so each call for a US user without prime opens
        // it again.
        activity.startActivity(new Intent().setClassName(activity, PRIME_ACTIVITY));
        return true;
    }

    /**
     * The same gate, for callers that ask whether a feature is held for prime.
     */
    public static boolean isPrime(Activity activity) {
        // Because it is the same method, calling this also opens the purchase screen for a US user
        // without prime.
        return showPrimeIfUsRegion(activity);
    }

    /**
     * On a new install, puts the user at random into one of two halves, recorded for analytics; it
     * grants nothing.
     */
    public static void randomizeFreePrimeFlag(Context context) {
        // Every call draws again, so a second call can move the user to the other half.
        prefs(context).edit().putBoolean(KEY_FREE_PRIME_FLAG, new Random().nextBoolean()).apply();
    }

    /**
     * After a failed subscription of the given months (1, 6 or 12): says so and offers to try again.
     */
    public static void showPrimeFailDialog(Activity activity, BillingManager billingManager, int months) {
        // Any months value other than 1 or 6 picks the yearly product, e.g. 3 gives the yearly
        // one.
        String sku = months == 1 ? "cool_note_launcher_subs_monthly"
                : months == 6 ? "cool_note_launcher_subs_half_yearly" : "cool_note_launcher_subs_yearly";
        new AlertDialog.Builder(activity)
                .setMessage(R.string.prime_purchase_failed)
                .setPositiveButton(R.string.prime_try_again, new RetryPurchaseListener(billingManager, sku))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    static class RetryPurchaseListener implements DialogInterface.OnClickListener {
        final BillingManager billingManager;
        final String sku;

        RetryPurchaseListener(BillingManager billingManager, String sku) {
            this.billingManager = billingManager;
            this.sku = sku;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // "subs" is the billing library's subscription type; the manager reports the outcome
            // as for any purchase.
            billingManager.startPurchase(sku, "subs");
        }
    }

    static final String KEY_ALREADY_RATE = "key_already_rate";
    static final String KEY_RATE_TIMER = "pref_rate_dialog_timer";
    /**
     * Three days in milliseconds, 259,200,000.
     */
    static final long RATE_INTERVAL = 3L * 24 * 60 * 60 * 1000;

    /**
     * The prime screen is offered once, on the first visit counted under key, to users without
     * prime.
     */
    public static boolean shouldShowPrimeTip(Context context, String key) {
        if (isPurchased(context) || isSubscribed(context)) {
            return false;
        }
        // The count rises on every call for users without prime, so only the first call for a key
        // answers true; each key counts on its own.
        int times = prefs(context).getInt(key, 0);
        prefs(context).edit().putInt(key, times + 1).apply();
        return times == 0;
    }

    /**
     * Starts the rate timer unless it is already running.
     */
    public static void resetRateTimers(Activity activity) {
        // 0 means the timer never started, so later calls do not push back a timer that is
        // running.
        if (prefs(activity).getLong(KEY_RATE_TIMER, 0L) == 0L) {
            prefs(activity).edit().putLong(KEY_RATE_TIMER, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Asks the user to rate the app once the rate timer has run RATE_INTERVAL, until the user has
     * rated; showing the dialog restarts the timer. Answers whether the dialog was shown.
     */
    public static boolean showRateDialog(Activity activity) {
        long started = prefs(activity).getLong(KEY_RATE_TIMER, 0L);
        long now = System.currentTimeMillis();
        // A timer that never started (0) never shows the dialog, so resetRateTimers must run
        // first; a timer started on day 0 allows the dialog from day 3.
        if (prefs(activity).getBoolean(KEY_ALREADY_RATE, false) || started == 0L
                || now - started < RATE_INTERVAL) {
            return false;
        }
        // The timer restarts before the dialog shows, so a user who picks later or dismisses it is
        // asked again three days on.
        prefs(activity).edit().putLong(KEY_RATE_TIMER, now).apply();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_rate, new RateListener(activity))
                .setNegativeButton(R.string.rate_dialog_later, null)
                .show();
        return true;
    }

    static class RateListener implements DialogInterface.OnClickListener {
        final Activity activity;

        RateListener(Activity activity) {
            this.activity = activity;
        }

        /** Marks rating as done and opens the store page, in the store app or else the browser. */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Stored before the store opens, so the user is not asked again even if neither store
            // link opens.
            prefs(activity).edit().putBoolean(KEY_ALREADY_RATE, true).apply();
            String pkg = activity.getPackageName();
            try {
                // The market scheme opens the store app. Without one, ActivityNotFoundException
                // falls back to the web page, and if that fails too, nothing happens.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            } catch (ActivityNotFoundException e) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
    }
}
