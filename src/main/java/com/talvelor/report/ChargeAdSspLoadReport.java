/*
 * Sends the "chargemaster_ad_ssp_load" event. reset, run once by the base constructor, zeroes
 * position, success, load type, load time and error info and stamps source and charge type. The
 * chained setters overwrite any field before send clears them all.
 */
package com.talvelor.report;

import com.alterel.AppInitializer;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

public final class ChargeAdSspLoadReport extends ReportBase {

    public ChargeAdSspLoadReport() {
        super("chargemaster_ad_ssp_load");
    }

    @Override
    public final void reset() {
        setAdPosId("0");
        setIfSuccess(0);
        setLoadType(0);
        setLoadTime(0);
        setErrorInfo(0);
        // Source comes from the shared ChargeSourceState cast to byte, so a state of 300 is sent
        // as 44; charge_type is 2 only when the show scene equals 1.
        addParam("source", String.valueOf((byte) ChargeSourceState.getState()));
        int onOroff = ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getScreenSaverShowScene();
        addParam("charge_type", String.valueOf(onOroff == 1 ? 2 : 1));
    }

    public final ChargeAdSspLoadReport setAdPosId(String adPosId) {
        addParam("ad_posid", adPosId);
        return this;
    }

    public final ChargeAdSspLoadReport setIfSuccess(int ifSuccess) {
        addParam("if_success", String.valueOf(ifSuccess));
        return this;
    }

    public final ChargeAdSspLoadReport setLoadType(int loadType) {
        addParam("load_type", String.valueOf(loadType));
        return this;
    }

    public final ChargeAdSspLoadReport setLoadTime(int loadTime) {
        addParam("load_time", String.valueOf(loadTime));
        return this;
    }

    public final ChargeAdSspLoadReport setErrorInfo(int errorInfo) {
        addParam("error_info", String.valueOf(errorInfo));
        return this;
    }

}
