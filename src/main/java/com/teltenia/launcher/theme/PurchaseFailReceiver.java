/*
 * A receiver that ColorThemeConfigActivity registers for its purchase-fail broadcast; onReceive
 * reads the activity's billingManager field.
 */
package com.teltenia.launcher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltenia.ad.billing.BillingManager;

class PurchaseFailReceiver extends BroadcastReceiver {

    final ColorThemeConfigActivity activity;

    PurchaseFailReceiver(ColorThemeConfigActivity a) {
        this.activity = a;
    }

    @Override
    public void onReceive(Context c, Intent i) {
        // The activity registers this receiver only after creating its BillingManager, so the
        // field is set here.
        BillingManager bMGR = activity.billingManager;
    }

}
