package com.drarivik.launcher.pager;

import com.drarivik.screensavernew3.feed.widget.ChargeTimeCallback;

final class PreviewFeedListener implements ChargeTimeCallback {
    private PreviewPager previewPager;

    PreviewFeedListener(PreviewPager pager) {
        this.previewPager = pager;
    }

    /**
     * Starts the preview's charge view sweep once the charge-time callback completes.
     */
    @Override
    public final void onChargeTimeComplete() {
        previewPager.chargeView.startMoveAnimation();
    }
}
