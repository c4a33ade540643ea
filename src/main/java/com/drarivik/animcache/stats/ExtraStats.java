/*
 * Report parameters with indexed slots. Each setter writes a key made of a prefix plus the index,
 * so index 3 writes loadtype3, extra3 or error3.
 */
package com.drarivik.animcache.stats;

import com.drarivik.screensavernew.report.event.ReportParams;

public final class ExtraStats extends ReportParams {

    public static String tag = "n";

    public final ExtraStats setLoadTypeAt(int index, int loadType) {
        set("loadtype" + index, loadType);
        return this;
    }

    /**
     * Negative values are stored as their absolute value, so -7 becomes 7.
     */
    public final ExtraStats setExtraAt(int index, int extra) {
        set("extra" + index, Math.abs(extra));
        return this;
    }

    public final ExtraStats setErrorAt(int index, String error) {
        set("error" + index, error);
        return this;
    }

}
