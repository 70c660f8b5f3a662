/*
 * Manages one AdMob slot through the state values "none", "loading", "suc" and "fail", which it
 * shares with the base AdSlot and its listeners. loadAd, updateAd and the banner path of destroy
 * all run the same gates: delegate, the four daily counters against their caps, install source and
 * launcher flag. After the gates they send one request for the slot's format and mark the slot
 * "loading". Results come back through adListener, onUnifiedNativeAdLoaded or the rewarded
 * callbacks, which move state on. checkAd and getAd then read the ad object the slot holds.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import ads.id.StatsReporter;
import app.ads.core.debug.BuildFlags;

/**
 * One ad slot that loads and serves a single format picked by type: "interstitial", "native",
 * "banner" or "reward". When delegate is set, each public call is handed to it or skipped. It is
 * its own native-loaded and rewarded-video listener; the other formats report through adListener.
 */
public class AdMobAdSlot extends AdSlot implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener, RewardedVideoAdListener {
    /**
     * Package-visible, unlike the other ad fields. It is replaced by a new instance on every
     * interstitial request, and both checkAd and getAd also require isLoaded on it.
     */
    InterstitialAd interstitialAd;

    /**
     * Rebuilt for each native request; the ad it loads is delivered to onUnifiedNativeAdLoaded and
     * kept in nativeAd, not here.
     */
    private AdLoader nativeLoader;
    private AdView bannerView;
    /**
     * Outside listener that each rewarded callback is passed on to when it is non-null; destroy
     * for the reward type clears it.
     */
    private RewardedVideoAdListener rewardListener;
    /**
     * Fetched from MobileAds on the first rewarded request and kept afterwards, also through
     * destroy.
     */
    private RewardedVideoAd rewardedAd;
    /**
     * Set only by onUnifiedNativeAdLoaded and cleared by destroy for the native type.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Shared by every native request; with false, the SDK is asked to load the image assets itself
     * instead of handing back only their URLs.
     */
    private NativeAdOptions      nativeOptions = new NativeAdOptions.Builder().setReturnUrlsForImageAssets(false).build();

    /**
     * Load events for interstitial, native and banner requests go here, while native successes and
     * all rewarded events reach this object directly.
     */
    private AdListener adListener;

    /**
     * One load listener per instance, reused for every interstitial, native and banner request.
     */
    public AdMobAdSlot() {
        adListener = new AdLoadListener(this);
    }

