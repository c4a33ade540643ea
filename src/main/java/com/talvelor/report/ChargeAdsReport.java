/*
 * Sends the "cm_charge_ads" event. reset fills the defaults, including ad_source_type 255 and a
 * build_way taken from the launch dispatcher type. send derives load_type from the feed manager's
 * request type and updates the ad timing stats before handing off to the base send.
 */
package com.talvelor.report;

import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew3.feed.dispatch.FeedDataManager;
import com.drarivik.screensavernew3.feed.ad2.AdTimeStats;
import com.drarivik.screensavershared.base.launcher.SSLaunchDispatcher;
import com.drarivik.screensavershared.dependence.DependenceHolder;

public final class ChargeAdsReport extends ReportBase {

    public ChargeAdsReport() {
        super("cm_charge_ads");
        reset();
    }

    @Override
    public final void reset() {
        addParam("ad_type", "0");
        addParam("ad_state", "0");
        addParam("resorce", "0");
        addParam("placementid", "0");
        addParam("info_num", "0");
        addParam("ad_oldnew", "0");
        addParam("ad_source_type", "255");

        ScreenSaverUtils.getDefaultLoadType();

        addParam("charge_type", "4");
        addParam("if_news", "2");
        addParam("if_mediation", "2");
        addParam("load_type","0");

        addParam("ad_style_type", "0");

        addParam("ad_posid", "0");
        addParam("push_card_appname", "null");
        SSLaunchDispatcher.getInstance();
        addParam("build_way", SSLaunchDispatcher.getType() == 1 ? "1" : "2");
    }

    public final ChargeAdsReport setAdType(int adType) {
        addParam("ad_type", String.valueOf(adType));
        return this;
    }

    @Override
    public final void send(boolean reset) {

        // Request type 0 or 3 gives load_type "1", 2 gives "3", 1 gives "2", and any other value
        // leaves "0".
        int roi_value = FeedDataManager.getInstance(DependenceHolder.instance.getContext()).requestType;
        String load_type = "0";
        if (roi_value == 0 || roi_value == 3) {
            load_type = "1";
        } else if (roi_value == 2) {
            load_type = "3";
        } else if (roi_value == 1) {
            load_type = "2";
        }
        addParam("load_type",load_type);

        // Requires ad_source_type and ad_state to be present as integer strings. reset puts them
        // in and the base send clears them, so an instance must be reset before it is sent again.
        if(Integer.parseInt(params.get("ad_source_type")) == 17){
            AdTimeStats.prepareAdSource();
            addParam("ad_style_type", "3");
        }

        int ad_source_type = Integer.parseInt(params.get("ad_source_type"));
        // A click is marked only for ad_state 2 with a source type other than 5, 8, 17 and 21;
        // source 17 is handled by the block above instead.
        if(Integer.parseInt(params.get("ad_state")) == 2 && ad_source_type != 5
                && ad_source_type != 8
                && ad_source_type != 17 && ad_source_type != 21){
            AdTimeStats.markAdClick();
        }
        Integer.parseInt(params.get("ad_state"));

        super.send(reset);
    }


}
