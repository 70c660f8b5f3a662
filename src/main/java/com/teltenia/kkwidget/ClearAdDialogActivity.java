/*
 * Shows the boost-result dialog or a standalone popup ad, picking one ad through AdManager and
 * placing it in the dialog's container. onCreate reads the intent extras, inflates one of three
 * layouts and stores the views and flags. onAttachedToWindow, which runs after that, walks the
 * configured weight tokens in order and tries each fb or admob token until one ad is displayed. It
 * then repositions the close button, or with no ad either closes a popup or shows the plain boost
 * result. The displayed slot is kept in currentAd so onDestroy can release it, log the close and
 * update the popup counter that periodically opens the upgrade dialog.
 */
package com.teltenia.kkwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.AdMobAdSlot;
import app.ads.AdSlot;
import app.ads.FacebookAdSlot;
import app.launcher.util.CommonUtils;
import com.charging.model.MobiOfferService;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lib.ch.ChargingVersionService;
import com.mix.ad.view.TemplateStyleBuilder;
import com.mix.ad.view.TemplateView;
import com.teltenia.ad.billing.UpgradePrimeDialogActivity;
import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.views.HollowOutView;
import app.prefs.SharedPrefsManager;
import stats.tracking.events.Analytics;

public class ClearAdDialogActivity extends Activity {
    /**
     * Time the dialog counts as shown, set in onAttachedToWindow only when the popup-stay setting
     * is on and otherwise left at 0; the onCreate close listener ignores clicks within one second
     * of it, and onDestroy reports the seconds elapsed since it.
     */
    long showStartTime;
    private ClearAdCircle clearCircle;
    private TextView rocketMessageView;
    private TextView cleanMessageView;
    /**
     * Progress target handed to the circle on attach; onCreate replaces the 270 default with the
     * sweepAngle extra, or with 180 when that extra is absent.
     */
    private float sweepAngle = 270f;
    private String message = "";
    private String cleanSize = "";
    private boolean firstBoost;

    private ViewGroup container;
    private ViewGroup rootLayout;
    private View closeView;
    private RelativeLayout circleContainer;

    /**
     * Set from the extra_only_ad and extra_charging_ad extras; either one marks a popup that
     * closes itself when no ad can be shown, and onlyAd decides the layout and default place when
     * both are set.
     */
    private boolean onlyAd;
    private boolean chargingAd;
    /**
     * Passed as the unit argument to every pickAd call below.
     */
    private String adUnit;
    /**
     * Ad placement; onCreate fills a default when the extra is missing, and it is compared against
     * boost and sidebar to choose the slot, the early finish and the popup counting.
     */
    private String adPlace;

    /**
     * Set when a picked slot's ad object is an interstitial; that ad is then shown over the
     * activity instead of being placed in the container.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitialAd;
    private InterstitialAd fbInterstitialAd;

    /**
     * Slot that was actually displayed, assigned only together with adShowed; read for the
     * close-button channel, the early finish for interstitials and the cleanup in onDestroy.
     */
    private AdSlot currentAd;

    /**
     * Count of earlier popup-ad closes, read from prefs in onCreate; onDestroy stores it plus one
     * and opens the upgrade dialog when it is a multiple of ten.
     */
    private int popupAdTimes = 0;


