/*
 * Report parameters for one load. loadtype starts at 0, and callers add type markers in order to
 * the StringBuffer trace.
 */
package com.drarivik.animcache.stats;

import com.drarivik.screensavernew.report.event.ReportParams;

public final class LoadStats extends ReportParams {

    public StringBuffer trace = new StringBuffer();

    public LoadStats() {
        super();
        setLoadType(0);
    }

    public final LoadStats setLoadType(int loadType) {
        set("loadtype", loadType);
        return this;
    }

    public final LoadStats appendTrace(String type) {
        trace.append(type);
        return this;
    }

}
