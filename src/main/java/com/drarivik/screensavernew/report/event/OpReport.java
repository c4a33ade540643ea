/*
 * Operation event with style fixed to 1 and show_style fixed to "2". if_descripe is 1 when the
 * welcome view should show, otherwise 2.
 */
package com.drarivik.screensavernew.report.event;

import com.drarivik.screensavernew.util.ScreenSaverUtils;

public final class OpReport extends ReportParams {
    public OpReport(int op) {
        set("op", op);
        set("style", 1);
        set("if_descripe", ScreenSaverUtils.shouldShowWelcomeView() ? 1 : 2);
        set("show_style", "2");
    }
}
