/*
 * Sends the "chargemaster_ad_iab_load" event. reset zeroes success, load time and error info and
 * stamps the current source and charge type; chained setters then overwrite those fields before
 * send.
 */
package com.talvelor.report;

import com.alterel.AppInitializer;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

public final class ChargeAdIabLoadReport extends ReportBase {

    public ChargeAdIabLoadReport() {
        super("chargemaster_ad_iab_load");
    }

    @Override
    public final void reset() {
        setIfSuccess(0);
        setLoadTime(0);
        setErrorInfo(0);
        // Source is the shared ChargeSourceState value cast to byte; charge_type is 2 only when
        // the show scene equals 1.
        addParam("source", String.valueOf((byte) ChargeSourceState.getState()));
        int i = ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getScreenSaverShowScene();
        addParam("charge_type", String.valueOf(i == 1 ? 2 : 1));
    }

    public final ChargeAdIabLoadReport setIfSuccess(int ifSuccess) {
        addParam("if_success", String.valueOf(ifSuccess));
        return this;
    }

    public final ChargeAdIabLoadReport setLoadTime(int ifRoi) {
        addParam("load_time", String.valueOf(ifRoi));
        return this;
    }

    public final ChargeAdIabLoadReport setErrorInfo(int errorInfo) {
        addParam("error_info", String.valueOf(errorInfo));
        return this;
    }

}
