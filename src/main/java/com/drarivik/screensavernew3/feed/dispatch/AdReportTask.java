/*
 * Builds and sends one charge-ad report for a single ad message. run() fills a ChargeAdRequest
 * with the current ChargeSourceState, the ad type, the show style, and a load type mapped from the
 * request type, then sends it with the ad's config id as position id.
 */
package com.drarivik.screensavernew3.feed.dispatch;

import com.drarivik.screensavernew3.feed.ad2.ChargeAdRequest;
import com.talvelor.cover.data.KAdMessage;
import com.talvelor.report.ChargeSourceState;

final class AdReportTask implements Runnable {
    private KAdMessage adMessage;
    private int showStyle;
    private int requestType;

    AdReportTask(KAdMessage adMessage, int showStyle, int requestType) {
        this.adMessage = adMessage;
        this.showStyle = showStyle;
        this.requestType = requestType;
    }

    @Override
    public final void run() {
        ChargeAdRequest request = new ChargeAdRequest();
        request.setResource(ChargeSourceState.getState());
        request.setAdType(adMessage.getType());
        request.setShowStyle(showStyle);
        // Request types 0, 4, 5 and 6 give load type 4, 1 gives 2, 2 gives 3, and any other value,
        // such as 3, 7 or -1, gives 1.
        switch (requestType) {
            case 0:
            case 4:
            case 5:
            case 6:
                request.setLoadType(4);
                break;

            case 1:
                request.setLoadType(2);
                break;

            case 2:
                request.setLoadType(3);
                break;

            default:
                request.setLoadType(1);
        }
        request.setAdStyleType(1)
                .setAdPosId(adMessage.getAdInfo().getConfigId()).send(true);
    }
}
