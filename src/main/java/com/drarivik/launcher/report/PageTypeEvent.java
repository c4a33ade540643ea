/*
 * Report parameters holding an op and a page type byte, both set to zero in the constructor so the
 * keys are always present; the setters chain.
 */
package com.drarivik.launcher.report;

import com.drarivik.screensavernew.report.event.ReportParams;

public final class PageTypeEvent extends ReportParams {
    public PageTypeEvent() {
        setOp((byte) 0);
        setPageType((byte) 0);
    }

    public final PageTypeEvent setOp(byte op) {
        putByte("op", op);
        return this;
    }

    public final PageTypeEvent setPageType(byte pageType) {
        putByte("pagetype", pageType);
        return this;
    }
}
