/*
 * Handles purchase-failure broadcasts for PrimeActivity. It calls showPrimeFailDialog for each
 * selected plan and logs the failure under the event name of the last purchase flow. Nothing
 * happens when the activity has no BillingManager.
 */
package com.teltenia.prime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltenia.ad.billing.PrimeManager;
import stats.tracking.events.Analytics;

class PurchaseFailReceiver extends BroadcastReceiver {

    final PrimeActivity activity;

    PurchaseFailReceiver(PrimeActivity param) {
        activity = param;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.billingManager != null) {
            // Each flag is checked separately, so every set flag leads to its own
            // showPrimeFailDialog call; 1, 6 and 12 go with the monthly, half-yearly and yearly
            // flags.
            if (activity.monthlySelected) {
                PrimeManager.showPrimeFailDialog(activity, activity.billingManager, 1);
            }
            if (activity.halfYearSelected) {
                PrimeManager.showPrimeFailDialog(activity, activity.billingManager, 6);
            }
            if (activity.yearlySelected) {
                PrimeManager.showPrimeFailDialog(activity, activity.billingManager, 12);
            }
            // A fail_code extra is appended to the label, so code 3 logs "fail 3". A missing extra
            // reads as -1 and logs a plain "fail", and so does an explicit -1.
            int failCode = intent.getIntExtra("fail_code", -1);
            if (failCode != -1) {
                Analytics.logEvent(activity, activity.billingManager.eventName, "fail " + failCode);
            } else {
                Analytics.logEvent(activity, activity.billingManager.eventName, "fail");
            }
        }
    }
}
