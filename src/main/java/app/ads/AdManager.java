/*
 * Holds one process-wide registry of ad slots built from a JSON config, picks a ready slot for a
 * named place with fixed fallback places, and renders it into a view for AdMob or Facebook.
 * loadConfig fills three shared collections: allAds in config order, adsByPlace keyed by place,
 * and adsById keyed by placement id. pickAd, loadAdForPlace and the preload methods read these and
 * queue updateAd calls on one Handler, staggered in 2-second steps, while showAd calls pickAd and
 * attaches the result. Daily request, show and click counts live in the "charging_version_name"
 * preferences and are reported and cleared by uploadDailyStats once the day of year changes.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lib.ch.ChargingVersionService;
import com.mix.ad.service.MixAdIntentService;
import com.mix.ad.view.NativeAdStyles;
import com.mix.ad.view.NativeAdStylesBuilder;
import com.mix.ad.view.TemplateView;
import com.teltenia.launcher.coom.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.launcher.util.CommonUtils;
import app.network.StatusBarUtils;
import app.prefs.SharedPrefsManager;
import ads.id.StatsReporter;

public class AdManager {
    /**
     * Set from ad_g_appid only when that value is non-empty and not "0"; otherwise it stays empty
     * and loadConfig does not initialize MobileAds.
     */
    public static String appId = "";
    /**
     * When true, loadConfig swaps in an inline config and isInstalledFromPlay always returns true.
     */
    public static boolean testMode = false;
    private static AdManager instance;
    /**
     * Application context stored at construction; incrementCounter calls made through it before
     * then are ignored because it is still null.
     */
    public static Context appContext;
    /**
     * Defaults to true; only checkLauncherPackage changes it.
     */
    static boolean launcherPkgMatched = true;
    /**
     * Cached by isInstalledFromPlay: once true it is never queried again, while false is
     * re-checked on every call.
     */
    private static boolean installedFromPlay;
    /**
     * Limits read from ChargingVersionService once, in the constructor.
     */
    protected static int adReqMax;
    protected static int adShowMax;
    protected static int adClickMax;
    /**
     * Maps a place name to an ArrayList of AdSlot in config order until pickAd shuffles and sorts
     * that list in place; later calls, including isAdListReady's first-element check, see the
     * reordered list.
     */
    private HashMap adsByPlace;
    /**
     * Maps a placement id to the first slot configured with that id; later slots with the same id
     * are not stored here but receive it as their delegate.
     */
    private HashMap adsById;
    /**
     * Every valid slot in config order, duplicates included; used when a caller passes an empty
     * place.
     */
    private ArrayList allAds;
    /**
     * "0" 不按广告来源排序
     */
    String prioritySource;
    /**
     * Starts true, but loadConfig overwrites it with ad_cache_f > 0, so a config lacking that key
     * turns caching off; when false, both preload methods stop after loading the config.
     */
    private boolean cacheEnabled;
    /**
     * Created in the constructor on the calling thread's Looper; every deferred updateAd and
     * DelayedLoadAdTask runs there.
     */
    private Handler handler;

    /**
     * Parses the config and appends slots to the shared collections without clearing them, so
     * callers invoke it only while adsByPlace is empty. A JSONException from the "ads" array
     * propagates after prioritySource, appId and cacheEnabled are already set, leaving no slots.
     */
    private void loadConfig(Context context) throws JSONException {
        String configStr = MixAdIntentService.getAdConfig(context);
        // In testMode the fixed inline config replaces whatever the service returned.
        if (testMode) {
            configStr = "{\n" +
                    "    \"ad_g_appid\":0,\n" + //AdMob app id
                    "    \"ad_priority_source\":fb,\n" + //facebook/admob优先级
                    "    \"ad_cache_f\":1,\n" + //客户端缓存广告
                    "    \"ads\":[\n" +
                    "      { \n" +
                    "        \"ad_place\":unlock_screen,\n" +
                    "        \"ad_pid\":\"unlock_screen\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      { \n" +
                    "        \"ad_place\":chaye_4,\n" +
                    "        \"ad_pid\":\"edit_mode_admob_chaye4\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      { \n" +
                    "        \"ad_place\":boost,\n" +
                    "        \"ad_pid\":\"boost_admob_banner\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":banner},\n" +
                    "      ]\n" +
                    "    }";
        }
        if (!TextUtils.isEmpty(configStr)) {
            JSONObject jsonObject = new JSONObject(configStr);
            // optString yields "" when the key is absent, which is not "0", so pickAd will then
            // sort by source priority.
            prioritySource = jsonObject.optString("ad_priority_source");
            String configAppId = jsonObject.optString("ad_g_appid");
            if (!TextUtils.isEmpty(configAppId) && !TextUtils.equals(configAppId, "0")) {
                appId = configAppId;
                MobileAds.initialize(context, appId, null);
            }
            cacheEnabled = jsonObject.optInt("ad_cache_f") > 0;
            String adsStr = jsonObject.optString("ads");
            JSONArray adsJsonArray = new JSONArray(adsStr);
            for (int i = 0; i < adsJsonArray.length(); i++) {
                JSONObject adJsonObject = adsJsonArray.optJSONObject(i);
                if (adJsonObject != null) {
                    String ad_palce = adJsonObject.optString("ad_place");
                    String ad_source = adJsonObject.optString("ad_source");
                    String ad_type = adJsonObject.optString("ad_type");
                    String ad_pid = adJsonObject.optString("ad_pid");
                    // A missing ad_req_tongyi defaults to 1, so slots are enabled unless the
                    // config sends 0 or less; only preloadAdsForPlace checks this flag.
                    boolean ad_req_tongyi = adJsonObject.optInt("ad_req_tongyi", 1) > 0;
                    if (TextUtils.equals(ad_source, "admob")) {
                        // AdMob ids arrive with underscores in place of slashes, and every
                        // underscore is converted, so "a_b_c" becomes "a/b/c".
                        ad_pid = ad_pid.replace("_", "/");
                    }

                    AdSlot adBean = null;
                    // A slot is built only when source, pid, place and type are all non-empty and
                    // pid is not "0"; any source other than "admob" gets a FacebookAdSlot.
                    if (!TextUtils.isEmpty(ad_source) && !TextUtils.isEmpty(ad_pid)
                            && !TextUtils.isEmpty(ad_palce) && !TextUtils.isEmpty(ad_type)
                            && !TextUtils.equals(ad_pid, "0")) {
                        if (TextUtils.equals(ad_source, "admob")) {
                            adBean = new AdMobAdSlot();
                        } else {
                            adBean = new FacebookAdSlot();
                        }
                        adBean.placementId = ad_pid;
                        adBean.source = ad_source;
                        adBean.place = ad_palce;
                        adBean.type = ad_type;
                        adBean.enabled = ad_req_tongyi;
                    }
                    if (adBean != null) {
                        allAds.add(adBean);
                        // Duplicate placement ids share state: the second slot with id X keeps its
                        // own place and type but delegates to the first slot registered for X.
                        AdSlot tmp = (AdSlot) adsById.get(adBean.placementId);
                        if (tmp != null) {
                            adBean.delegate = tmp;
                        } else {
                            adsById.put(adBean.placementId, adBean);
                        }
                        // Lists are created lazily per place, so every slot in a list carries
                        // exactly that place.
                        ArrayList arrayList = (ArrayList) adsByPlace.get(ad_palce);
                        if (arrayList == null) {
                            arrayList = new ArrayList();
                            adsByPlace.put(ad_palce, arrayList);
                        }
                        arrayList.add(adBean);
                    }
                }
            }
        }
    }

    /**
     * Returns the first ready slot for adPlace, optionally restricted to adSource, or null. With
     * an empty place it scans allAds; otherwise it walks the place's list, trying higher-tier
     * places first for each slot and lower-tier places after the loop.
     */
    public AdSlot pickAd(Context context, String adPlace, String adSource) {
        if (TextUtils.isEmpty(adPlace)) {
            final int size = this.allAds.size();
            if (size <= 0) {
                return null;
            }
            // Each slot skipped before a match gets a reload queued (i + 1) * 2000 ms later, so
            // the third slot reloads at 6000 ms; a slot rejected only for its source is reloaded
            // too.
            for (int i = 0; i < size; i++) {
                final AdSlot bean = (AdSlot) this.allAds.get(i);
                CommonUtils.formatStrObj("getAd bean: ", bean);
                if ((TextUtils.isEmpty(adSource) || TextUtils.equals(bean.source, adSource))
                        && bean.checkAd()) {
                    return bean;
                }
                if (this.handler != null) {
                    this.handler.postDelayed(new Runnable() {
                        public void run() {
                            bean.updateAd(context);
                        }
                    }, (i + 1) * 2000);
                }
            }
            return null;
        }
        ArrayList arrayList = (ArrayList) this.adsByPlace.get(adPlace);
        if (arrayList == null || arrayList.size() <= 0) {
            return null;
        }
        // Shuffle followed by a stable sort leaves slots the comparator ranks equal in random
        // order. Both steps change the list stored in adsByPlace.
        if (arrayList.size() > 1) {
            Collections.shuffle(arrayList);
            if (!TextUtils.equals(this.prioritySource, "0")) {
                Collections.sort(arrayList, new AdSlotComparator(this));
            }
        }
        AdSlot adSlot = null;
        for (int i = 0; i < arrayList.size(); i++) {
            adSlot = (AdSlot) arrayList.get(i);
            // For each candidate, the first slot of banner_4 (for banners), or of chaye_4 and then
            // fb_chaye_4 (for interstitials), wins over the candidate when ready; other types go
            // straight to the candidate check.
            if (TextUtils.equals(adSlot.type, "banner")) {
                ArrayList arrayList2 = (ArrayList) this.adsByPlace.get("banner_4");
                if (arrayList2 != null && arrayList2.size() > 0) {
                    AdSlot adSlot2 = (AdSlot) arrayList2.get(0);
                    if (adSlot2.checkAd()) {
                        return adSlot2;
                    }
                }
            } else if (TextUtils.equals(adSlot.type, "interstitial")) {
                ArrayList arrayList3 = (ArrayList) this.adsByPlace.get("chaye_4");
                if (arrayList3 != null && arrayList3.size() > 0) {
                    AdSlot adSlot3 = (AdSlot) arrayList3.get(0);
                    if (adSlot3.checkAd()) {
                        return adSlot3;
                    }
                }
                ArrayList arrayList4 = (ArrayList) this.adsByPlace.get("fb_chaye_4");
                if (arrayList4 != null && arrayList4.size() > 0) {
                    AdSlot adSlot4 = (AdSlot) arrayList4.get(0);
                    if (adSlot4.checkAd()) {
                        return adSlot4;
                    }
                }
            }
            // The candidate itself must match adSource when one is given and must report checkAd
            // true.
            if ((TextUtils.isEmpty(adSource) || TextUtils.equals(adSlot.source, adSource))
                    && adSlot.checkAd()) {
                return adSlot;
            }
        }
        //facebook替换fb_chaye_4,setting仅仅使用fb广告
        if (TextUtils.equals("chaye_4", adPlace)) {
            // For chaye_4 no lower tier is tried: only "fb" slots of fb_chaye_4 and then of
            // setting can still be returned.
            ArrayList fb_chaye4Arrlist = (ArrayList) this.adsByPlace.get("fb_chaye_4");
            if (fb_chaye4Arrlist != null) {
                Iterator iterator = fb_chaye4Arrlist.iterator();
                while (iterator.hasNext()) {
                    AdSlot next = (AdSlot) iterator.next();
                    if ("fb".equals(next.source) && next.checkAd()) {
                        return next;
                    }
                }

            }
            ArrayList settingArrlist = (ArrayList) this.adsByPlace.get("setting");
            if (settingArrlist != null) {
                Iterator iterator2 = settingArrlist.iterator();
                while (iterator2.hasNext()) {
                    AdSlot next2 = (AdSlot) iterator2.next();
                    if ("fb".equals(next2.source) && next2.checkAd()) {
                        return next2;
                    }
                }
            }
            return null;
        }
        // adSlot is now the list's last slot, so its type picks the lower tier: the first slot of
        // chaye_2 or banner_2. If that list is missing or empty, the last slot is checked again;
        // other types fall through to null.
        if (adSlot != null) {
            if (adSlot.type.equals("interstitial")) {
                ArrayList alist = (ArrayList) this.adsByPlace.get("chaye_2");
                if (alist != null && alist.size() > 0) {
                    adSlot = (AdSlot) alist.get(0);
                }
                if (adSlot.checkAd()) {
                    return adSlot;
                }
            } else if (adSlot.type.equals("banner")) {
                ArrayList alist = (ArrayList) this.adsByPlace.get("banner_2");
                if (alist != null && alist.size() > 0) {
                    adSlot = (AdSlot) alist.get(0);
                }
                if (adSlot.checkAd()) {
                    return adSlot;
                }
            }
        }
        return null;
    }

    /**
     * Answers whether something for place is ready to show and schedules loads for whatever is
     * not. Unlike pickAd it never reorders lists, and it treats a ready ad as not ready when its
     * last attempt is older than 30 minutes.
     */
    public boolean loadAdForPlace(final Context context, String place) {
        if (TextUtils.isEmpty(place)) {
            if (this.allAds.size() > 0) {
                int allAdsSize = this.allAds.size();
                // Same scan as pickAd's empty-place branch without a source filter: returns true
                // at the first ready slot, with reloads queued at (i + 1) * 2000 ms for the slots
                // before it.
                for (int i = 0; i < allAdsSize; i++) {
                    final AdSlot item = (AdSlot) this.allAds.get(i);
                    CommonUtils.formatStrObj("loadAdForPlace bean: ", item);
                    if (item.checkAd()) {
                        return true;
                    }
                    if (this.handler != null) {
                        this.handler.postDelayed(new Runnable() {
                            public void run() {
                                item.updateAd(context);
                            }
                        }, (i + 1) * 2000);
                    }
                }
            }
        } else {
            ArrayList arrayList = (ArrayList) this.adsByPlace.get(place);
            if (arrayList != null && arrayList.size() > 0) {
                int arrayListSize = arrayList.size();
                for (int i = 0; i < arrayListSize; i++) {
                    final AdSlot adSlot = (AdSlot) arrayList.get(i);
                    // Lists come from adsByPlace keyed by place, so this match holds for every
                    // slot loadConfig added.
                    boolean equals = TextUtils.equals(adSlot.place, place);
                    if (equals) {
                        equals = adSlot.checkAd();
                        if (equals) {
                            //超时的让二级顺延广告先加载，本级广告也准备加载
                            if (System.currentTimeMillis() - adSlot.getLastAttemptTime() > 30 * 60 * 1000) {
                                equals = false;
                            }
                        }
                        if (!equals) {
                            // The candidate is reloaded after 2000 ms whether it was empty or
                            // stale.
                            if (this.handler != null) {
                                this.handler.postDelayed(new Runnable() {
                                    public void run() {
                                        adSlot.updateAd(context);
                                    }
                                }, 2000);
                            }
                            // chaye_4 falls back only to the "fb" slots of fb_chaye_4 and then of
                            // setting; isAdListReady inspects only the first slot of each filtered
                            // list.
                            if (TextUtils.equals("chaye_4", place)) {
                                ArrayList fb_chaye4Arrlist = (ArrayList) this.adsByPlace.get("fb_chaye_4");
                                if (fb_chaye4Arrlist != null) {
                                    ArrayList temAr = new ArrayList();
                                    Iterator iterator = fb_chaye4Arrlist.iterator();
                                    while (iterator.hasNext()) {
                                        AdSlot next = (AdSlot) iterator.next();
                                        if ("fb".equals(next.source)) {
                                            temAr.add(next);
                                        }
                                    }
                                    if (isAdListReady(context, temAr, true))
                                        return true;
                                }
                                fb_chaye4Arrlist = (ArrayList) this.adsByPlace.get("setting");
                                if (fb_chaye4Arrlist != null) {
                                    ArrayList temAr = new ArrayList();
                                    Iterator iterator = fb_chaye4Arrlist.iterator();
                                    while (iterator.hasNext()) {
                                        AdSlot next = (AdSlot) iterator.next();
                                        if ("fb".equals(next.source)) {
                                            temAr.add(next);
                                        }
                                    }
                                    if (isAdListReady(context, temAr, true))
                                        return true;
                                }
                            } else if (adSlot.type.equals("interstitial")) {
                                equals = isAdListReady(context, (ArrayList) this.adsByPlace.get("chaye_4"), true);
                                if (!equals) {
                                    equals = isAdListReady(context, (ArrayList) this.adsByPlace.get("fb_chaye_4"), true);
                                }
                                if (!equals) {
                                    equals = isAdListReady(context, (ArrayList) this.adsByPlace.get("chaye_2"), true);
                                }
                            } else if (adSlot.type.equals("banner")) {
                                equals = isAdListReady(context, (ArrayList) this.adsByPlace.get("banner_4"), true);
                                if (!equals) {
                                    equals = isAdListReady(context, (ArrayList) this.adsByPlace.get("banner_2"), true);
                                }
                            }
                        }
                        // If nothing is ready, the loop moves to the place's next slot and repeats
                        // the reload and fallback checks.
                        if (equals) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Loads the config if needed, then, when caching is on, starts every unlock_screen slot at
     * once and staggers the rest; the enabled flag is not consulted here.
     */
    public void preloadAllAds(final Context context) {
        if (this.adsByPlace.size() == 0) {
            try {
                loadConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (cacheEnabled) {
            ArrayList unlockArray = (ArrayList) this.adsByPlace.get("unlock_screen");
            if (unlockArray != null) {
                Iterator iterator = unlockArray.iterator();
                while (iterator.hasNext()) {
                    AdSlot unlockNext = (AdSlot) iterator.next();
                    unlockNext.updateAd(context);
                }
            }
            // index starts at 1 and grows only for ads that are actually scheduled, so delays run
            // 2000, 4000, 6000 ms and so on; HashMap iteration order decides which ad gets which
            // delay.
            int index = 1;
            for (ArrayList adArrayList : (Collection<ArrayList>) this.adsByPlace.values()) {
                if (adArrayList != null) {
                    int size = adArrayList.size();
                    if (size > 0) {

                        // Lists are grouped by place, so the first slot identifies the whole
                        // unlock_screen list, which was already started above.
                        if (TextUtils.equals("unlock_screen", ((AdSlot) adArrayList.get(0)).place)) {
                            //这里是解锁广告，上面已启动加载处理，此处忽略，所以index不自增
                        } else {
                            Iterator iterator2 = adArrayList.iterator();
                            while (iterator2.hasNext()) {
                                final AdSlot ad = (AdSlot) iterator2.next();
                                //chaye_4、banner_4、fb_chaye_4 不在此处预加载
                                if (TextUtils.equals("chaye_4", ad.place) || TextUtils.equals("banner_4", ad.place) || TextUtils.equals("fb_chaye_4", ad.place)) {
                                    continue;
                                }
                                // i2 holds the next index because the Runnable is posted with the
                                // current one.
                                int i2 = index + 1;
                                this.handler.postDelayed(new Runnable() {
                                    public void run() {
                                        ad.updateAd(context);
                                    }
                                }, index * 2000);
                                index = i2;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks a slot with pickAd, then shows or attaches it; the slot is returned even when its
     * source or type matched no branch and nothing was displayed.
     */
    public AdSlot showAd(Context context, String place, String source, ViewGroup viewGroup) {
        AdSlot ad = pickAd(context, place, source);
        if (ad != null) {
            // source is non-empty for every configured slot because loadConfig rejects empty
            // sources; sources other than "fb" and "admob" display nothing.
            switch (ad.source) {
                case "fb":
                    if (TextUtils.equals("interstitial", ad.type)) {
                        Object nativgobjecttemAd = ad.getAd();
                        if (nativgobjecttemAd instanceof com.facebook.ads.InterstitialAd) {
                            com.facebook.ads.InterstitialAd interstitialAd = (com.facebook.ads.InterstitialAd) nativgobjecttemAd;
                            interstitialAd.show();
                        }
                    } else if (TextUtils.equals("native", ad.type)) {
                        // Facebook natives are rendered into viewGroup by FacebookAdSlot, with
                        // NoOpClickListener as the click handler.
                        FacebookAdSlot.renderNativeAd((FacebookAdSlot) ad, context, viewGroup, new NoOpClickListener(this));
                    } else if (TextUtils.equals("banner", ad.type) && viewGroup != null) {
                        Object bobjecttemAd = ad.getAd();
                        if (bobjecttemAd instanceof com.facebook.ads.AdView) {
                            com.facebook.ads.AdView zbannerView = (com.facebook.ads.AdView) bobjecttemAd;
                            // A Facebook banner is removed from any previous parent first, so it
                            // can be moved into a new container.
                            if (zbannerView.getParent() != null) {
                                ((ViewGroup) zbannerView.getParent()).removeView(zbannerView);
                            }
                            viewGroup.addView(zbannerView);
                        }
                    }
                    break;
                case "admob":
                    switch (ad.type) {
                        case "interstitial": {
                            // getAd is cast without a check, so the slot must hold an AdMob
                            // InterstitialAd here.
                            InterstitialAd iad = (InterstitialAd) ad.getAd();
                            iad.show();
                        }
                        break;
                        case "native": {
                            UnifiedNativeAd unad = (UnifiedNativeAd) ad.getAd();
                            // The view is inflated with viewGroup only for layout params, then
                            // added once its styles and ad are set.
                            TemplateView nativetv = (TemplateView) LayoutInflater.from(context).inflate(
                                    R.layout.admob_template_view, viewGroup, false);
                            NativeAdStyles admobStyles = new NativeAdStylesBuilder().build();
                            nativetv.setStyles(admobStyles);
                            nativetv.setNativeAd(unad);
                            viewGroup.addView(nativetv);
                            // The template's first child is centered, and its params are cast to
                            // FrameLayout.LayoutParams.
                            View childView = nativetv.getChildAt(0);
                            if (childView != null) {
                                ((FrameLayout.LayoutParams) childView.getLayoutParams()).gravity = Gravity.CENTER;
                            }
                        }
                        break;
                        case "banner": {
                            AdView banner = (AdView) ad.getAd();
                            // An AdMob banner that already has a parent is left where it is, and
                            // nothing is added.
                            if (viewGroup != null && banner != null && (banner.getParent() == null)) {
                                int margin = StatusBarUtils.dpToPx(5f, context.getResources().getDisplayMetrics());
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
                                // The top margin grows by another 5 dp each time a banner is added
                                // to the same container, while the bottom margin is set to 5 dp.
                                layoutParams.topMargin += margin;
                                layoutParams.bottomMargin = margin;
                                viewGroup.addView(banner);
                            }
                        }
                        break;
                    }
                    break;
            }
        }
        return ad;
    }

    /**
     * Order matters: the collections must exist before loadConfig fills them, and appContext is
     * set only after uploadDailyStats, which uses the passed context instead.
     */
    private AdManager(Context context) {
        MixAdIntentService.start(context);
        this.adsByPlace = new HashMap();
        this.adsById = new HashMap();
        this.allAds = new ArrayList();
        this.prioritySource = "0";
        this.cacheEnabled = true;
        // new Handler() binds to the current thread's Looper, so the first getInstance call must
        // come from a thread that has one.
        this.handler = new Handler();
        if (this.adsByPlace.size() == 0) {
            try {
                loadConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        uploadDailyStats(context);
        appContext = context.getApplicationContext();
        adReqMax = ChargingVersionService.getAdReqMax(context);
        adShowMax = ChargingVersionService.getAdShowMax(context);
        adClickMax = ChargingVersionService.getAdClickMax(context);
        isInstalledFromPlay(context);
    }

    /**
     * Lazily creates the single instance; only the first caller's context is used, and later
     * contexts are ignored.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Keeps one stored day of year, where 0 means none yet because DAY_OF_YEAR runs from 1 to 366.
     * On first run it only records today. When today differs, such as stored 45 and today 46, or
     * 365 then 1 across a new year, the four counters are reported as strings and removed, and
     * today is stored.
     */
    public static void uploadDailyStats(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE);
        int uploadDay = prefs.getInt("upload_current_day", 0);
        int cntDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (uploadDay == 0) {
            SharedPrefsManager.getInstance(context).setInt("charging_version_name", "upload_current_day", cntDay);
        } else if (cntDay != uploadDay) {
            //日期变化，上报此前累计的广告统计并清零
            StatsReporter.reportEventWithType(context, "ad_req_filled_para",
                    CommonUtils.newBuilderOf("").append(prefs.getInt("daily_req_ad_filled", 0)).toString());
            StatsReporter.reportEventWithType(context, "ad_req_no_filled_para", "" + prefs.getInt("daily_req_ad_no_filled", 0));
            StatsReporter.reportEventWithType(context, "ad_show_para", "" + prefs.getInt("daily_show_ad", 0));
            StatsReporter.reportEventWithType(context, "ad_click_para", "" + prefs.getInt("daily_click_ad", 0));

            // Counters are removed rather than set to 0; getCounter and incrementCounter read a
            // missing key as 0, so counting restarts from 1.
            SharedPrefsManager spm = SharedPrefsManager.getInstance(context);
            spm.putInt("charging_version_name", "upload_current_day", cntDay);
            spm.remove2("charging_version_name", "daily_click_ad");
            spm.remove2("charging_version_name", "daily_show_ad");
            spm.remove2("charging_version_name", "daily_req_ad_no_filled");
            spm.remove2("charging_version_name", "daily_req_ad_filled");
            spm.commit("charging_version_name");
        }
    }

    /**
     * Loads the config if needed, then starts every enabled slot of place at once, with no stagger
     * and no fallback places; nothing happens when caching is off or place is unknown.
     */
    public void preloadAdsForPlace(Context context, String place) {
        if (this.adsByPlace.size() == 0) {
            try {
                loadConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (cacheEnabled) {
            ArrayList placeArray = (ArrayList) this.adsByPlace.get(place);
            if (placeArray != null) {
                Iterator iterator = placeArray.iterator();
                while (iterator.hasNext()) {
                    AdSlot placeNext = (AdSlot) iterator.next();
                    if (placeNext.enabled) {
                        placeNext.updateAd(context);
                    }
                }
            }
        }
    }

    /**
     * Read-modify-write of one counter: a stored 3 becomes 4, and a missing key counts as 0, so
     * the first call stores 1. A null context is a no-op.
     */
    public static void incrementCounter(Context context, String dayKey) {
        if (null == context) return;
        final SharedPreferences prefs = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE);
        final int reportVal = prefs.getInt(dayKey, 0);
        SharedPrefsManager.getInstance(context).setInt("charging_version_name", dayKey, reportVal + 1);
    }

    public static int getCounter(Context context, String key) {
        if (null == context) return 0;
        final SharedPreferences prefs = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    /**
     * Compares the installer package name with com.android.vending; any exception leaves the
     * cached value false.
     */
    static boolean isInstalledFromPlay(Context context) {
        if (!installedFromPlay) {
            try {
                String installerPackageName = context.getPackageManager().
                        getInstallerPackageName(context.getPackageName());
                installedFromPlay = TextUtils.equals(installerPackageName,
                        "com.android.vending");
            } catch (Exception ignore) {
            }
        }
        // testMode returns true without touching the cache.
        if (testMode) {
            return true;
        }
        return installedFromPlay;
    }

    /**
     * Only the first slot of adSlots decides: the result is true if it is ready and its last
     * attempt is under 30 minutes old. Otherwise a DelayedLoadAdTask for that slot is posted after
     * 2000 ms when tongyi is true, or at once when it is false. A null or empty list returns false
     * and schedules nothing.
     */
    private boolean isAdListReady(Context context, ArrayList adSlots, boolean tongyi) {
        boolean bydefault = false;
        if (adSlots != null && adSlots.size() > 0) {
            AdSlot adSlot = (AdSlot) adSlots.get(0);
            bydefault = adSlot.checkAd();
            if (bydefault) {
                //超时的让二级顺延广告先加载，本级广告也准备加载
                if (System.currentTimeMillis() - adSlot.getLastAttemptTime() > 30 * 60 * 1000) {
                    bydefault = false;
                }
            }
            if (!bydefault && this.handler != null) {
                //tongyi 为 true 时延迟2秒加载，否则立即加载
                this.handler.postDelayed(new DelayedLoadAdTask(this, adSlot, context), tongyi ? 2000 : 0);
            }
        }
        return bydefault;
    }

    /**
     * Reads the whole asset "z" and sets launcherPkgMatched to whether it contains this app's
     * package name with dots removed, so "a.b.c" is searched as "abc".
     */
    public static void checkLauncherPackage(Context context) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getAssets().open("z");
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                // readLine drops line terminators, so lines are joined directly and a name split
                // across lines still matches.
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine);
            }
            String stringBuffer2 = stringBuffer.toString();
            //assets/z 中包含去掉点号的包名即视为匹配
            String replace = context.getPackageName().replace(".", "");
            boolean contains = stringBuffer2.contains(replace);
            launcherPkgMatched = contains;
            String logMsg = "checkLauncherPkg: " + launcherPkgMatched + " " + replace + " " + stringBuffer2;
        } catch (Exception br_e1) {
        } finally {
            // A read failure skips the assignment, so launcherPkgMatched keeps its previous value,
            // which defaults to true. Each stream is closed separately, and close errors are
            // ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception fis_e) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception isr_e) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception br_e) {
                }
            }
        }
    }

}
