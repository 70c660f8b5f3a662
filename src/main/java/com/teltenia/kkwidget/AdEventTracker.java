/*
 * Turns ad slot lifecycle callbacks into analytics events. Each event name is chosen from the
 * slot's source and type, and each action label is "click_ad", "click_close" or "show". Every
 * callback first checks whether the source equals the literal tested in its first branch. Any
 * other source, including null, goes to the else branch, and a null or unmatched type logs
 * nothing. All events are logged against the application context from LauncherApplication, so the
 * tracker keeps no state of its own.
 */
package com.teltenia.kkwidget;

import app.ads.AdSlot;
import app.ads.AdSlotListener;

import stats.tracking.events.Analytics;

import com.teltenia.launcher.LauncherApplication;

class AdEventTracker extends AdSlotListener {

    /**
     * The activity argument is ignored and nothing is stored.
     */
    AdEventTracker(ClearAdDialogActivity activity)
    {
    }

    @Override
    public void onClicked(AdSlot adslot)
    {
        // For the first source, only native slots are logged as clicks. For every other source,
        // only native slots are logged, under a different event name.
        if("admob".equals(adslot.source))
        {
        	if ("native".equals(adslot.type))
        	Analytics.logEvent(LauncherApplication.getAppContext(), "ad_admob_native_action_p", "click_ad");
        }
        else
        if("native".equals(adslot.type))
        	Analytics.logEvent(LauncherApplication.getAppContext(), "ad_fb_native_action_p", "click_ad");
        
    }

    @Override
    public void onDismissed(AdSlot adslot)
    {
        // A dismissal is logged as "click_close": interstitials for the first source, and native
        // or interstitial slots for other sources.
        if("admob".equals(adslot.source))
        {
        	if ("interstitial".equals(adslot.type))
        	Analytics.logEvent(LauncherApplication.getAppContext(), "ad_admob_cp_action_p", "click_close");
        }
        else
        if("native".equals(adslot.type))
        	Analytics.logEvent(LauncherApplication.getAppContext(), "ad_fb_native_action_p", "click_close");
        else if("interstitial".equals(adslot.type))
        	Analytics.logEvent(LauncherApplication.getAppContext(), "ad_fb_cp_action_p", "click_close");
    }

    /**
     * A completed load is logged under the action label "click_ad". This covers banner and
     * interstitial slots for the first source, and native and interstitial slots for others.
     */
    @Override
    public void onLoadCompleted(AdSlot adslot)
    {
        if("admob".equals(adslot.source))
        {
        	if ("banner".equals(adslot.type))
        	Analytics.logEvent(LauncherApplication.getAppContext(), "ad_admob_banner_action_p", "click_ad");
        	else if ("interstitial".equals(adslot.type))
        	Analytics.logEvent(LauncherApplication.getAppContext(), "ad_admob_cp_action_p", "click_ad");
        }
        else
        if("native".equals(adslot.type))
        	Analytics.logEvent(LauncherApplication.getAppContext(), "ad_fb_native_action_p", "click_ad");
        else if("interstitial".equals(adslot.type))
        	Analytics.logEvent(LauncherApplication.getAppContext(), "ad_fb_cp_action_p", "click_ad");
    }

    @Override
    public void onDisplayed(AdSlot adslot)
    {
        // A display is logged as "show". Only native slots count for the first source; native and
        // interstitial slots count for other sources.
        if("admob".equals(adslot.source))
        {
        	if ("native".equals(adslot.type)) 
        		Analytics.logEvent(LauncherApplication.getAppContext(), "ad_admob_native_action_p", "show");
        }
        else
        if("native".equals(adslot.type))
        	Analytics.logEvent(LauncherApplication.getAppContext(), "ad_fb_native_action_p", "show");
        else if("interstitial".equals(adslot.type))
        	Analytics.logEvent(LauncherApplication.getAppContext(), "ad_fb_cp_action_p", "show");
    }
}