    /**
     * Runs after onCreate has inflated the layout, so container, rootLayout and closeView are
     * ready; all ad selection and display happen here, once the window exists.
     */
    @Override
    public void onAttachedToWindow() {

        if (clearCircle != null) {
            clearCircle.setTargetProgress(sweepAngle);
        }

        int orientation = this.getResources().getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        ChargingVersionService.isOnlyShowFBAd(getApplicationContext());
        // Popups launched with onlyAd or chargingAd use the popup weight string and the boost
        // dialog uses the boost one; each is an underscore-separated list of source tokens tried
        // left to right.
        String popUpAdWeight = (onlyAd || chargingAd) ? ChargingVersionService.getPopupAdCtr(getApplicationContext()) : ChargingVersionService.getBoostAdCtr(getApplicationContext());
        if (TextUtils.isEmpty(popUpAdWeight)) {
            // Fallback when nothing is configured: it splits into fb, our, yeah and bat, and only
            // fb tries an ad, since our breaks at once and the other two match no case.
            popUpAdWeight = "fb_our_yeah_bat";
        }

        boolean adShowed = false;
        String showChannel = "no";
        // Ads are skipped for an active prime subscription, a recorded prime purchase time above
        // zero, or the global hideAds flag.
        boolean paid = com.teltenia.launcher.util.AppLaunchUtils.isPrimeActive(getApplicationContext());
        if(Launcher.primePurchaseTime>0){
            paid = true;
        }
        boolean hide = Launcher.hideAds || paid;
        // In landscape or with ads hidden the loop never runs, adShowed stays false, no channel
        // event is logged, and the no-ad branch further down decides what happens.
        if (!hide && isPortrait) {
            String[] popUpAdWeights = popUpAdWeight.split("_");
            for (String weight : popUpAdWeights) {
                // A failed token only breaks out of the switch; the adShowed check after it moves
                // on to the next token, so with fb_admob a missing fb slot falls back to admob.
                switch (weight) {
                    // These tokens are accepted but never try an ad.
                    case "year":
                    case "our":
                        break;
                    case "fb":
                    case "admob":
                        Context applicationContext = getApplicationContext();
                        AdManager adManager = AdManager.getInstance(applicationContext);
                        AdSlot adSlot = null;
                        // The placement passed to pickAd is null when FeatureFlags.isMiPackage is
                        // set, and the launch place for popup or charging launches. Otherwise it
                        // is "sidebar" or "boost".
                        if (FeatureFlags.isMiPackage) {
                            adSlot = adManager.pickAd(applicationContext, null, adUnit);
                        }
                        else if (chargingAd || onlyAd) {
                            adSlot = adManager.pickAd(applicationContext, adPlace, adUnit);
                        }
                        else {
                            if (TextUtils.equals(adPlace,"sidebar")){
                                adSlot = adManager.pickAd(applicationContext, "sidebar", adUnit);
                            }else {
                                adSlot = adManager.pickAd(applicationContext, "boost", adUnit);
                            }

                        }

                        if (adSlot == null) {
                            adShowed = false;
                            break;
                        }
                        adSlot.setListener(new AdEventTracker(this));

                        //统计ad显示次数
                        AdManager.incrementCounter(AdManager.appContext, "daily_show_ad");

                        // These show events are logged as soon as a slot is picked, before the
                        // code below tries to display it.
                        if ("admob".equals(adSlot.source)) {
                            if("banner".equals(adSlot.type)) {
                                Analytics.logEventParam(LauncherApplication.getAppContext(),
                                        "ad_admob_banner_action_p",
                                        "show");
                            } else if ("interstitial".equals(adSlot.type)) {
                                Analytics.logEventParam(LauncherApplication.getAppContext(),
                                        "ad_admob_cp_action_p",
                                        "show");
                            }
                        } else {
                            if ("native".equals(adSlot.type)) {
                                Analytics.logEventParam(LauncherApplication.getAppContext(),
                                        "ad_fb_native_action_p",
                                        "show");
                            } else if ("interstitial".equals(adSlot.type)) {
                                Analytics.logEventParam(LauncherApplication.getAppContext(),
                                        "ad_fb_cp_action_p",
                                        "show");
                            }
                        }

                        if (TextUtils.equals("admob", adSlot.source)) {
                            // Slots whose source is "admob" are cast to AdMobAdSlot; any other slot
                            // type with that source throws here.
                            AdMobAdSlot admobAdSlot = (AdMobAdSlot) adSlot;
                            Context context = getApplicationContext();
                            Object object = admobAdSlot.getAd();
                            AdView adView = null;
                            UnifiedNativeAd unifiedNativeAd = null;
                            // The ad object's class decides the display: an interstitial is shown
                            // over the activity, a native ad is inflated into a template view, and
                            // a banner AdView is added to the container.
                            if (object instanceof com.google.android.gms.ads.InterstitialAd) {
                                this.admobInterstitialAd = (com.google.android.gms.ads.InterstitialAd) object;
                            }
                            else if (object instanceof AdView){
                                adView = (AdView) object;
                            } else if (object instanceof UnifiedNativeAd) {
                                unifiedNativeAd = (UnifiedNativeAd) object;
                            }


                            if (this.admobInterstitialAd != null) {
                                adShowed = true;
                                this.admobInterstitialAd.show();
                            } else if (unifiedNativeAd!=null) {

                                    // Inflated with container only to get matching layout params;
                                    // the view is attached by the addView call below.
                                    TemplateView templateView = (TemplateView) LayoutInflater.from(context)
                                            .inflate(R.layout.admob_template_view, container, false);
                                    templateView.setStyles(new TemplateStyleBuilder().build());
                                    templateView.setNativeAd(unifiedNativeAd);
                                    adShowed = true;

                                    if (rootLayout.getLayoutParams() != null) {
                                        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                                        rootLayout.setLayoutParams(layoutParams);
                                    }
                                    // Each placed ad grows the container's top margin by 5dp, sets
                                    // the bottom margin to 5dp and zeroes the sides so the ad
                                    // spans the dialog width.
                                    int pixel_5dp = FeatureFlags.dpToPixels(5f, context.getResources().getDisplayMetrics());
                                    ViewGroup.MarginLayoutParams containerMarginLayoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                                    containerMarginLayoutParams.topMargin += pixel_5dp;
                                    containerMarginLayoutParams.bottomMargin = pixel_5dp;
                                    containerMarginLayoutParams.rightMargin = 0;
                                    containerMarginLayoutParams.leftMargin = 0;
                                    container.addView(templateView);

                            }else {
                                // A banner that already has a parent is not reused; the attempt
                                // counts as not shown and the loop tries the next token.
                                if (adView != null && adView.getParent()==null) {
                                    adShowed = true;
                                    int pixel_5dp = FeatureFlags.dpToPixels(5f, context.getResources().getDisplayMetrics());
                                    ViewGroup.MarginLayoutParams containerMarginLayoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                                    containerMarginLayoutParams.topMargin += pixel_5dp;
                                    containerMarginLayoutParams.bottomMargin = pixel_5dp;
                                    containerMarginLayoutParams.rightMargin = 0;
                                    containerMarginLayoutParams.leftMargin = 0;
                                    if (rootLayout.getLayoutParams() != null) {
                                        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                                        // Narrows the dialog to 300dp wide to fit the banner.
                                        layoutParams.width = FeatureFlags.dpToPixels(300f, context.getResources().getDisplayMetrics());
                                        rootLayout.setLayoutParams(layoutParams);
                                    }
                                    if (adView.getParent() != null) {
                                        ViewGroup parent = (ViewGroup) adView.getParent();
                                        if (parent != null) {
                                            parent.removeView(adView);
                                        }
                                    }
                                    if (adView.getParent() == null) {
                                        container.addView(adView);
                                    } else {
                                        adShowed = false;
                                    }

                                }else {
                                    adShowed = false;
                                }
                            }

                            if (adShowed) {
                                currentAd = adSlot;
                            }

                        } else if (TextUtils.equals("fb", adSlot.source)) {
                            Context context = getApplicationContext();
                            Object object = adSlot.getAd();

                            if (object != null) {
                                NativeAdsManager natAds = null;
                                if (object instanceof InterstitialAd) {
                                    this.fbInterstitialAd = (InterstitialAd) object;
                                } else if (object instanceof NativeAdsManager) {
                                    natAds = (NativeAdsManager) object;
                                }

                                if (this.fbInterstitialAd != null) {
                                    adShowed = true;
                                    this.fbInterstitialAd.show();
                                } else if (natAds != null) {
                                    // Renders the slot's native ad into the container, passing a
                                    // ClearAdNoOpClickListener bound to this activity.
                                    FacebookAdSlot.renderNativeAd((FacebookAdSlot) adSlot, getApplicationContext(), container, new ClearAdNoOpClickListener(this));

                                    int pixel_5dp = FeatureFlags.dpToPixels(5f, context.getResources().getDisplayMetrics());
                                    ViewGroup.MarginLayoutParams containerMarginLayoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                                    containerMarginLayoutParams.topMargin += pixel_5dp;
                                    containerMarginLayoutParams.bottomMargin = pixel_5dp;
                                    //Analytics
                                    Analytics.logEvent(context, "boost_popup_for_fb_ad");
                                    Analytics.logEventParam(context, "fbad_booster_action_para", "show");
                                    if (!onlyAd && !chargingAd) {
                                        Analytics.logEventParam(context, "ad_boost_show_para", "fb");
                                    }
                                    String showPlace;
                                    // Report place follows the launch type: pro_popup for onlyAd,
                                    // charging_popup for chargingAd, boost otherwise; the place
                                    // event logs adPlace, enter_launcher or boost in the same
                                    // order.
                                    if (onlyAd) {
                                        Analytics.logEventParam(context, "new_pop_fb_show_place_para", adPlace);
                                        showPlace = "pro_popup";
                                    } else if (chargingAd) {
                                        Analytics.logEventParam(context, "new_pop_fb_show_place_para", "enter_launcher");
                                        showPlace = "charging_popup";
                                    } else {
                                        Analytics.logEventParam(context, "new_pop_fb_show_place_para", "boost");
                                        showPlace = "boost";
                                    }
                                    MobiOfferService.reportShow(context, "", showPlace, "", "fb");

                                    adShowed = true;
                                } else {
                                    adShowed = false;
                                }
                                if (adShowed) {
                                    currentAd = adSlot;
                                }
                            } else {
                                adShowed = false;
                            }
                        }

                        // The channel is taken from the slot class rather than its source string,
                        // and stays no when nothing was displayed.
                        if (adShowed && currentAd != null) {
                            if (currentAd instanceof FacebookAdSlot) {
                                showChannel = "fb";
                            } else if (currentAd instanceof AdMobAdSlot) {
                                showChannel = "admob";
                            }
                        }
                        break;
                }
                // The first ad that is displayed ends the token loop.
                if (adShowed) {
                    break;
                }
            }

            // Logged once per attach in portrait with ads allowed, with the value no when every
            // token failed.
            Analytics.logEventParam(getApplicationContext(), "new_pop_ad_show_channel_para", showChannel);
        }

        if (adShowed) {
            // Marks an ad as showing and records the show for whichever popup type launched the
            // dialog.
            Launcher.setAdShowing(true);
            if (onlyAd) {
                ChargingVersionService.savePopupAdShow(getApplicationContext());
            }
            if (chargingAd) {
                ChargingVersionService.saveLastShowChargingTime(getApplicationContext());
            }
            // Every place except boost stores the current time under show_popup_ad_times.
            if(!TextUtils.equals(adPlace,"boost")) {
                SharedPrefsManager.getInstance(getApplicationContext()).setLong("com.teltenia.launcher.prefs", "show_popup_ad_times", System.currentTimeMillis());
            }
            if (closeView != null) {
                // With an fb or admob ad the close button moves from its FrameLayout parent to the
                // top-right of rootLayout at child index 0, and ad_guide is placed below it; the
                // casts need closeView's parent to be a FrameLayout and ad_guide's parent to be a
                // RelativeLayout.
                if (TextUtils.equals(showChannel, "admob") || TextUtils.equals(showChannel, "fb")) {
                    ((ViewGroup) closeView.getParent()).removeView(closeView);
                    FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) closeView.getLayoutParams();
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(flp.width, flp.height);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rootLayout.addView(closeView, 0, rlp);

                    RelativeLayout.LayoutParams glp = (RelativeLayout.LayoutParams) findViewById(R.id.ad_guide).getLayoutParams();
                    glp.addRule(RelativeLayout.BELOW, R.id.close);
                } else {
                    // Any other channel moves the close button into the ad container instead.
                    if (container != null) {
                        ((ViewGroup) closeView.getParent()).removeView(closeView);
                        container.addView(closeView);
                    }
                }
                closeView.bringToFront();
                // Replaces the listener set in onCreate, so the one-second click guard no longer
                // applies once an ad is shown.
                closeView.setOnClickListener(new ClearAdCloseListener(this));
            }
            // An interstitial launched from a place other than boost or sidebar finishes the
            // dialog at once, leaving only the interstitial; from boost or sidebar the dialog
            // stays beneath it.
            if (currentAd != null && TextUtils.equals("interstitial", currentAd.type) && "boost".equals(adPlace) == false && "sidebar".equals(adPlace) == false) {
                finish();
            }
        } else {
            // Popups with no ad hide and close immediately; the return skips the circle animation,
            // the scale animation and super.onAttachedToWindow.
            if (onlyAd || chargingAd) {
                if (rootLayout != null) {
                    rootLayout.setVisibility(View.INVISIBLE);
                }
                finish();
                return;
            }
            // The boost result is shown without an ad: the close button is removed from layout,
            // the container goes transparent and the circle area gets the title background.
            if (closeView != null) {
                closeView.setVisibility(View.GONE);
            }

            container.setBackgroundColor(0);

            RelativeLayout title = circleContainer;
            Resources resources = getResources();
            Drawable drawable = resources.getDrawable(R.drawable.clear_ad_title_bg);
            if (title != null) {
                title.setBackground(drawable);
            }
        }


