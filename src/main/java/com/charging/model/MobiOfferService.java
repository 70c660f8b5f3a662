package com.charging.model;

import android.content.Context;

import java.util.HashMap;

import stats.tracking.events.ActivityTracker;

/**
 * The offers module: its placement ids (launcher, battery charging and the offer pages), set up
 * once per process with the app's offer key, and the reports of offers shown. No offer server is
 * called.
 */
public class MobiOfferService {

    static String[] placementIds = new String[0];
    static String offerKey;

    public static void setConfig(String... ids) {
        placementIds = ids.clone();
    }

    /**
     * True until init has run in this process, once placement ids are set.
     */
    public static boolean shouldInit(Context context) {
        return offerKey == null && placementIds.length > 0;
    }

    public static void init(Context context, String key) {
        offerKey = key;
    }

    public static void reportShow(Context context, String offerId, String place, String packageName, String source) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offer", offerId);
        params.put("place", place);
        params.put("pkg", packageName);
        params.put("source", source);
        ActivityTracker.track(context, "offer_show", params);
    }
}
