/*
 * Callback that BillingManager reports to: once when setup succeeds, then with lists of purchases.
 */
package com.teltenia.ad.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Told by BillingManager when billing is connected and which purchases the user owns.
 */
public interface BillingListener {
    void onBillingConnected();

    /**
     * The purchases found on connecting, or those a completed purchase flow returned.
     */
    void onPurchasesUpdated(List<Purchase> purchases);
}