        if (this.clearCircle != null) {
            this.clearCircle.restartAnimation();
        }
        // Scales rootLayout to full size over 450 ms.
        rootLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(450).start();

        super.onAttachedToWindow();
        // showStartTime is only recorded when the popup-stay setting is on.
        if (ChargingVersionService.isPopupAdStay(this)) {
            showStartTime = System.currentTimeMillis();
        }
    }


    /**
     * Runs the first-boost notice, releases a displayed non-interstitial ad and advances the popup
     * counter before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        // On the first boost, first_boost is broadcast once and the flag is cleared so later
        // boosts skip this.
        if (firstBoost) {
            sendBroadcast(new Intent("first_boost"));
            LauncherPrefs.setBoostIsFirst(this, false);
        }
        // Whole seconds between the recorded show time and now, logged as the stay time.
        int stayTime = (int) ((System.currentTimeMillis() - showStartTime) / 1000);
        Analytics.logEventParam(getApplicationContext(), "boost_fbad_stay_time_para", "" + stayTime);
        // Interstitial slots are neither destroyed nor counted here; banner and native slots are
        // released and their close event logged by source and type.
        if (currentAd != null && !"interstitial".equals(currentAd.type)) {
            currentAd.destroy(this);

            if ("admob".equals(currentAd.source)) {
                if("banner".equals(currentAd.type)) {
                    Analytics.logEventParam(LauncherApplication.getAppContext(),
                            "ad_admob_banner_action_p",
                            "click_close");
                } else if ("native".equals(currentAd.type)) {
                    Analytics.logEventParam(LauncherApplication.getAppContext(),
                            "ad_admob_native_action_p",
                            "click_close");
                }
            } else {
                if ("native".equals(currentAd.type)) {
                    Analytics.logEventParam(LauncherApplication.getAppContext(),
                            "ad_fb_native_action_p",
                            "click_close");
                }
            }
            // Outside boost the stored count becomes popupAdTimes + 1: a read value of 0 writes 1,
            // sets showFirstTime and opens the upgrade dialog, 10 writes 11 and opens it again, 1
            // to 9 only write; the no_show_popup_prime pref suppresses the dialog.
            if (!TextUtils.equals(adPlace, "boost")) {
                SharedPrefsManager.getInstance(getApplicationContext()).setInt("com.teltenia.launcher.prefs", "show_popup_ad_times_count", popupAdTimes + 1);
                if (popupAdTimes%10 == 0) {
                    if (!SharedPrefsManager.getInstance(getApplicationContext()).getBoolean("com.teltenia.launcher.prefs", "no_show_popup_prime", false)) {
                        if (popupAdTimes == 0) {
                            UpgradePrimeDialogActivity.showFirstTime = true;
                        }
                        UpgradePrimeDialogActivity.start(getApplicationContext());
                    }

                }
            }
        }

        super.onDestroy();
    }

    /**
     * Runs ClearAdIntentTask on the shared AsyncTask thread pool, so it can run alongside other
     * tasks instead of queuing on the serial default executor.
     */
    public static void preloadAd(Context context) {
        ClearAdIntentTask clearAdIntentTask = new ClearAdIntentTask(context);
        clearAdIntentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 启动boost广告的入口
    public static void startBoostAd(Context context, Intent intent) {
        // Reuses the caller's intent, so its sweepAngle, message and cleanSize extras reach
        // onCreate, while the place is forced to boost; no FLAG_ACTIVITY_NEW_TASK is added here,
        // so a caller outside an Activity must set it on the intent.
        intent.setClass(context, ClearAdDialogActivity.class);
        intent.putExtra("extra_ad_place", "boost");
        context.startActivity(intent);
    }

    /**
     * Opens the dialog as a standalone popup for the given place; FLAG_ACTIVITY_NEW_TASK lets it
     * start from a non-Activity context, and a null or empty place becomes setting in onCreate.
     */
    public static void startOnlyAd(Context context, String adPlace) {
        Intent intent = new Intent();
        intent.setClass(context, ClearAdDialogActivity.class);
        intent.putExtra("extra_only_ad", true);
        intent.putExtra("extra_ad_place", adPlace);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads the extras, inflates the layout and stores the views and flags that onAttachedToWindow
     * uses later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The alternate theme is applied before setContentView so the views inflated below pick it
        // up.
        if (ChargingVersionService.isPopupClickBlankNotClose(getApplicationContext())) {
            setTheme(R.style.ClearAdDialog);
        }        Intent intent = getIntent();
        onlyAd = intent.getBooleanExtra("extra_only_ad", false);
        chargingAd = intent.getBooleanExtra("extra_charging_ad", false);
        adPlace = intent.getStringExtra("extra_ad_place");
        // onlyAd takes the pro popup layout even when chargingAd is also set; otherwise chargingAd
        // takes the charging layout and the boost dialog uses clear_loading_ad_new.
        int resId = R.layout.clear_loading_ad_new;
        if (onlyAd) {
            resId = R.layout.pro_popup_ad;
        } else if (chargingAd) {
            resId = R.layout.charging_popup_ad;
        }
        setContentView(resId);

        HollowOutView hollowOutView = (HollowOutView) findViewById(R.id.hollowoutview);


        rocketMessageView = (TextView) findViewById(R.id.rocket_clear_view_dialog_textview);


        rootLayout = (ViewGroup) findViewById(R.id.root_layout);

        // container is looked up inside rootLayout, so every layout must provide root_layout; the
        // circle and message views may be missing and are null-checked.
        container = (ViewGroup) rootLayout.findViewById(R.id.container);

        circleContainer = (RelativeLayout) findViewById(R.id.clear_circle_container);

        cleanMessageView = (TextView) findViewById(R.id.clean_circle_message);
        clearCircle = (ClearAdCircle) findViewById(R.id.clear_circle_icon);
        if (clearCircle != null) {
            Resources res = getResources();
            clearCircle.setTextColor(res.getColor(R.color.text_gary_color));
        }
        sweepAngle = intent.getFloatExtra("sweepAngle", 180);
        message = intent.getStringExtra("message");
        cleanSize = intent.getStringExtra("cleanSize");

        if (cleanMessageView != null) {
            cleanMessageView.setText(message);
        }
        if (rocketMessageView != null) {
            // A clean size of exactly "0" shows the nothing-released text; any other value, e.g.
            // "45MB", is shown in a larger blue font followed by " Released!".
            if (TextUtils.equals(cleanSize, "0")) {
                rocketMessageView.setText(getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release_new));
            } else {
                rocketMessageView.setText(
                        Html.fromHtml(
                                CommonUtils.newBuilderOf("<font color='#5595E3'><big>")
                                        .append(cleanSize).append("</big></font> Released!").toString()
                        )
                );
            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the window to the full screen width while keeping its configured height.
        getWindow().setLayout(dm.widthPixels, getWindow().getAttributes().height);
        closeView = findViewById(R.id.close);
        if (closeView != null) {
            closeView.setOnClickListener(v -> {
                // Clicks within one second of showStartTime are ignored; while showStartTime is
                // still 0 the guard never blocks.
                if (System.currentTimeMillis() - showStartTime < 1000) {
                    return;
                }
                finish();
            });
        }
        if (TextUtils.isEmpty(adPlace)) {
            // Default places: setting for onlyAd, unlock_screen for chargingAd, boost otherwise.
            adPlace = onlyAd ? "setting" : chargingAd ? "unlock_screen" : "boost";
        }
        if (onlyAd) {
            if (getWindow() != null) {
                // Pro popups either pin the window to the top of the screen or drop rootLayout's
                // top margin to zero.
                boolean verticalScreen = ChargingVersionService.isPopupShowUpper(getApplicationContext());
                if (verticalScreen) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    if (lp != null) {
                        lp.gravity = Gravity.TOP;
                        getWindow().setAttributes(lp);
                    }
                }
                else {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)rootLayout.getLayoutParams();
                    if (marginLayoutParams!=null){
                        marginLayoutParams.topMargin = 0;
                        rootLayout.setLayoutParams(marginLayoutParams);
                    }
                }
            }
        }

        // 是否首次加速
        firstBoost = LauncherPrefs.isBoostFirst(this);
        // 广告弹出次数
        popupAdTimes = SharedPrefsManager.getInstance(this).getInt("com.teltenia.launcher.prefs", "show_popup_ad_times_count", 0);
    }
}
