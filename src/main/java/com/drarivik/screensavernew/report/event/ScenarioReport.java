/*
 * Scenario event built from source, scenario and action bytes. The public constructor passes a
 * zero fourth byte to the private one, which adds fixed fields: scan_num, check_status and popups
 * at 0, uitype 4, style_id "0" and show_style "2". locktype is the network type as text, and
 * if_descripe is 1 or 2.
 */
package com.drarivik.screensavernew.report.event;

import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.talvelor.report.NetworkTypeHelper;

public final class ScenarioReport extends ReportParams {
    public ScenarioReport(byte source, byte scenario, byte action) {
        this(source, scenario, action, (byte) 0);
    }

    private ScenarioReport(byte source, byte scenario, byte action, byte unused) {
        putByte("source", source);
        putByte("scenario", scenario);
        putByte("action", action);
        putByte("scan_num", (byte) 0);
        putByte("check_status", (byte) 0);
        ScreenSaverUtils.alwaysTrue();
        ScreenSaverUtils.getDefaultLoadType();
        putByte("uitype", (byte) 4);
        putByte("popups", (byte) 0);
        set("style_id", "0");
        set("locktype", String.valueOf(NetworkTypeHelper.getNetworkType()));
        set("if_descripe", ScreenSaverUtils.shouldShowWelcomeView() ? 1 : 2);
        set("show_style", "2");
    }
}