    /**
     * Gate order is delegate, daily caps, install source, launcher flag, then the type's own state
     * guard. Repeated calls are harmless, because a slot already loading or holding a fresh ad
     * returns at its guard.
     */
    @Override
    public void loadAd(Context context) {
        // With a delegate in place this slot sends no requests of its own.
        AdSlot adSlot = delegate;
        if (adSlot != null) {
            return;
        }
        // Each counter is read again on every call, so a cap reached during the day stops the next
        // load without any cached flag.
        int click = AdManager.getCounter(context, "daily_click_ad");
        int show = AdManager.getCounter(context, "daily_show_ad");
        int filled = AdManager.getCounter(context, "daily_req_ad_filled");
        int not_filled = AdManager.getCounter(context, "daily_req_ad_no_filled");
        // Returns when requests, shows or clicks are above their daily maxima; the load goes
        // ahead only while every counter is within its cap. Example: filled 6 + not_filled 5 =
        // 11 against a request cap of 10 stops the load, even with clicks equal to their cap.
        if (filled + not_filled > AdManager.adReqMax || show > AdManager.adShowMax || click > AdManager.adClickMax) {
            return;
        }
        // Checked after the caps: on an install not from Play, or with launcherPkgMatched false,
        // the slot never sends a request and keeps its state.
        if (!AdManager.isInstalledFromPlay(context)) {
            return;
        }
        if (!AdManager.launcherPkgMatched) {
            return;
        }
        if (TextUtils.equals(type, "interstitial")) {
            // A new interstitial is built when none exists yet, or the last one failed, was reset
            // to "none", or loaded but has expired; while "loading" or a fresh "suc" the current
            // one is kept.
            if (interstitialAd != null && !TextUtils.equals(state, "fail") && !TextUtils.equals(state, "none") && !(TextUtils.equals(state, "suc") && isExpired(context))) {
                return;
            }

            // Any previous InterstitialAd is dropped for a fresh object, whose listener and unit
            // id are set before loadAd is called.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdListener(adListener);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Test mode swaps placementId for a fixed unit id; the same switch appears in every
            // request branch.
            if (AdManager.testMode) {
                interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            } else {
                interstitialAd.setAdUnitId(placementId);
            }
            interstitialAd.loadAd(adRequest);
            // The timestamp and "loading" are written only after a request was sent, so a guard
            // return leaves both untouched.
            lastAttemptTime = System.currentTimeMillis();
            // Example: two loadAd calls in a row on an interstitial slot send one request; the
            // second call sees "loading" with interstitialAd set and returns.
            state = "loading";
            new StringBuilder().append("loadAd ").append(toString()).toString();
            boolean debug = BuildFlags.debug;
        } else if (TextUtils.equals(type, "native")) {

            // There is no null check on the loader here: only state decides, so a native request
            // goes out in "fail", "none" or expired "suc" and in no other state.
            if (!TextUtils.equals(state, "fail") && !TextUtils.equals(state, "none") && !(TextUtils.equals(state, "suc") && isExpired(context))) {
                return;
            }

            AdLoader.Builder builder;
            if (AdManager.testMode) {
                builder =  new AdLoader.Builder(context, "ca-app-pub-3940256099942544/2247696110");
            } else {
                builder =  new AdLoader.Builder(context, placementId);
            }
            // forUnifiedNativeAd(this) routes a loaded ad to onUnifiedNativeAdLoaded, while
            // failures go to adListener.
            nativeLoader = builder.forUnifiedNativeAd(this)
                    .withNativeAdOptions(nativeOptions).withAdListener(adListener).build();
            nativeLoader.loadAd(new AdRequest.Builder().build());
            lastAttemptTime = System.currentTimeMillis();
            state = "loading";
            new StringBuilder().append("loadAd ").append(toString()).toString();
            boolean debug = BuildFlags.debug;
        } else if (TextUtils.equals(type, "banner")) {

            // Same rule as the interstitial: a new view is made only when none exists or the state
            // is "fail", "none" or an expired "suc".
            if (bannerView != null && !TextUtils.equals(state, "fail") && !TextUtils.equals(state, "none") && !(TextUtils.equals(state, "suc") && isExpired(context))) {
                return;
            }

            bannerView = new AdView(context);
            // Every banner view is sized as a medium rectangle before its unit id is set.
            bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            if (AdManager.testMode) {
                bannerView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            } else {
                bannerView.setAdUnitId(placementId);
            }
            bannerView.setAdListener(adListener);
            AdRequest.Builder builder = new AdRequest.Builder();
            bannerView.loadAd(builder.build());
            lastAttemptTime = System.currentTimeMillis();
            state = "loading";
            new StringBuilder().append("loadAd ").append(toString()).toString();
            boolean debug = BuildFlags.debug;
        } else {
            // Any type other than the four known ones sends nothing and leaves state as it was.
            if (TextUtils.equals(type, "reward")) {

                // The rewarded instance is fetched once and keeps this object as its listener; it
                // is created before the state check, so it exists even when no request is sent.
                if (rewardedAd == null) {
                    // setRewardedVideoAdListener(this) routes every rewarded event, load results
                    // included, to the callbacks below.
                    rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
                    rewardedAd.setRewardedVideoAdListener(this);
                }
                // The rewarded unit id is passed to loadAd with each request instead of being set
                // on the instance.
                String id = placementId;
                if (AdManager.testMode) {
                    id = "ca-app-pub-3940256099942544/5224354917";
                }
                // Rewarded loads are blocked only by "suc" or "loading"; unlike the other formats,
                // a "suc" ad is not checked for expiry here, and "fail" or "none" lets a new
                // request through.
                if (TextUtils.equals(state, "suc") || TextUtils.equals(state, "loading")) {
                    return;
                }

                AdRequest.Builder builder = new AdRequest.Builder();
                Bundle extra = new Bundle();
                // The extras bundle is attached only to rewarded requests, through the AdMob
                // adapter's network extras.
                extra.putBoolean("_noRefresh", true);
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extra);

                AdRequest adRequest = builder.build();
                // The result comes back through onRewardedVideoAdLoaded or
                // onRewardedVideoAdFailedToLoad below.
                rewardedAd.loadAd(id, adRequest);
                lastAttemptTime = System.currentTimeMillis();
                state = "loading";
                new StringBuilder().append("loadAd ").append(toString()).toString();
                boolean debug = BuildFlags.debug;
            }
        }
    }

    /**
     * Same guards and requests as loadAd, but the attempt time and "loading" are written once
     * after the branches; every guard that stops a request returns before reaching them.
     */
    @Override
    public void updateAd(Context context) {
        AdSlot adSlot = delegate;
        if (adSlot != null) {
            return;
        }
        int click = AdManager.getCounter(context, "daily_click_ad");
        int show = AdManager.getCounter(context, "daily_show_ad");
        int filled = AdManager.getCounter(context, "daily_req_ad_filled");
        int not_filled = AdManager.getCounter(context, "daily_req_ad_no_filled");
        if (filled + not_filled > AdManager.adReqMax || show > AdManager.adShowMax || click > AdManager.adClickMax) {
            return;
        }
        if (!AdManager.isInstalledFromPlay(context)) {
            return;
        }
        if (!AdManager.launcherPkgMatched) {
            return;
        }
        new StringBuilder().append("updateAd ").append(toString()).toString();
        boolean debug = BuildFlags.debug;
        if (TextUtils.equals(type, "interstitial")) {
            // A guard return here skips the timestamp and state writes at the end of the method,
            // so an interstitial still in flight keeps its first attempt time.
            if (interstitialAd != null && !TextUtils.equals(state, "fail") && !TextUtils.equals(state, "none") && !(TextUtils.equals(state, "suc") && isExpired(context))) {
                return;
            }

            // When the slot is in an expired "suc", replacing the object drops the old loaded ad;
            // checkAd counts the new one only once its isLoaded is true.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdListener(adListener);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            if (AdManager.testMode) {
                interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            } else {
                interstitialAd.setAdUnitId(placementId);
            }
            // Only the request is sent in these branches; the attempt time and "loading" are
            // written after the if-chain.
            interstitialAd.loadAd(adRequest);
        } else if (TextUtils.equals(type, "native")) {

            // Native is gated by state alone, so a slot in "loading" with a native request pending
            // sends no second one.
            if (!TextUtils.equals(state, "fail") && !TextUtils.equals(state, "none") && !(TextUtils.equals(state, "suc") && isExpired(context))) {
                return;
            }

            AdLoader.Builder builder;
            if (AdManager.testMode) {
                builder =  new AdLoader.Builder(context, "ca-app-pub-3940256099942544/2247696110");
            } else {
                builder =  new AdLoader.Builder(context, placementId);
            }
            nativeLoader = builder.forUnifiedNativeAd(this)
                    .withNativeAdOptions(nativeOptions).withAdListener(adListener).build();
            nativeLoader.loadAd(new AdRequest.Builder().build());
        } else if (TextUtils.equals(type, "banner")) {

            if (bannerView != null && !TextUtils.equals(state, "fail") && !TextUtils.equals(state, "none") && !(TextUtils.equals(state, "suc") && isExpired(context))) {
                return;
            }

            bannerView = new AdView(context);
            bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            if (AdManager.testMode) {
                bannerView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            } else {
                bannerView.setAdUnitId(placementId);
            }
            bannerView.setAdListener(adListener);
            AdRequest.Builder builder = new AdRequest.Builder();
            bannerView.loadAd(builder.build());
        } else {
            // An unknown type returns here, before the shared state write, so lastAttemptTime and
            // state stay as they were.
            if (!TextUtils.equals(type, "reward")) {
                return;
            }

            if (rewardedAd == null) {
                rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
                rewardedAd.setRewardedVideoAdListener(this);
            }
            String id = placementId;
            if (AdManager.testMode) {
                id = "ca-app-pub-3940256099942544/5224354917";
            }
            // Once state is "suc", calls return here until onRewardedVideoAdClosed, onRewarded or
            // onRewardedVideoAdLeftApplication sets "none", or a failed load sets "fail".
            if (TextUtils.equals(state, "suc") || TextUtils.equals(state, "loading")) {
                return;
            }

            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle extra = new Bundle();
            extra.putBoolean("_noRefresh", true);
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extra);

            AdRequest adRequest = builder.build();
            // The rewarded request goes to the instance with id, and its result reaches
            // onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
            rewardedAd.loadAd(id, adRequest);
        }
        // Reached only after one of the four requests was sent.
        lastAttemptTime = System.currentTimeMillis();
        state = "loading";
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        // onAdLoadSuccess runs before nativeAd is replaced, so anything it reads through this slot
        // still sees the previous native ad, or null.
        onAdLoadSuccess();
        nativeAd = unifiedNativeAd;

    }

    @Override
    public void onRewardedVideoAdLoaded() {

        // Base bookkeeping runs before the stats event and before the outside listener hears of
        // the load.
        onAdLoadSuccess();

        // The stats event is dropped, not deferred, while no app context is stored.
        if (AdManager.appContext != null) {
            // The "new_reward_ad_req_p" event is sent with "succ" here and with "fail" on a failed
            // load, so both outcomes of a rewarded request are counted under one name.
            StatsReporter.reportEventWithType(AdManager.appContext, "new_reward_ad_req_p", "succ");
        }

        if (rewardListener != null) {
            // Forwarding comes last, after the slot's own state and stats are updated.
            rewardListener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

        if (rewardListener != null) {
            rewardListener.onRewardedVideoAdOpened();
        }

    }

    @Override
    public void onRewardedVideoStarted() {
        if (rewardListener != null) {
            rewardListener.onRewardedVideoStarted();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {

        if (rewardListener != null) {
            // The outside listener is told before state is reset, so during its callback the slot
            // still shows its prior state.
            rewardListener.onRewardedVideoAdClosed();
        }
        // Resetting to "none" after close, reward or leaving the app lets the next rewarded load
        // go through; opened, started and completed leave the state as it is.
        state = "none";
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        if (rewardListener != null) {
            // The reward is passed on first; state then becomes "none", so the next loadAd or
            // updateAd can request again.
            rewardListener.onRewarded(rewardItem);
        }
        state = "none";

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (rewardListener != null) {
            rewardListener.onRewardedVideoAdLeftApplication();
        }
        // Handled like a close: forwarded, then state set to "none".
        state = "none";
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

        new StringBuilder().append("onRewardedVideoAdFailedToLoad ").append(i).toString();
        boolean debug = BuildFlags.debug;

        // state is "fail" before the listener is told, so a reload started from inside that
        // callback is not blocked by the guard.
        state = "fail";

        if (AdManager.appContext != null) {
            StatsReporter.reportEventWithType(AdManager.appContext, "new_reward_ad_req_p", "fail");
        }

        if (rewardListener != null) {
            // The error code i is passed through unchanged.
            rewardListener.onRewardedVideoAdFailedToLoad(i);
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Completion is only forwarded; state stays as it was until a close, a reward or leaving
        // the app resets it.
        if (rewardListener != null) {
            rewardListener.onRewardedVideoCompleted();
        }
    }

    @Override
    public boolean checkAd() {
        // True when the slot holds an ad object and state is "suc"; interstitial and rewarded ads
        // must also report isLoaded. Objects are checked in a fixed order, whatever type is.
        AdSlot adSlot = delegate;
        if (adSlot != null) {
            return adSlot.checkAd();
        }
        // Example: a banner slot in "suc" with bannerView set returns true at the second check,
        // even though interstitialAd is null.
        if (interstitialAd != null && interstitialAd.isLoaded() && TextUtils.equals(state, "suc")) {
            return true;
        }
        // A banner counts as ready without any loaded check on the view itself.
        if (bannerView != null && TextUtils.equals(state, "suc")) {
            return true;
        }
        // A native ad needs no loaded flag: holding the object while state is "suc" is enough.
        if (nativeAd != null && TextUtils.equals(state, "suc")) {
            return true;
        }
        if (rewardedAd != null && TextUtils.equals(state, "suc") && rewardedAd.isLoaded()) {
            return true;
        }
        // The base checkAd runs only when nothing matched; its result is not used, and false is
        // returned.
        super.checkAd();
        return false;
    }

    /**
     * Returns the object a caller shows, which is the InterstitialAd, UnifiedNativeAd, AdView or
     * RewardedVideoAd, chosen by type.
     */
    @Override
    public Object getAd() {
        AdSlot adSlot = delegate;
        if (adSlot != null) {
            return adSlot.getAd();
        }
        // The base call's return value is not used; the result comes from this slot's own fields.
        super.getAd();
        // An interstitial that is not loaded falls through; no later branch matches
        // "interstitial", so null is returned.
        if (TextUtils.equals(type, "interstitial")) {
            // Example: an interstitial slot whose ad is still loading returns null here, even
            // though interstitialAd is set.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                return interstitialAd;
            }
        }
        // A native ad is returned whatever the state; a banner needs "suc"; the rewarded instance
        // is returned even when not loaded, and is null before the first load.
        if (TextUtils.equals(type, "native")) {
            // Unlike the banner, nativeAd is returned in any state, since it is set only after a
            // load has succeeded.
            if (nativeAd != null) {
                return nativeAd;
            }
        } else if (TextUtils.equals(type, "banner")) {
            // A banner view that is still loading, or whose load failed, yields null.
            if (bannerView != null && TextUtils.equals(state, "suc")) {
                return bannerView;
            }
        } else if (TextUtils.equals(type, "reward")) {
            return rewardedAd;
        }
        return null;
    }

    /**
     * Resets the slot for its type. Native and interstitial references are released and rewarded
     * forwarding is cut. A banner is destroyed and then requested again through the same gates as
     * updateAd.
     */
    @Override
    public void destroy(Context context) {
        // A delegating slot hands destroy on whole; none of this slot's own fields are touched.
        AdSlot adSlot = delegate;
        if (adSlot != null) {
            adSlot.destroy(context);
            return;
        }
        // state is reset before the base destroy and before the banner reload below, so a leftover
        // "loading" or "suc" cannot stop the new request.
        state = "none";

        super.destroy(context);
        if (TextUtils.equals(type, "banner")) {
            if (bannerView != null) {
                // The old view is destroyed and dropped before a replacement is requested, so at
                // most one banner view is kept.
                bannerView.destroy();
                bannerView = null;
            }
            // a destroyed banner is requested again right away
            if (context == null) {
                return;
            }
            // The new banner view is built on the application context, so it does not hold on to
            // the context passed in.
            context = context.getApplicationContext();
            // The delegate is checked again after the base destroy, and a non-null one stops the
            // reload.
            if (delegate != null) {
                return;
            }
            // Same caps and install checks as loadAd; any of them returns with bannerView null and
            // state "none".
            int click = AdManager.getCounter(context, "daily_click_ad");
            int show = AdManager.getCounter(context, "daily_show_ad");
            int filled = AdManager.getCounter(context, "daily_req_ad_filled");
            int not_filled = AdManager.getCounter(context, "daily_req_ad_no_filled");
            if (filled + not_filled > AdManager.adReqMax || show > AdManager.adShowMax || click > AdManager.adClickMax) {
                return;
            }
            if (!AdManager.isInstalledFromPlay(context)) {
                return;
            }
            if (!AdManager.launcherPkgMatched) {
                return;
            }
            new StringBuilder().append("updateAd ").append(toString()).toString();
            boolean debug = BuildFlags.debug;
            // type is "banner" inside this block, so only the banner branch can run.
            if (TextUtils.equals(type, "interstitial")) {
                if (interstitialAd != null && !TextUtils.equals(state, "fail") && !TextUtils.equals(state, "none") && !(TextUtils.equals(state, "suc") && isExpired(context))) {
                    return;
                }

                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdListener(adListener);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                if (AdManager.testMode) {
                    interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
                } else {
                    interstitialAd.setAdUnitId(placementId);
                }
                interstitialAd.loadAd(adRequest);
            } else if (TextUtils.equals(type, "native")) {

                if (!TextUtils.equals(state, "fail") && !TextUtils.equals(state, "none") && !(TextUtils.equals(state, "suc") && isExpired(context))) {
                    return;
                }

                AdLoader.Builder builder;
                if (AdManager.testMode) {
                    builder =  new AdLoader.Builder(context, "ca-app-pub-3940256099942544/2247696110");
                } else {
                    builder =  new AdLoader.Builder(context, placementId);
                }
                nativeLoader = builder.forUnifiedNativeAd(this)
                        .withNativeAdOptions(nativeOptions).withAdListener(adListener).build();
                nativeLoader.loadAd(new AdRequest.Builder().build());
            } else if (TextUtils.equals(type, "banner")) {

                // bannerView was set to null just above, so this guard never returns here and a
                // new view is always built.
                if (bannerView != null && !TextUtils.equals(state, "fail") && !TextUtils.equals(state, "none") && !(TextUtils.equals(state, "suc") && isExpired(context))) {
                    return;
                }

                bannerView = new AdView(context);
                bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                if (AdManager.testMode) {
                    bannerView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                } else {
                    bannerView.setAdUnitId(placementId);
                }
                bannerView.setAdListener(adListener);
                AdRequest.Builder builder = new AdRequest.Builder();
                bannerView.loadAd(builder.build());
            } else {
                if (!TextUtils.equals(type, "reward")) {
                    return;
                }

                if (rewardedAd == null) {
                    rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
                    rewardedAd.setRewardedVideoAdListener(this);
                }
                String id = placementId;
                if (AdManager.testMode) {
                    id = "ca-app-pub-3940256099942544/5224354917";
                }
                if (TextUtils.equals(state, "suc") || TextUtils.equals(state, "loading")) {
                    return;
                }

                AdRequest.Builder builder = new AdRequest.Builder();
                Bundle extra = new Bundle();
                extra.putBoolean("_noRefresh", true);
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extra);

                AdRequest adRequest = builder.build();
                rewardedAd.loadAd(id, adRequest);
            }
            // A destroyed banner slot therefore ends in "loading" with a fresh attempt time, not
            // in "none".
            lastAttemptTime = System.currentTimeMillis();
            state = "loading";

        } else if (TextUtils.equals(type, "native")) {
            if (nativeAd != null) {
                nativeAd.destroy();
                // The native ad is destroyed before the reference is cleared, so getAd returns
                // null for it afterwards.
                nativeAd = null;
            }
        } else if (TextUtils.equals(type, "interstitial")) {
            if (interstitialAd != null) {
                // Only the reference is dropped; no destroy call is made on the interstitial.
                interstitialAd = null;
            }
        } else if (TextUtils.equals(type, "reward")) {
            // Only the forwarding listener is dropped; rewardedAd stays set with this object as
            // its listener, so later callbacks still update state.
            rewardListener = null;
        }
    }
}
