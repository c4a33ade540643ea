/*
 * Builds a report event of string parameters describing a charge-screen ad request. Its chainable
 * setters each set one named parameter and return this object. reset fills the parameters with
 * defaults, and send adjusts the style type for ad type 17 before handing off to the base report.
 */
package com.drarivik.screensavernew3.feed.ad2;

import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.talvelor.report.ReportBase;

public final class ChargeAdRequest extends ReportBase {
    public ChargeAdRequest() {
        super("cm_charge_ads_new");
    }

    public final ChargeAdRequest setResource(int resource) {
        this.addParam("resource", String.valueOf(resource));
        return this;
    }

    public final ChargeAdRequest setAdType(int adType) {
        this.addParam("ad_type", String.valueOf(adType));
        return this;
    }

    @Override
    public final void reset() {
        // Numeric fields default to zero and the position id to "0", with fixed values of 4 for
        // charge type and 2 for the news and mediation flags.
        this.setResource(0);
        this.setAdType(0);
        ScreenSaverUtils.getDefaultLoadType();
        this.addParam("charge_type", String.valueOf(4));
        this.addParam("if_news", String.valueOf(2));
        this.addParam("if_mediation", String.valueOf(2));
        this.setShowStyle(0);
        this.setLoadType(0);
        this.setAdStyleType(0);
        this.setAdPosId("0");
    }

    public final ChargeAdRequest setShowStyle(int showStyle) {
        this.addParam("show_style", String.valueOf(showStyle));
        return this;
    }

    public final ChargeAdRequest setLoadType(int loadType) {
        this.addParam("load_type", String.valueOf(loadType));
        return this;
    }

    public final ChargeAdRequest setAdStyleType(int adStyleType) {
        this.addParam("ad_style_type", String.valueOf(adStyleType));
        return this;
    }

    public final ChargeAdRequest setAdPosId(String adPosId) {
        this.addParam("ad_posid", adPosId);
        return this;
    }

    @Override
    public final void send(boolean immediately) {
        // Parses the stored ad_type, which reset sets, so it must hold a numeric string or
        // parseInt throws; for type 17 the style type becomes 3 before sending.
        if (Integer.parseInt(this.params.get("ad_type")) == 17) {
            AdTimeStats.prepareAdSource();
            this.setAdStyleType(3);
        }
        super.send(immediately);
    }
}
