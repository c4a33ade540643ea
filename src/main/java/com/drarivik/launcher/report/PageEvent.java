/*
 * Report parameters with an op byte and a page type byte, both zero by default; the setters store
 * through putByte and return this for chaining.
 */
package com.drarivik.launcher.report;

import com.drarivik.screensavernew.report.event.ReportParams;

public final class PageEvent extends ReportParams {
    public PageEvent() {
        setOp((byte) 0);
        setPageType((byte) 0);
    }

    public final PageEvent setOp(byte op) {
        putByte("op", op);
        return this;
    }

    public final PageEvent setPageType(byte pageType) {
        putByte("pagetype", pageType);
        return this;
    }
}
