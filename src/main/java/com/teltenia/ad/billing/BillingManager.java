/*
 * Wraps one BillingClient per activity. The constructor builds the client, with this object as
 * purchase listener, and starts connecting at once; a successful setup tells the listener, then
 * reports owned purchases of both kinds in one list. startPurchase launches a flow whose outcome
 * arrives later in onPurchasesUpdated. Every non-success, at launch or at the end of a flow,
 * becomes a broadcast limited to this app. destroy ends the connection.
 */
package com.teltenia.ad.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to Play Billing for an activity, reports the user's purchases (in-app and
 * subscriptions) to its listener, and runs purchase flows. A flow that ends without a purchase is
 * broadcast as SEND_PURCHASE_FAIL_INTENT with its response code in "fail_code".
 */
public class BillingManager implements PurchasesUpdatedListener {

    public static final String ACTION_PURCHASE_FAIL = "com.teltenia.launcher.coom.SEND_PURCHASE_FAIL_INTENT";

    /** the analytics event that purchase failures are logged under */
    public String eventName = "new_Iab_all_p";

    final Activity activity;
    final BillingListener listener;
    final BillingClient client;

    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The billing library requires pending purchases to be enabled before build.
        client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        client.startConnection(new ConnectionListener(this));
    }

    /**
     * Tells the listener every purchase the user owns.
     */
    void queryPurchases() {
        List<Purchase> owned = new ArrayList<>();
        // Queries the connected client directly, so this runs only after setup has reported OK.
        addPurchases(owned, client.queryPurchases(BillingClient.SkuType.INAPP));
        addPurchases(owned, client.queryPurchases(BillingClient.SkuType.SUBS));
        // Called even when both queries fail, in which case the list is empty.
        listener.onPurchasesUpdated(owned);
    }

    private static void addPurchases(List<Purchase> owned, Purchase.PurchasesResult result) {
        // A failed or empty result for one kind adds nothing but does not stop the other kind.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && result.getPurchasesList() != null) {
            owned.addAll(result.getPurchasesList());
        }
    }

    public void startPurchase(String sku, String skuType) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(sku).setType(skuType).build();
        BillingResult result = client.launchBillingFlow(activity, params);
        // An OK launch only means the flow's screen started; the purchase result comes later
        // through onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            sendFail(result.getResponseCode());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A user cancel, an error, or OK with no list all go to sendFail with the code received.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            listener.onPurchasesUpdated(purchases);
        } else {
            sendFail(result.getResponseCode());
        }
    }

    void sendFail(int code) {
        Intent intent = new Intent(ACTION_PURCHASE_FAIL);
        // setPackage keeps the broadcast inside this app.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("fail_code", code);
        activity.sendBroadcast(intent);
    }

    public void destroy() {
        client.endConnection();
    }

    static class ConnectionListener implements BillingClientStateListener {
        final BillingManager manager;

        ConnectionListener(BillingManager manager) {
            this.manager = manager;
        }

        @Override
        public void onBillingSetupFinished(BillingResult result) {
            // After a failed setup nothing is reported and no purchases are queried.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                manager.listener.onBillingConnected();
                manager.queryPurchases();
            }
        }

        /**
         * A lost connection is not re-established here; queryProductPrices checks isReady before
         * it queries.
         */
        @Override
        public void onBillingServiceDisconnected() {
        }
    }

    /**
     * Asks the store again about the prime products (LauncherActionReceiver, at most daily). The
     * billing stand-in has no price list, so what comes back is what the user owns, as on
     * connecting.
     */
    public void queryProductPrices() {
        // Does nothing until the client is connected.
        if (client.isReady()) {
            queryPurchases();
        }
    }
}
