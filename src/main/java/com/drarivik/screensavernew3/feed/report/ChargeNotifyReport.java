/*
 * Named report with a chainable op parameter.
 */
package com.drarivik.screensavernew3.feed.report;

import com.talvelor.report.ReportBase;

/**
 * Clicks on the charge card (op 4).
 */
public final class ChargeNotifyReport extends ReportBase {
    public ChargeNotifyReport() {
        super("chargemaster_charge_notify");
    }

    /**
     * The byte is widened to int and sent in decimal, so 4 becomes "4".
     */
    public final ChargeNotifyReport withOp(byte op) {
        addParam("op", String.valueOf((int) op));
        return this;
    }
}
