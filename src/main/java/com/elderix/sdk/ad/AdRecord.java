/*
 * Mutable holder of a campaign's ad id, creative id and CreativeState ordinal, built by
 * CampaignManager.getCampaigns.
 */
package com.elderix.sdk.ad;

/**
 * One campaign of an ad network, as the provider script sees it in getCampaignStatus.
 */
public final class AdRecord {
    public int adId;
    public int creativeId;
    public int status;

    public AdRecord(int adId, int creativeId, int status) {
        this.adId = adId;
        this.creativeId = creativeId;
        this.status = status;
    }
}
