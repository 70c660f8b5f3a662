/*
 * Static state holds the placement ids and the offer key. setConfig fills the ids, init or
 * refreshOffers sets the key, and shouldRefreshOffers only answers true once a key is set. Two
 * times in the mobi_offer preferences persist across runs, last click and last refresh; the key
 * does not. The report methods pass their arguments as a map to ActivityTracker, and the build
 * methods add a placement id to a link before openUrl opens it.
 */
package com.charging.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.ads.PlaceholderAd;

import stats.tracking.events.ActivityTracker;

/**
 * The offers module: its placement ids (launcher, battery charging and the offer pages), set up
 * once per process with the app's offer key; offer links tagged with a placement id, opened, and
 * their shows and clicks reported. No offer server is called.
 */
public class MobiOfferService {

    /**
     * Empty until setConfig runs, which keeps shouldInit false.
     */
    static String[] placementIds = new String[0];
    static String offerKey;
    static final String PREFS = "mobi_offer";
    /**
     * Six hours in milliseconds: 6 × 60 × 60 × 1000 = 21,600,000.
     */
    static final long REFRESH_INTERVAL = 6 * 60 * 60 * 1000L;

    public static void setConfig(String... ids) {
        // Cloned, so later changes to the caller's array do not reach the stored ids.
        placementIds = ids.clone();
    }

    /**
     * True until init has run in this process, once placement ids are set.
     */
    public static boolean shouldInit(Context context) {
        // offerKey is static, so each new process asks again; the context is not used.
        return offerKey == null && placementIds.length > 0;
    }

    public static void init(Context context, String key) {
        // The key is not checked, so a null key leaves shouldInit true.
        offerKey = key;
    }

    /**
     * Up to count offers for the new-install notice. No offer server is reached here, so they are
     * placeholder offers, as the ad stand-ins answer (stubs.ads.PlaceholderAd).
     */
    public static List<AdInfo> getOffers(Context context, int count) {
        List<AdInfo> offers = new ArrayList<>();
        // A count of zero or less gives an empty list. Ids start at 1, so a count of 2 gives
        // placeholder.offer1 and placeholder.offer2.
        for (int i = 1; i <= count; i++) {
            AdInfo offer = new AdInfo();
            offer.id = "placeholder.offer" + i;
            offer.title = PlaceholderAd.HEADLINE;
            offers.add(offer);
        }
        return offers;
    }

    public static void reportShow(Context context, String offerId, String place, String packageName, String source) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offer", offerId);
        params.put("place", place);
        params.put("pkg", packageName);
        params.put("source", source);
        ActivityTracker.track(context, "offer_show", params);
    }

    public static void reportClick(Context context, String offerId, String place, String packageName, String offerName, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offer", offerId);
        params.put("place", place);
        params.put("pkg", packageName);
        params.put("name", offerName);
        params.put("type", type);
        ActivityTracker.track(context, "offer_click", params);
    }

    public static String buildPidUrl(Context context, String clickUrl, String placementId) {
        // appendQueryParameter encodes the id and adds it after any existing query, so a link with
        // ?a=1 gets &pid=... added. The three build methods differ only in the parameter name.
        return Uri.parse(clickUrl).buildUpon().appendQueryParameter("pid", placementId).build().toString();
    }

    public static String buildYpidUrl(Context context, String clickUrl, String placementId) {
        return Uri.parse(clickUrl).buildUpon().appendQueryParameter("ypid", placementId).build().toString();
    }

    public static String buildMpidUrl(Context context, String clickUrl, String placementId) {
        return Uri.parse(clickUrl).buildUpon().appendQueryParameter("mpid", placementId).build().toString();
    }

    /**
     * Only stored; nothing in this class reads last_click_time.
     */
    public static void markOfferClicked(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("last_click_time", System.currentTimeMillis()).apply();
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ActivityTracker.reportException(context, e);
        }
    }

    /**
     * Offers are refreshed at most every six hours, and only once set up.
     */
    public static boolean shouldRefreshOffers(Context context) {
        // With no stored time, last is 0, so the first check after a key is set is true. The gap
        // is measured in wall-clock time, so a clock set back delays the next refresh.
        long last = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("last_refresh_time", 0);
        return offerKey != null && System.currentTimeMillis() - last > REFRESH_INTERVAL;
    }

    /**
     * Records the refresh; with no offer server here no new offers come.
     */
    public static void refreshOffers(Context context, String key) {
        // Also sets the key, so refreshOffers on its own meets the setup check in
        // shouldRefreshOffers.
        offerKey = key;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("last_refresh_time", System.currentTimeMillis()).apply();
    }
}
