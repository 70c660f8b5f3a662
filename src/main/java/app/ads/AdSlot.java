/*
 * Base ad slot holding the shared state of one placement: source, place name, type, a state string
 * (none, loading, suc, fail) and the attempt and load timestamps. It has no ad of its own, so
 * checkAd returns false and getAd returns null; FacebookAdSlot overrides these along with loadAd,
 * updateAd and destroy. onAdLoadSuccess records a fill by bumping the daily filled counter,
 * setting state to suc and stamping lastLoadedTime, which isExpired then measures. When delegate
 * is set, setListener passes the listener on to it and getLastAttemptTime reports the delegate's
 * timestamp.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import app.ads.core.debug.BuildFlags;
import app.launcher.util.CommonUtils;

/**
 * 广告位
 * <p>设置了 delegate 时，请求会交给另一个广告位实现处理</p>
 */
public class AdSlot {
    /**
     * 代理广告位
     */
    protected AdSlot delegate;
    /**
     * 对广告的监听
     */
    protected AdSlotListener listener;

    /**
     * 广告源
     */
    public String source = "fb";
    /**
     * 广告位名称.
     */
    String place = "Boost";
    /**
     * 广告的类型
     * native，interstitial，banner
     */
    public String type = "interstitial";
    /**
     * state machine: {none,loading,suc,fail}
     * <p>广告的状态</p>
     * - none,未尝试加载过
     * - loading,加载中
     * - suc 已加载成功
     * - fail 加载失败
     */
    public String state = "none";
    /**
     * 上一次加载的时间
     */
    protected long lastAttemptTime = -1;
    /**
     * 广告成功加载的时间
     */
    public long lastLoadedTime = -1;
    /**
     * 广告位ID
     */
    String placementId;
    /**
     * 是否可用
     */
    public boolean enabled = true;

    /**
     * 广告是否有缓存到本地
     *
     * @return true if ad is in memory
     */
    public boolean checkAd() {
        if (BuildFlags.debug) {
            CommonUtils.newBuilderOf("checkAd ").append(toString()).toString();
        }
        // The base slot never reports a ready ad.
        return false;
    }

    /**
     * 获取广告
     *
     * @return actual ad content, like InterstitialAd/AdView/NativeAdsManager
     */
    public Object getAd() {
        if (BuildFlags.debug) {
            CommonUtils.newBuilderOf("getAd ").append(toString()).toString();
        }
        return null;
    }

    /**
     * 加载成功回调
     */
    public void onAdLoadSuccess() {
        // Each fill adds to the daily filled counter; FacebookAdSlot adds this to the no-fill
        // counter to get the daily request total that it checks against AdManager.adReqMax.
        AdManager.incrementCounter(AdManager.appContext, "daily_req_ad_filled");
        state = "suc";
        if (BuildFlags.debug) {
            CommonUtils.newBuilderOf("onAdLoadSuc ").append(toString()).toString();
        }
        // This stamp starts the one-hour window that isExpired measures, so a suc slot can be
        // reloaded an hour after this moment.
        lastLoadedTime = System.currentTimeMillis();
        if (TextUtils.equals(place, "setting") || TextUtils.equals(place, "edit_mode")) {
            long currentTime = System.currentTimeMillis();
            if (lastAttemptTime > 0) {
                long seconds = (currentTime - lastAttemptTime) / 1000;
            }
        }
    }


    /**
     * Clean up resources when ads are destroyed.
     *
     * @param context context
     */
    public void destroy(Context context) {
        // Setting 0 keeps the value non-positive, so FacebookAdSlot.loadAd asks for two native ads
        // on the next request, as on a first attempt.
        lastAttemptTime = 0;

        if (BuildFlags.debug) {
            CommonUtils.newBuilderOf("destroy ").append(toString()).toString();
        }

        // With the listener dropped, no further click, dismiss or display callbacks reach the old
        // owner until setListener is called again.
        if (null != listener) {
            listener = null;
        }
    }

    /**
     * 发起广告请求
     *
     * @param context context
     */
    public void loadAd(Context context) {
        if (BuildFlags.debug) {
            CommonUtils.newBuilderOf("loadAd ").append(toString()).toString();
        }
    }

    /**
     * 更新广告
     *
     * @param context context
     */
    public void updateAd(Context context) {
        if (BuildFlags.debug) {
            CommonUtils.newBuilderOf("updateAd ").append(toString()).toString();
        }
    }


    /**
     * 设置广告监听器
     *
     * @param listener listener
     */
    public void setListener(AdSlotListener listener) {
        // The listener is stored on both this slot and its delegate, so callbacks reach it
        // whichever slot ends up holding the ad.
        if (delegate != null) {
            delegate.setListener(listener);
        }
        this.listener = listener;
    }


    /**
     * 获取广告最后加载时间
     *
     * @return lastAttemptTime
     */
    public long getLastAttemptTime() {
        // The delegate's value wins because FacebookAdSlot.loadAd hands the request to the
        // delegate and returns before stamping its own lastAttemptTime.
        if (delegate != null) {
            return delegate.getLastAttemptTime();
        }
        return lastAttemptTime;
    }


    /**
     * 广告是否过期
     * 1小时：3600000
     *
     * @return true:过期 /false:没过期
     */

    protected boolean isExpired(Context context) {
        // A slot that never loaded (-1) counts as expired. 0x36ee80 is 3600000 ms, one hour:
        // loaded at 10000 ms, the ad is expired once the clock passes 3610000 ms.
        return lastLoadedTime < 0 || System.currentTimeMillis() - lastLoadedTime > 0x36ee80;
    }

    @Override
    public String toString() {
        // With the defaults this gives " place:Boost source:fb Type:interstitial".
        return CommonUtils.newBuilderOf(" place:")
                .append(place).append(" source:")
                .append(source).append(" Type:")
                .append(type).toString();
    }
}
