/*
 * Sends the "cm_charge_ads_request" event. reset sets the six fields to "0", with failed_msg
 * empty, and the chained setters fill in the ad type, result and failure before send.
 */
package com.talvelor.report;

public final class ChargeAdsRequestReport extends ReportBase {

    public ChargeAdsRequestReport() {
        super("cm_charge_ads_request");
        reset();
    }

    @Override
    public final void reset() {

        addParam("ad_type", "0");
        addParam("request_count", "0");
        addParam("result_type", "0");
        addParam("faild_id", "0");
        addParam("failed_msg", "");

        addParam("network", "0");

    }

    public final ChargeAdsRequestReport setAdType(int adType) {
        addParam("ad_type", String.valueOf(adType));
        return this;
    }

    /**
     * Only ever writes "0"; nothing here raises request_count, so any other count must go in
     * through addParam.
     */
    public final ChargeAdsRequestReport resetRequestCount() {
        addParam("request_count", "0");
        return this;
    }

    public final ChargeAdsRequestReport setResultType(int result_type) {
        addParam("result_type", String.valueOf(result_type));
        return this;
    }

    public final ChargeAdsRequestReport setFailedId(int failed_id) {
        addParam("faild_id", String.valueOf(failed_id));
        return this;
    }

    /**
     * A null message is stored as is, with no substitution.
     */
    public final ChargeAdsRequestReport setFailedMsg(String result_message) {
        addParam("failed_msg", result_message);
        return this;
    }


}
