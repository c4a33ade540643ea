/*
 * Sends one charge-ad report when run, built from the current charge source state, the held
 * message's priority as ad type and its ad info's config id; a null message makes run do nothing.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import com.drarivik.screensavernew3.feed.ad2.ChargeAdRequest;
import com.talvelor.cover.data.KAdMessage;
import com.talvelor.report.ChargeSourceState;

final class AdMessageReportRunnable implements Runnable {
    private KAdMessage message;

    AdMessageReportRunnable(KAdMessage message) {
        this.message = message;
    }

    @Override
    public final void run() {
        if (message != null) {
            new ChargeAdRequest()
                    .setResource(ChargeSourceState.getState())
                    .setAdType(message.priority)
                    .setAdPosId(message.getAdInfo().getConfigId())
                    .send(true);
        }
    }
}
