/*
 * Pairs one campaign profile with one placement group name, so a profile listed under several
 * groups yields several entries.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.model.AdProfile;

final class CampaignEntry {
    public AdProfile campaign = null;
    public String placementId = null;

    public CampaignEntry(AdProfile adProfile, String str) {
        this.campaign = adProfile;
        this.placementId = str;
    }
}
