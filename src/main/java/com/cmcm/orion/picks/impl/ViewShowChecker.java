/*
 * Polls once a second until a brand image card passes isViewVisible with threshold 50. On the
 * first visible poll it sets clickable, reports a view for the ad, removes the ad from its
 * placement's cache and reports SHOW_SUCCESS; the clickable flag keeps these from repeating.
 * Polling ends when the card becomes visible or when mHandler is null.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.picks.api.AdReportSender;

final class ViewShowChecker implements Runnable {
    private BrandImageCardView view;

    ViewShowChecker(BrandImageCardView brandImageCardView) {
        this.view = brandImageCardView;
    }

    @Override
    public final void run() {
        if (this.view.mHandler != null) {
            if (AdEventReporter.isViewVisible(this.view.getContext(), this.view, 50)) {
                BrandImageCardView brandImageCardView = this.view;
                if (!brandImageCardView.clickable) {
                    brandImageCardView.clickable = true;
                    if (brandImageCardView.adData != null) {
                        // The view is reported under the card's posId, while the removal below
                        // uses the ad's own posid.
                        AdReportSender.report("view", brandImageCardView.adData, brandImageCardView.posId, "");
                        PicksManager.getInstance(brandImageCardView.getContext(), brandImageCardView.adData.getPosid()).removeAd(brandImageCardView.adData);
                    }
                    brandImageCardView.listener.reportEvent(Const.Event.SHOW_SUCCESS);
                }
                this.view.mHandler.removeCallbacks(this.view.showRunnable);
                return;
            }
            this.view.mHandler.postDelayed(this, 1000);
        }
    }
}
