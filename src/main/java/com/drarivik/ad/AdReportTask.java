/*
 * Runnable that sends one charge-ad report when run, built from the held ad message: its priority
 * becomes the ad type, its title the position id, and the state is 1.
 */
package com.drarivik.ad;

import com.talvelor.cover.data.KAdMessage;
import com.talvelor.report.ChargeAdAllReport;

public final class AdReportTask implements Runnable {
    private KAdMessage adMessage;

    public AdReportTask(KAdMessage adMessage) {
        this.adMessage = adMessage;
    }

    @Override
    public final void run() {
        ChargeAdAllReport desc = new ChargeAdAllReport();
        desc.setAdType(adMessage.priority).setAdPosId(adMessage.adTitle).setAdState(1);
        desc.send(true);
    }
}
