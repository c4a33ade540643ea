/*
 * Sends the "chargemaster_ad_all" event. reset, run by the base constructor, fills the defaults,
 * and the chained setters overwrite them. toAdTypeCode turns an internal ad type into the code
 * passed to setAdType.
 */
package com.talvelor.report;

import com.alterel.AppInitializer;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

public final class ChargeAdAllReport extends ReportBase {

    public ChargeAdAllReport() {
        super("chargemaster_ad_all");
    }

    /**
     * Maps input types to report codes through a fixed table. Inputs without a case, such as 3,
     * 22, 23 or any negative value, return 0. For example, 0 gives 4, 5 gives 1 and 24 gives 24.
     */
    public static final byte toAdTypeCode(int type) {
        byte adType = 0;
        switch (type) {
            case 1:
                adType = 2;
                break;
            case 2:
                adType = 7;
                break;
            case 4:
                adType = 3;
                break;
            case 5:
                adType = 1;
                break;
            case 6:
                adType = 8;
                break;
            case 7:
                adType = 9;
                break;
            case 8:
                adType = 10;
                break;
            case 9:
                adType = 13;
                break;
            case 10:
                adType = 12;
                break;
            case 11:
                adType = 11;
                break;
            case 0:
                adType = 4;
                break;
            case 12:
                adType = 14;
                break;
            case 13:
                adType = 15;
                break;
            case 14:
                adType = 16;
                break;
            case 15:
                adType = 17;
                break;
            case 16:
                adType = 18;
                break;
            case 17:
                adType = 19;
                break;
            case 18:
                adType = 20;
                break;
            case 19:
                adType = 21;
                break;
            case 20:
                adType = 22;
                break;
            case 21:
                adType = 23;
                break;
            case 24:
                adType = 24;
                break;
            case 25:
                adType = 25;
                break;
        }
        return adType;
    }

    @Override
    public final void reset() {
        addParam("ad_type", "0");
        // The shared source state is cast to byte, so values above 127 wrap: a state of 300 is
        // sent as 44.
        addParam("source", String.valueOf((byte) ChargeSourceState.getState()));
        setAdState(0);
        // The ad position defaults to "250" until setAdPosId replaces it.
        setAdPosId("250");
        // charge_type is 2 when the show scene is 1 and 1 otherwise, fixed at the time reset runs.
        int onOroff = ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getScreenSaverShowScene();
        addParam("charge_type", String.valueOf(onOroff == 1 ? 2 : 1));
    }

    /**
     * Expects a code already in report form, such as the result of toAdTypeCode.
     */
    public final ChargeAdAllReport setAdType(byte adType) {
        addParam("ad_type", String.valueOf(adType));
        return this;
    }

    public final ChargeAdAllReport setAdState(int adState) {
        addParam("ad_state", String.valueOf(adState));
        return this;
    }

    public final ChargeAdAllReport setAdPosId(String adPosId) {
        addParam("ad_posid", adPosId);
        return this;
    }

}
