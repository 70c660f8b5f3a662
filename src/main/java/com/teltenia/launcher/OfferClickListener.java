/*
 * Opens an offer's click URL when its view is tapped and records the click. The ad type picks
 * which MobiOfferService URL builder and fixed tag are used, and also whether the click is marked
 * locally or reported with the offer's details. Every click is logged to Analytics first and ends
 * with AdStatsManager stat 12 for the offer's package.
 */
package com.teltenia.launcher;

import android.view.View;

import app.charging.core.AdStatsManager;
import stats.tracking.events.Analytics;

import com.charging.model.MobiOfferService;

class OfferClickListener implements View.OnClickListener {

    final AppsCustomizePagedView pagedView;
    final WidgetInfo offer;

    @Override
    public void onClick(View paramView) {
        Analytics.onEvent(pagedView.launcher, "ad_recent_click_para", "our");

        // Type 104 uses the ypid builder, type 107 the pid builder, and every other type the mpid
        // builder, each with its own fixed tag.
        String offerUrl = (offer.adType == 104
                            ? MobiOfferService.buildYpidUrl(pagedView.launcher, offer.clickUrl, "ypidnote9r")
                            : offer.adType == 107
                                ? MobiOfferService.buildPidUrl(pagedView.launcher, offer.clickUrl, "pidnote9r")
                                : MobiOfferService.buildMpidUrl(pagedView.launcher, offer.clickUrl, "mpidnote9r"));

        // Types 104 and 107 are marked as clicked before the URL opens. Other types are reported
        // with the offer id, name and package after it opens.
        if (offer.adType == 104 ||
            offer.adType == 107) {
            MobiOfferService.markOfferClicked(pagedView.launcher);
            MobiOfferService.openUrl(pagedView.launcher, offerUrl);
            AdStatsManager.getInstance(pagedView.launcher).recordStat(offer.packageName, 12);
        } else {
            MobiOfferService.openUrl(pagedView.launcher, offerUrl);
            MobiOfferService.reportClick(pagedView.launcher, offer.offerId, "recent", offer.packageName, offer.offerName, "manual_direct_url");
            AdStatsManager.getInstance(pagedView.launcher).recordStat(offer.packageName, 12);

        }
    }

    OfferClickListener(AppsCustomizePagedView appscusomizepagedview, WidgetInfo widgetinfo) {
        pagedView = appscusomizepagedview;
        offer = widgetinfo;
    }
}
