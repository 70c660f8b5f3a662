package com.teltenia.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** With billing answering unpaid, the prime gate stays shut and a purchase attempt fails. */
@RunWith(RobolectricTestRunner.class)
public class PrimeManagerTest {

    static class RecordingListener implements BillingListener {
        List<Purchase> purchases;

        @Override
        public void onBillingConnected() {
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            this.purchases = purchases;
        }
    }

    static class FailReceiver extends BroadcastReceiver {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void onReceive(Context context, Intent intent) {
            codes.add(intent.getIntExtra("fail_code", -1));
        }
    }

    @Test
    public void unpaidUsUserMeetsThePurchaseScreenAndAPurchaseFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        RecordingListener listener = new RecordingListener();
        FailReceiver failReceiver = new FailReceiver();
        activity.registerReceiver(failReceiver, new IntentFilter(BillingManager.ACTION_PURCHASE_FAIL));

        BillingManager billing = new BillingManager(activity, listener);
        ShadowLooper.idleMainLooper();
        assertTrue(listener.purchases.isEmpty());

        assertFalse(PrimeManager.isPurchased(activity));
        assertTrue(PrimeManager.showPrimeIfUsRegion(activity));
        assertEquals("com.teltenia.prime.PrimeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        billing.startPurchase("cool_note9_launcher", "inapp");
        ShadowLooper.idleMainLooper();
        assertEquals(1, failReceiver.codes.size());
        assertFalse(PrimeManager.isPurchased(activity));
    }

    /** The rate dialog waits for its interval, opens the store page, and stops once rated. */
    @Test
    public void rateDialogWaitsForItsIntervalAndStopsOnceRated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrimeManager.resetRateTimers(activity);
        assertFalse(PrimeManager.showRateDialog(activity));

        long due = System.currentTimeMillis() - PrimeManager.RATE_INTERVAL - 1;
        PrimeManager.prefs(activity).edit().putLong(PrimeManager.KEY_RATE_TIMER, due).apply();
        assertTrue(PrimeManager.showRateDialog(activity));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        PrimeManager.prefs(activity).edit().putLong(PrimeManager.KEY_RATE_TIMER, due).apply();
        assertFalse(PrimeManager.showRateDialog(activity));
    }
}
