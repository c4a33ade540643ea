/*
 * Base for named analytics events. Subclasses fill params through reset and addParam, and send
 * stamps the time, hands the map to DependenceHolder and empties it.
 */
package com.talvelor.report;

import java.util.HashMap;

import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.sideslip.SideSlipManager;

public class ReportBase {

    private String reportName = null;
    protected HashMap<String, String> params = new HashMap<String, String>();

    public ReportBase(String reportName) {
        this.reportName = reportName;
        // reset runs here, before a subclass constructor body and its field initializers, so
        // overrides must not rely on subclass fields.
        this.reset();
    }

    public void reset() {

    }

    public final ReportBase addParam(final String key, final String value) {
        params.put(key, value);
        return this;
    }

    public void send(final boolean workInBackground) {
        params.put("uptime2", String.valueOf(System.currentTimeMillis() / 1000));
        preload();
        try {
            DependenceHolder.instance.reportEvent(reportName, params, workInBackground);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is cleared even when reporting threw and is not refilled, so the next send
        // carries only params added afterwards.
        params.clear();
    }

    private static boolean preload() {
        try {
            SideSlipManager.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
