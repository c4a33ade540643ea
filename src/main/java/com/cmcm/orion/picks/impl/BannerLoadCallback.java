package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.api.AdReportSender;

/**
 * Callback for the banner ad response.
 */
final class BannerLoadCallback implements PicksCallback {
    private BannerAdLoader controller;

    /**
     * Construct an instance having the specified controller as owner.
     * @param controller The owner of currently callback.
     */
    BannerLoadCallback(BannerAdLoader controller) {
        this.controller = controller;
    }

    @Override
    public final void onAdLoaded(final AdReportSender sender) {
        new StringBuilder("orion banner ad response load success:").append(controller.instantShow);
        // Ads from the response are appended, so entries already in the controller's list stay
        // ahead of them.
        controller.ads.addAll(sender.ads);

        // In instant-show mode showAds runs even with an empty list; otherwise a single ad is
        // shown only when at least one exists.
        if (controller.instantShow) {
            controller.showAds();
        } else {
            if (controller.ads != null && !controller.ads.isEmpty()) {
                controller.showSingleAd();
            }
        }
    }

    @Override
    public final void onAdFailed(final AdReportSender sender) {
        // A null sender still ends the load as a failure, using code 125.
        int errCode = sender != null ? sender.errorCode : 125;
        controller.notifyError(errCode);
    }
}
