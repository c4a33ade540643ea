/*
 * Report event with caller-set op and card codes; each byte is widened to int, so (byte)130 is
 * reported as -126.
 */
package com.drarivik.ss5.report;

import com.talvelor.report.ReportBase;

public final class ShowCardReport extends ReportBase {
    public ShowCardReport() {
        super("chargemaster_show_card");
    }

	
    public final ShowCardReport setOp(byte strByte) {
        addParam("op", String.valueOf((int)strByte)); 
        return this;
    }

    public final ShowCardReport setCard(byte strByte) {
        addParam("card", String.valueOf((int)strByte)); 
        return this;
    }
}
