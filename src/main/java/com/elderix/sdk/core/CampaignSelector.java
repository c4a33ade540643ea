/*
 * Holds loaded campaigns in three pools split by billing type and picks one to serve for a
 * placement request. load rebuilds the pools: CPD profiles become one entry per placement group,
 * CPH profiles go into one list once per group they name, and all other profiles are grouped by
 * placement name. selectCampaign tries CPD, then CPH, then the layered pool, and canShow reports
 * whether nothing is ready yet. lastShownTimes, shared by recordShown and selectCampaign, blocks a
 * CPD or CPH pick for a cache key once that key is recorded.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.callback.Busyness;
import com.elderix.sdk.config.AdRequest;
import com.elderix.sdk.config.AdSettings;
import com.elderix.sdk.core.delivery.AdSessionStore;
import com.elderix.sdk.core.delivery.CampaignRules;
import com.elderix.sdk.core.selection.ScoreComparator;
import com.elderix.sdk.locator.ServiceLocator;
import com.elderix.sdk.model.AdGroup;
import com.elderix.sdk.model.AdGroups;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.BillingType;
import com.elderix.sdk.model.CreativeState;
import com.elderix.sdk.model.GroupType;
import com.elderix.sdk.model.asset.AssetType;
import com.elderix.sdk.util.AdFilterUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CampaignSelector {
    private List<AdProfile> cphCampaigns = null;
    private List<CampaignEntry> cpdCampaigns = null;
    private Map<String, List<AdProfile>> campaignsByPlacement = null;
    private AdGroups placements = null;
    private boolean ignoreLimits = false;
    /**
     * Keys are a cache key plus "_CPD" or "_CPH"; isAvailable checks only whether the key is
     * present, and the stored time is never compared.
     */
    private Map<String, Long> lastShownTimes = null;
    private AdSettings adSettings = null;
    private ServiceLocator priorityCache = null;
    /**
     * Session store handed to CampaignRules.isFiltered; it is replaced on every load, even when
     * the other inputs are null.
     */
    private AdSessionStore filterCallback = null;

    public CampaignSelector(boolean ignoreLimits) {
        this.lastShownTimes = new HashMap<>();
        this.ignoreLimits = ignoreLimits;
        this.priorityCache = new ServiceLocator();
        new AdFilterUtil();
    }

    public synchronized void clear() {
    }

    public synchronized void stop() {
    }

    /**
     * Rebuilds all three pools on every call. When either the list or the groups are null, the
     * pools end up empty but placements and adSettings keep their earlier values.
     */
    public synchronized void load(List<AdProfile> adProfiles, AdGroups adGroups, AdSettings adSettings, AdSessionStore adSessionStore) {
        this.cphCampaigns = new LinkedList<>();
        this.cpdCampaigns = new LinkedList<>();
        this.campaignsByPlacement = new HashMap<>();
        this.filterCallback = adSessionStore;
        if (!(adProfiles == null || adGroups == null)) {
            this.placements = adGroups;
            this.adSettings = adSettings;
            for (AdProfile adProfile : adProfiles) {
                String[] placementGroups = adProfile.getPlacementGroups();
                if (placementGroups != null) {
                    for (String str : placementGroups) {
                        // Example: a CPD profile with groups ["a", "b"] gives two entries, one
                        // matched against "a" and one against "b".
                        if (adProfile.getPriceType() == BillingType.CPD) {
                            this.cpdCampaigns.add(new CampaignEntry(adProfile, str));
                        } else if (adProfile.getPriceType() == BillingType.CPH) {
                            this.cphCampaigns.add(adProfile);
                        } else {
                            // The first profile for a group creates its list and later ones append
                            // in input order, which matters because the ignoreLimits path serves
                            // only the first.
                            if (!this.campaignsByPlacement.containsKey(str)) {
                                this.campaignsByPlacement.put(str, new LinkedList<>());
                            }
                            this.campaignsByPlacement.get(str).add(adProfile);
                        }
                    }
                }
            }
        }
    }

    /**
     * prefix must equal the cacheKey later passed to selectCampaign for the block to apply;
     * billing types other than CPD and CPH are not recorded.
     */
    public synchronized void recordShown(long time, AdProfile adProfile, String prefix) {
        if (adProfile.getPriceType() == BillingType.CPD) {
            this.lastShownTimes.put(prefix + "_CPD", Long.valueOf(time));
        } else if (adProfile.getPriceType() == BillingType.CPH) {
            this.lastShownTimes.put(prefix + "_CPH", Long.valueOf(time));
        }
    }

    // Returns true only when the group exists and none of its campaigns is ready yet.
    public synchronized boolean canShow(String placement) {
        if (this.campaignsByPlacement == null || this.placements == null) {
            return false;
        }
        AdGroup groupByName = this.placements.getGroupByName(placement);
        if (groupByName == null || groupByName.name == null) {
            return false;
        }
        for (CampaignEntry campaignEntry : this.cpdCampaigns) {
            if (campaignEntry.placementId.equals(placement) && isReady(campaignEntry.campaign)) {
                return false;
            }
        }
        // CPH campaigns are not tied to a placement, so any ready one makes this return false for
        // every group.
        for (AdProfile adProfile : this.cphCampaigns) {
            if (isReady(adProfile)) {
                return false;
            }
        }
        List<AdProfile> list = this.campaignsByPlacement.get(placement);
        if (list != null) {
            for (AdProfile adProfile : list) {
                if (isReady(adProfile)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the first hit of three tiers: CPD only when position is 1, CPH only for STREAM
     * groups at position 3 or lower, then the layered pool. tags must not be null; it is copied
     * into a set for audience matching. A returned campaign may not be ready yet.
     */
    public synchronized AdProfile selectCampaign(long timestamp, String cacheKey, String placement, int position, int place, int placeId, AdRequest adRequest, Busyness busyness, List<String> tags, List<String> blockedTags) {
        if (this.placements == null) {
            // 目前尚未載入任何活動
            return null;
        }
        AdGroup groupByPlacement = this.placements.getGroupByPlacement(placement);
        if (groupByPlacement == null || groupByPlacement.name == null) {
            // 找不到對應的placement
            return null;
        }
        GroupType groupType = groupByPlacement.groupType;
        Set<String> hashSet = new HashSet<>();
        for (String tag : tags) {
            hashSet.add(tag);
        }
        List<AssetType> blockedAssets = AdFilterUtil.getBlockedAssetTypes(adRequest, placeId);
        if (position == 1) {
            String cpdKey = cacheKey + "_CPD";
            for (CampaignEntry campaignEntry : this.cpdCampaigns) {
                AdProfile campaign = campaignEntry.campaign;
                // With ignoreLimits set, only the group match and isAvailable count. Otherwise the
                // campaign is rejected if it is globally capped, if busyness is given and not
                // busy, if it is not ready and needs a blocked asset or has stop-fetch set, or if
                // place or audience fail.
                if (campaignEntry.placementId.equals(groupByPlacement.name) && isAvailable(campaign, cpdKey, timestamp)
                        && (this.ignoreLimits || !(campaign.isGlobalCapped()
                        || busyness != null && !busyness.isBusy()
                        || !isReady(campaign) && (AdFilterUtil.hasBlockedAsset(blockedAssets, campaign) || campaign.isStopFetch())
                        || !CampaignRules.matchesPlace(campaign, place)
                        || !CampaignRules.matchesAudience(campaign.audienceTargeting, hashSet)))) {
                    // Only a ready pick in a STREAM group uses up the CPD key; a not-ready pick
                    // can be returned again on the next call.
                    if (isReady(campaign) && groupType == GroupType.STREAM) {
                        this.lastShownTimes.put(cpdKey, Long.valueOf(timestamp));
                    }
                    return campaign;
                }
            }
        }
        if (groupType == GroupType.STREAM && position <= 3) {
            String cphKey = cacheKey + "_CPH";
            for (AdProfile adProfile : this.cphCampaigns) {
                if (isAvailable(adProfile, cphKey, timestamp)
                        && (this.ignoreLimits || !(adProfile.isGlobalCapped()
                        || busyness != null && !busyness.isBusy()
                        || !isReady(adProfile) && (AdFilterUtil.hasBlockedAsset(blockedAssets, adProfile) || adProfile.isStopFetch())
                        || !CampaignRules.matchesPlace(adProfile, place)
                        || !CampaignRules.matchesAudience(adProfile.audienceTargeting, hashSet)))) {
                    // Only a ready pick records the key, so a not-ready CPH return does not block
                    // later calls.
                    if (isReady(adProfile)) {
                        this.lastShownTimes.put(cphKey, Long.valueOf(timestamp));
                    }
                    return adProfile;
                }
            }
        }
        List<AdProfile> list = this.campaignsByPlacement.get(groupByPlacement.name);
        long campaignTimeDelta = this.adSettings.campaignTimeDelta;
        AdProfile selected;
        int maxLayer;
        if (list != null) {
            // In this mode only the group's first profile is considered, and only if ready; no
            // filtering or ranking is done.
            if (this.ignoreLimits) {
                if (list.size() > 0 && isReady(list.get(0))) {
                    return list.get(0);
                }
                return null;
            }
            selected = null;
            maxLayer = 0;
            for (AdProfile candidate : list) {
                if (candidate.getCreativeState() != CreativeState.MARK_DELETED && CampaignRules.isActive(candidate, timestamp)
                        && (busyness == null || busyness.isBusy())
                        && (isReady(candidate) || !candidate.isStopFetch() && !AdFilterUtil.hasBlockedAsset(blockedAssets, candidate))
                        && CampaignRules.matchesAudience(candidate.audienceTargeting, hashSet)) {
                    String groupName = groupByPlacement.name;
                    if (this.ignoreLimits ? true : !CampaignRules.isFiltered(candidate, timestamp, this.adSettings.getGroupConfig(groupName), place, blockedTags, this.filterCallback, placeId)) {
                        int layer = candidate.getLayer();
                        boolean ready = isReady(candidate);
                        // maxLayer counts every candidate that passes the filters, ready or not,
                        // so an unready campaign in a higher layer still raises the bar.
                        if (maxLayer < layer) {
                            maxLayer = layer;
                        }
                        if (selected != null) {
                            int selectedLayer = selected.getLayer();
                            // A higher layer replaces the pick, or clears it when that candidate
                            // is not ready.
                            if (layer > selectedLayer) {
                                selected = ready ? candidate : null;
                            } else if (layer == selectedLayer && ready) {
                                ServiceLocator locator = this.priorityCache;
                                if (locator.eventBus == null) {
                                    locator.eventBus = new ScoreComparator();
                                }
                                if (locator.eventBus.matches(selected, candidate, campaignTimeDelta, timestamp)) {
                                    selected = candidate;
                                }
                            }
                        } else if (ready) {
                            selected = candidate;
                        }
                    }
                }
            }
        } else {
            selected = null;
            maxLayer = 0;
        }
        // A campaign below the highest eligible layer is not served.
        if (selected != null && selected.getLayer() < maxLayer) {
            // Example: A at layer 2 is ready and B at layer 3 is not, so maxLayer is 3. Selected
            // ends as A (B seen first) or null (A seen first), and either way the result is null.
            selected = null;
        }
        return selected;
    }

    private static boolean isReady(AdProfile campaign) {
        return campaign.getCreativeState() == CreativeState.READY;
    }

    private boolean isAvailable(AdProfile campaign, String cacheKey, long timestamp) {
        // The key test is the same for every campaign in a tier, so once the key is recorded the
        // whole tier is skipped for that cache key.
        return campaign.getCreativeState() != CreativeState.MARK_DELETED && CampaignRules.isActive(campaign, timestamp) && !this.lastShownTimes.containsKey(cacheKey);
    }
}
