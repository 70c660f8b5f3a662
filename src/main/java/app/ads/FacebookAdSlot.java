/*
 * Facebook Audience Network slot that loads, holds and releases one interstitial, native or banner
 * ad, chosen by type. loadAd and updateAd check in turn the installed app, the service package
 * (outside test mode), the daily request/show/click limits, the Play install and the launcher
 * match; then they start the SDK object for the type and set state to loading. SDK callbacks land
 * here: loads go through onAdLoadSuccess to suc, errors set fail, and clicks and impressions bump
 * the counters those checks read. checkAd and getAd report the ready ad, and renderNativeAd
 * inflates a native one.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase.MediaCacheFlag;
import com.facebook.ads.NativeAdBase.NativeComponentTag;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.lib.ch.ChargingVersionService;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.debug.BuildFlags;
import app.launcher.util.CommonUtils;
import app.network.NetworkMonitor;
import ads.id.StatsReporter;

public class FacebookAdSlot extends AdSlot
        implements InterstitialAdListener,
        NativeAdsManager.Listener {

    /**
     * Each type uses only its own SDK object below.
     */
    private InterstitialAd interstitialAd;
    private NativeAdsManager nativeAdsManager;
    private AdView bannerAd;
    /**
     * Count of native ads already used from nativeAdsManager; destroy increments it, and checkAd
     * and getAd treat the manager as ready only while its unique ad count is greater. Example: 2
     * unique ads with offset 1 is ready; after one more destroy, offset 2 is not.
     */
    private int nativeAdOffset = 0;

    public static void renderNativeAd(FacebookAdSlot adSlot, final Context context, ViewGroup container, final View.OnClickListener clickListener) {
        // With no container there is nowhere to render, so no ad is taken from the manager.
        if (null == container) {
            return;
        }
        // The ad comes from the delegate when one is set, matching how loadAd hands loading to it;
        // only a NativeAdsManager is rendered, so an interstitial or banner slot renders nothing.
        Object ad = adSlot.delegate != null ?
                adSlot.delegate.getAd() : adSlot.getAd();
        if (ad instanceof NativeAdsManager) {
            NativeAd nativeAd = ((NativeAdsManager) ad).nextNativeAd();
            // When the manager yields no ad, nothing is added to the container.
            if (null != nativeAd) {
                // Unregister any previously registered view
                nativeAd.unregisterView();

                // Inflate the ad layout.
                NativeAdLayout nativeAdLayout = (NativeAdLayout)LayoutInflater.from(context).inflate(R.layout.fb_native_ad_unit, container, false);
                MediaView nativeAdIcon =  nativeAdLayout.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle =  nativeAdLayout.findViewById(R.id.native_ad_title);
                TextView nativeAdBody =  nativeAdLayout.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel =  nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
                TextView nativeAdSocialContext =  nativeAdLayout.findViewById(R.id.native_ad_social_context);
                Button nativeAdCallToAction =  nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
                MediaView nativeAdMedia =  nativeAdLayout.findViewById(R.id.native_ad_media);
                ViewGroup adChoicesContainer =  nativeAdLayout.findViewById(R.id.ad_choices_container);

                // The ad-choices slot is optional in the layout; it is cleared first, so
                // re-rendering into the same layout does not stack options views.
                if (adChoicesContainer != null) {
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);
                }

                // Media height is two thirds of the screen width
                final int mediaWidth = context.getResources().getDisplayMetrics().widthPixels;
                // Example: a width of 1080 px gives 1080 / 3 * 2 = 720 px; the integer division
                // runs first, so 1000 px gives 333 * 2 = 666 px.
                nativeAdMedia.getLayoutParams().height = mediaWidth / 3 * 2;

                // Set the Text.
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift for ads without a call to action.
                nativeAdCallToAction.setVisibility(
                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());

                sponsoredLabel.setText(R.string.sponsored);

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the icon, the media and the call-to-action button respond to clicks; the
                // title and body do not.
                clickableViews.add(nativeAdIcon);

                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(
                        nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);

                // Tag key child views.
                NativeComponentTag.tagView(nativeAdIcon, NativeComponentTag.AD_ICON);
                NativeComponentTag.tagView(nativeAdTitle, NativeComponentTag.AD_TITLE);
                NativeComponentTag.tagView(nativeAdBody, NativeComponentTag.AD_BODY);
                NativeComponentTag.tagView(nativeAdSocialContext, NativeComponentTag.AD_SOCIAL_CONTEXT);
                NativeComponentTag.tagView(nativeAdCallToAction, NativeComponentTag.AD_CALL_TO_ACTION);

                container.addView(nativeAdLayout);
                // Events of this single native ad go to a listener that ignores them.
                nativeAd.setAdListener(new NoOpNativeAdListener());
                View v = nativeAdLayout.findViewById(R.id.close);
                if (null != v) {
                    // The close button is optional; CloseClickListener removes this layout and
                    // then calls the caller's clickListener.
                    v.setOnClickListener(new CloseClickListener(nativeAdLayout, clickListener));
                }
            }
        }
    }

    // -1 unchecked, 0 not installed, 1 installed
    private static int fbInstalledState = -1;

    public static boolean isFacebookInstalled(Context context) {
        // The result is cached in the static fbInstalledState after the first check, so it stays
        // fixed for the rest of the process.
        if (fbInstalledState == -1) {
            PackageManager pm = context.getPackageManager();
            String packageName = "com.facebook.katana";
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and the catch below maps that to 0.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    fbInstalledState = 1;
                } else {
                    fbInstalledState = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                fbInstalledState = 0;
            }
        }
        // Only a stored 0 gives false, and 1 gives true.
        if (fbInstalledState == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(Context context) {
        // Every return before the request starts leaves state and lastAttemptTime unchanged.
        if (!isFacebookInstalled(context)) {
            return;
        }
        // 测试模式下不检查服务包名
        if (AdManager.testMode) {
            // okay
        } else {
            if (!ChargingVersionService.isMatchServicePkg(context)) {
                return;
            }
        }

        int adClickCount = AdManager.getCounter(context, "daily_click_ad");
        int adShowCount = AdManager.getCounter(context, "daily_show_ad");
        int adLoadCount = AdManager.getCounter(context, "daily_req_ad_filled");
        adLoadCount += AdManager.getCounter(context, "daily_req_ad_no_filled");
        // Loading stops when any of the three daily counts exceeds its limit. For example, with
        // limits 50/10/5, counts of 51 requests, 0 shows and 0 clicks do not load.
        if (adLoadCount > AdManager.adReqMax ||
                adShowCount > AdManager.adShowMax ||
                adClickCount > AdManager.adClickMax) {
            return;
        }
        if (!AdManager.isInstalledFromPlay(context)) {
            return;
        }
        // 当桌面包名不匹配时，不加载广告
        if (!AdManager.launcherPkgMatched) {
            return;
        }

        //如果有代理，交给代理去加载广告
        if (delegate != null) {
            // This slot's own state and timestamp stay untouched; getLastAttemptTime reads the
            // delegate's.
            delegate.loadAd(context);
            return;
        }
        if (BuildFlags.debug) {
            CommonUtils.newBuilderOf("loadAd ").append(toString()).toString();
        }

        // Interstitials
        if (TextUtils.equals(this.type, "interstitial")) {
            // The current interstitial is kept while it exists and state is loading, or suc and
            // under an hour old. Anything else (no ad, fail, none, or an expired suc) builds a new
            // one. Example: suc loaded 30 minutes ago returns here; 61 minutes ago reloads.
            if (null != interstitialAd
                    && !TextUtils.equals(this.state, "fail") && !TextUtils.equals(this.state, "none")
                    && !(TextUtils.equals(this.state, "suc") && isExpired(context))) {
                return;
            }
            interstitialAd =  AdManager.testMode ? new InterstitialAd(context, "YOUR_PLACEMENT_ID")
                    : new InterstitialAd(context, this.placementId);
            // This class receives the load, error, display, dismiss, click and impression
            // callbacks for the interstitial.
            interstitialAd.setAdListener(this);
            interstitialAd.loadAd();
            state = "loading";
        } else if (TextUtils.equals(this.type, "native")) {//Native Ads
            // Outside test mode, a native slot that is loading, already in suc, or has an empty
            // placementId makes no request; this check runs before the expiry test below.
            if (!AdManager.testMode && (TextUtils.equals(this.state, "loading") || TextUtils.equals(this.state, "suc") || TextUtils.isEmpty(this.placementId))) {
                return;
            }
            if (nativeAdsManager != null) {
                if (!TextUtils.equals(this.state, "fail") && !TextUtils.equals(this.state, "none")
                        && !(TextUtils.equals(this.state, "suc") && isExpired(context))
                        && nativeAdsManager.getUniqueNativeAdCount() < nativeAdOffset) {
                    return;
                }
            }

            // The new manager starts with none of its ads used, so the offset starts from zero
            // again.
            nativeAdOffset = 0;
            // Two ads are requested when no attempt has been stamped yet (-1 at first, 0 after
            // destroy), otherwise one.
            nativeAdsManager = AdManager.testMode ? new NativeAdsManager(context, "YOUR_PLACEMENT_ID", lastAttemptTime <= 0 ? 2 : 1)
                    : new NativeAdsManager(context, this.placementId, lastAttemptTime <= 0 ? 2 : 1);
            nativeAdsManager.setListener(this);
            state = "loading";

            // With auto refresh off, new native ads arrive only through another loadAd or updateAd
            // call.
            nativeAdsManager.disableAutoRefresh();
            nativeAdsManager.loadAds(MediaCacheFlag.ALL);
        } else if (TextUtils.equals(this.type, "banner")) {
            // Banner
            if (bannerAd == null || TextUtils.equals(this.state, "fail") || TextUtils.equals(this.state, "none") || (TextUtils.equals(this.state, "suc") && isExpired(context))) {
                if (AdManager.testMode || !TextUtils.isEmpty(this.placementId)) {
                    bannerAd = new AdView(context, this.placementId, AdSize.RECTANGLE_HEIGHT_250);
                } else {
                    return;
                }
            }
            bannerAd.setAdListener(this);
            bannerAd.loadAd();
            state = "loading";
        } else {
            return;
        }
        // This is reached only after a request was started in one of the three branches.
        lastAttemptTime = System.currentTimeMillis();
    }

    @Override
    public long getLastAttemptTime() {
        if (null != delegate) {
            return delegate.getLastAttemptTime();
        } else if (null != delegate) {
            return delegate.getLastAttemptTime();
        } else {
            return this.lastAttemptTime;
        }
    }

    @Override
    public void updateAd(final Context context) {
        boolean hasFb = isFacebookInstalled(context);
        // The network check is part of updateAd only; loadAd does not test it.
        boolean hasConn = NetworkMonitor.isOnline();

        // Both checks are reported before either can stop the update, so every call is counted in
        // the stats.
        StatsReporter.reportEventWithType(context, "newad_fb_request_fb_para", hasFb ? "hasfb" : "nofb");
        StatsReporter.reportEventWithType(context, "newad_fb_request_conn_para", hasConn ? "hasconn" : "noconn");

        if (!hasFb
                || !hasConn) {
            return;
        }

        // 测试模式下不检查服务包名
        if (AdManager.testMode) {
            // okay
        } else {
            if (!ChargingVersionService.isMatchServicePkg(context)) {
                return;
            }
        }

        // Unlike loadAd, a slot with a delegate does nothing here instead of forwarding the call.
        if (null != delegate) {
            return;
        }

        int adClickCount = AdManager.getCounter(context, "daily_click_ad");
        int adShowCount = AdManager.getCounter(context, "daily_show_ad");
        int adLoadCount = AdManager.getCounter(context, "daily_req_ad_filled");
        adLoadCount += AdManager.getCounter(context, "daily_req_ad_no_filled");
        // Same daily limits as loadAd: any count above its AdManager maximum stops the update.
        if (adLoadCount > AdManager.adReqMax ||
                adShowCount > AdManager.adShowMax ||
                adClickCount > AdManager.adClickMax) {
            return;
        }
        if (!AdManager.isInstalledFromPlay(context)) {
            return;
        }
        // 当桌面包名不匹配时，不加载广告
        if (!AdManager.launcherPkgMatched) {
            return;
        }

        if (BuildFlags.debug) {
            CommonUtils.newBuilderOf("updateAd ").append(toString()).toString();
        }
        // Interstitials
        if (TextUtils.equals(this.type, "interstitial")) {
            // Unlike loadAd, an existing interstitial in loading or suc is kept even after an
            // hour; only a missing ad, fail or none starts a new load.
            if (null != interstitialAd && !TextUtils.equals(this.state, "fail") && !TextUtils.equals(this.state, "none")) {
                // Reuse the existing ad.
            } else {
                interstitialAd = AdManager.testMode ? new InterstitialAd(context, "YOUR_PLACEMENT_ID")
                        : new InterstitialAd(context, this.placementId);
                interstitialAd.setAdListener(this);
                interstitialAd.loadAd();
                lastAttemptTime = System.currentTimeMillis();
                state = "loading";
            }
            // This returns early because lastAttemptTime has already been set inside the branch
            // whenever a load started.
            return;
        } else if (TextUtils.equals(this.type, "native")) {// Native Ads
            if (nativeAdsManager != null) {
                if (!TextUtils.equals(this.state, "fail") && !TextUtils.equals(this.state, "none")
                        && !(TextUtils.equals(this.state, "suc") && isExpired(context))
                        && nativeAdsManager.getUniqueNativeAdCount() < nativeAdOffset) {
                    return;
                }
            }

            nativeAdOffset = 0;

            // In test mode a new manager with the fixed placement is built whatever the state.
            if (AdManager.testMode) {
                nativeAdsManager = new NativeAdsManager(context, "YOUR_PLACEMENT_ID", 2);
                nativeAdsManager.setListener(this);
                nativeAdsManager.disableAutoRefresh();
                state = "loading";

            } else if (TextUtils.equals(this.state, "loading") || TextUtils.equals(this.state, "suc")) {
                return;
            } else {
                if (TextUtils.isEmpty(this.placementId)) {
                    return;
                }

                // updateAd always asks for two ads, whereas loadAd asks for one after the first
                // attempt.
                nativeAdsManager = new NativeAdsManager(context, this.placementId, 2);
                nativeAdsManager.setListener(this);
                state = "loading";
                nativeAdsManager.disableAutoRefresh();
            }
            // Both the test-mode and the normal manager reach this request.
            nativeAdsManager.loadAds(MediaCacheFlag.ALL);
        } else if (TextUtils.equals(this.type, "banner")) {// Banner
            // Same reuse rule for the banner as in loadAd.
            if (bannerAd == null || TextUtils.equals(this.state, "fail") || TextUtils.equals(this.state, "none") || (TextUtils.equals(this.state, "suc") && isExpired(context))) {
                if (AdManager.testMode || !TextUtils.isEmpty(this.placementId)) {
                    bannerAd = new AdView(context, this.placementId, AdSize.RECTANGLE_HEIGHT_250);
                } else {
                    return;
                }
            }
            bannerAd.setAdListener(this);
            bannerAd.loadAd();
            state = "loading";
        } else {
            return;
        }

        // Reached only after a native or banner request was started.
        lastAttemptTime = System.currentTimeMillis();
    }

    @Override
    public boolean checkAd() {
        // A delegated slot reports the delegate's readiness, in keeping with loadAd sending
        // requests there.
        if (null != delegate) {
            return delegate.checkAd();
        }
        super.checkAd();
        switch (type) {
            case "interstitial":
                // Readiness comes from the SDK's isAdLoaded for interstitials, from state suc for
                // banners, and from unused ads beyond nativeAdOffset for native.
                return interstitialAd != null && interstitialAd.isAdLoaded();
            case "banner":
                return null != bannerAd && "suc".equals(state);
            case "native":
                return nativeAdsManager != null && nativeAdsManager.getUniqueNativeAdCount() > nativeAdOffset;
        }
        return false;
    }

    @Override
    public Object getAd() {
        // Each case uses the same test as checkAd, so whenever checkAd is false this returns null.
        if (null != delegate) {
            return delegate.getAd();
        }
        super.getAd();
        switch (type) {
            case "interstitial": {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    return interstitialAd;
                }
                return null;
            }
            case "banner": {
                return TextUtils.equals(this.state, "suc") ? bannerAd : null;
            }
            case "native": {
                if (null != nativeAdsManager
                        && nativeAdsManager.getUniqueNativeAdCount() > nativeAdOffset) {
                    // The manager itself is returned; renderNativeAd takes the next ad from it.
                    return nativeAdsManager;
                }
                return null;
            }
        }
        return null;
    }

    @Override
    public void onAdError(AdError error) {
        if (BuildFlags.debug) {
            CommonUtils.newBuilderOf("onAdError ").append(error.getErrorMessage()).append(this.toString()).toString();
        }
        AdManager.incrementCounter(AdManager.appContext, "daily_req_ad_no_filled");
        this.state = "fail";
        // destroy ads-manager
        nativeAdsManager = null;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Every SDK error counts as a no-fill; state and interstitialAd change only when an
        // interstitial object exists.
        AdManager.incrementCounter(AdManager.appContext, "daily_req_ad_no_filled");
        if (interstitialAd != null) {
            interstitialAd = null;
            this.state = "fail";
            if (BuildFlags.debug) {
                CommonUtils.newBuilderOf("onError ").append(error.getErrorMessage()).append(this.toString()).toString();
            }
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Destroying and clearing the interstitial with state none lets the next loadAd or
        // updateAd create a fresh one; the listener is told after that.
        if (null != interstitialAd) {
            // 广告播放完成后,设置为null，下次可重新赋值
            interstitialAd.destroy();
            interstitialAd = null;
            state = "none";
        }
        if (null != listener) {
            listener.onDismissed(this);
        }
        if (BuildFlags.debug) {
            CommonUtils.newBuilderOf("onInterstitialDismissed ").append(this.toString()).toString();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (BuildFlags.debug) {
            CommonUtils.newBuilderOf("onInterstitialDisplayed ").append(this.toString()).toString();
        }
        // Display is only forwarded here; impressions are counted in onLoggingImpression.
        if (null != listener) {
            listener.onDisplayed(this);
        }
    }

    @Override
    public void destroy(Context context) {
        // With a delegate only the delegate is destroyed, and this slot keeps its listener and
        // timestamps.
        if (null != delegate) {
            delegate.destroy(context);
            return;
        }
        // The base call drops the listener and resets lastAttemptTime to 0.
        super.destroy(context);

        if (TextUtils.equals(this.type, "interstitial")) {
            // Destroy the interstitial ad.
            if (interstitialAd != null) {
                // The field keeps the destroyed object, but state none makes the next load build a
                // new InterstitialAd.
                interstitialAd.destroy();
                state = "none";
            }
        } else if (TextUtils.equals(this.type, "native")) {
            // A native destroy frees nothing; it marks one more ad as used, so checkAd needs one
            // more unique ad before it reports ready.
            nativeAdOffset++;
        } else if (TextUtils.equals(this.type, "banner")) {
            // Cleanup.
            if (bannerAd != null) {
                bannerAd.destroy();
                state = "none";
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Daily clicks feed the adClickMax check in loadAd and updateAd.
        AdManager.incrementCounter(AdManager.appContext, "daily_click_ad");
        if (null != listener) {
            listener.onClicked(this);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial and banner loads arrive here and native manager loads arrive in
        // onAdsLoaded; both lead to onAdLoadSuccess.
        onAdLoadSuccess();
    }


    @Override
    public void onAdsLoaded() {
        onAdLoadSuccess();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Daily impressions feed the adShowMax check in loadAd and updateAd.
        AdManager.incrementCounter(AdManager.appContext, "daily_show_ad");
    }
}
