/*
 * Named report with a chainable op parameter. The byte is widened to int and written in decimal.
 */
package com.drarivik.screensavernew3.feed.report;

import com.talvelor.report.ReportBase;

/**
 * The welcome card: op 2 when its button is clicked.
 */
public final class WelcomeReport extends ReportBase {
    public WelcomeReport() {
        super("chargemaster_welcome");
    }

    public final WelcomeReport withOp(byte op) {
        addParam("op", String.valueOf((int) op));
        return this;
    }
}
