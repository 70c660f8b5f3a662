/*
 * Click handler for the overlay shown for the one-time purchase. It detaches the overlay from the
 * window's decor view and clears PrimeActivity.loadingView, so later checks see no overlay.
 */
package com.teltenia.prime;

import android.view.View;
import android.view.ViewGroup;

class PurchaseLoadingDismissListener implements View.OnClickListener {
    final PrimeActivity activity;

    PurchaseLoadingDismissListener(PrimeActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        try {
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(activity.loadingView);
            // Once the field is cleared, onPurchasesUpdated will not start a subscription for an
            // overlay that was dismissed.
            activity.loadingView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
