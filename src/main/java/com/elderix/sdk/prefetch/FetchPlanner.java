/*
 * Plans prefetch work. selectCandidates turns stored slot states into an ordered map of groups
 * with fetch depths. isProfileFetchable runs each AdProfile through a fixed chain of eligibility
 * checks, and addUnits scores eligible LegacyAd units into a priority queue supplied by the
 * caller. A map from unit id to group tags is threaded through these checks, so a unit id recorded
 * for a group is later refused as a unit for that same group. The public profileStore, plus
 * decision and scale, are assigned from outside and must be set before any selection or filtering
 * call.
 */
package com.elderix.sdk.prefetch;

import com.elderix.sdk.ad.LegacyAd;
import com.elderix.sdk.callback.Repository;
import com.elderix.sdk.callback.SessionContext;
import com.elderix.sdk.config.AdRequest;
import com.elderix.sdk.config.PreloadPolicy;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.core.delivery.AdSessionStore;
import com.elderix.sdk.core.delivery.CampaignRules;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.CreativeState;
import com.elderix.sdk.model.AdSelection;
import com.elderix.sdk.model.LockGroup;
import com.elderix.sdk.model.SlotState;
import com.elderix.sdk.model.asset.AssetType;
import com.elderix.sdk.util.AdFilterUtil;
import com.elderix.sdk.util.AssetUtils;
import com.elderix.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.PriorityQueue;

public final class FetchPlanner {
    /**
     * Gates every debug and warn message in this class; filtering results do not depend on it.
     */
    boolean loggable;
    /**
     * Passed to repository.computeScore; stays 0.0 until an outside caller assigns it.
     */
    double scale;
    /**
     * Serving settings used for preload policies and group intervals; replaced from outside when
     * configuration changes.
     */
    ServingConfig decision;
    Repository repository;
    /**
     * Source of ranks, hits, slots, times and filtering limits; the constructor leaves it null.
     */
    public SessionContext profileStore;
    private AdSessionStore freqCapStore;
    /**
     * Orders the heap in selectCandidates, which fixes the iteration order of the returned map.
     */
    private TimeOrderComparator comparator;

    /**
     * Resets each field to its default, then stores the four arguments; profileStore and scale are
     * left for later assignment.
     */
    public FetchPlanner(boolean loggable, ServingConfig decision, AdSessionStore freqCapStore, Repository repository) {
        this.loggable = false;
        this.scale = 0.0D;
        this.decision = null;
        this.repository = null;
        this.profileStore = null;
        this.freqCapStore = null;
        this.comparator = new TimeOrderComparator();
        this.loggable = loggable;
        this.decision = decision;
        this.freqCapStore = freqCapStore;
        this.repository = repository;
    }

    /**
     * Builds the groups to fetch for one select type and returns them keyed by tag, in the order
     * the comparator polls them. Types 0, 4 and 5 consider only requestedGroup, and types 1 and 2
     * consider every tag present in sects. Type 3 uses the ids from profileStore.getSeenIds. Any
     * other type, or null sects, yields an empty map. Each group gets a fresh SlotState whose
     * depth comes from its preload policy, the merged stored state and the stored retries, and
     * groups that end at depth 0 are dropped.
     */
    final LinkedHashMap<String, SlotState> selectCandidates(String requestedGroup, ArrayList<SlotState> sects, int selectType) {
        LinkedHashMap<String, SlotState> result = new LinkedHashMap<>();
        PriorityQueue heap = new PriorityQueue(1, this.comparator);
        // Only the dynamic type 0 clears the expiry copied from a stored slot, setting it to
        // Long.MIN_VALUE.
        boolean resetExpiredAt = selectType == 0;
        if(sects == null) {
            if(this.loggable) {
                Logger.warn("requested group is null");
            }

            return result;
        } else {
            HashSet<String> groups;
            switch(selectType) {
                case 0:
                case 4:
                case 5:
                    groups = new LinkedHashSet<>();
                    // A null requestedGroup leaves the set empty, so the result is an empty map.
                    if(requestedGroup != null) {
                        groups.add(requestedGroup);
                    } else if(this.loggable) {
                        Logger.warn("use specify type [" + selectType + "] but group is null");
                    }
                    break;
                case 1:
                case 2:
                    groups = new LinkedHashSet<>();
                    // The LinkedHashSet collapses slots that share a tag into one group.
                    for(SlotState state : sects) {
                        groups.add(state.tag);
                    }
                    break;
                case 3:
                    groups = this.profileStore.getSeenIds();
                    break;
                default:
                    if(this.loggable) {
                        Logger.warn("invalid select group type");
                    }

                    return result;
            }

            // Types 0, 1 and 4 always fetch at least one item per group, even when no policy asks
            // for it.
            boolean canPreempt = selectType == 0 || selectType == 1 || selectType == 4;

            for(String group : groups) {
                int retries = this.profileStore.getRank(group);
                int hits = this.profileStore.getHits(group);
                // The policy is chosen by rank plus hits; for example, rank 2 and 3 hits look up
                // findPolicy(5). A null policy counts as depth 0 and priority 0.
                PreloadPolicy policy = this.decision.preloadSettings.getPreloadConfig(group).findPolicy(retries + hits);
                int maxDepth = policy == null ? 0 : policy.depth;
                if(canPreempt && maxDepth == 0) {
                    maxDepth = 1;
                }

                SlotState other = new SlotState();
                other.tag = group;
                other.priority = policy == null ? 0 : policy.priority;
                mergeFromSlots(other, sects, maxDepth);
                // The final depth is the largest of the policy depth, the merged depth and the
                // stored retries. For example, type 2 with a policy depth of 0 and a stored slot
                // with retries 0 gets depth 1 from mergeFromSlots and is kept. A policy depth of 3
                // with stored retries 5 gives at least 5.
                int depth = Math.max(Math.max(maxDepth, other.depth), other.retries);
                if(depth != 0) {
                    other.depth = depth;
                    // Retries are folded into depth, so they are marked -1 on the returned state.
                    other.retries = -1;
                    if(resetExpiredAt) {
                        other.expiresAt = -9223372036854775808L;
                    }

                    heap.add(other);
                }
            }

            // Polling drains the heap in comparator order, and the LinkedHashMap keeps that order
            // for callers that iterate it.
            while(heap.size() > 0) {
                SlotState state = (SlotState)heap.poll();
                result.put(state.tag, state);
            }

            return result;
        }
    }

    // Copies the stored expiry, retries and label of the same group from the given states.
    private static SlotState mergeFromSlots(SlotState state, ArrayList<SlotState> sects, int depth) {
        // Every stored slot with the same tag overwrites these fields, so with duplicates the last
        // one wins. When the caller's depth is 0, a stored group is given depth 1, which keeps
        // groups with existing state selectable.
        for(SlotState stored : sects) {
            if(stored.tag.equals(state.tag)) {
                state.expiresAt = stored.expiresAt;
                state.retries = stored.retries;
                state.label = stored.label;
                if(depth == 0) {
                    state.depth = 1;
                }
            }
        }

        return state;
    }

    /**
     * A unit id of -1 means the profile carries no unit id; only profiles with one are recorded in
     * the usage map or locked to a group.
     */
    static boolean hasId(AdProfile profile) {
        return profile.getUnitId() != -1;
    }

    /**
     * Returns true only when the profile passes, in order: the valid flag, sect.tag among its
     * placement groups, not marked deleted, not stopped while needing a creative, the foreground
     * filter when capacity is 1, audience tags, delivery window overlap, deliverability, the time
     * slot (skipped for type 3) and the group lock. Besides the result, it records usage for
     * stop-fetch and accepted profiles and may clear an expired lock on the profile.
     */
    final boolean isProfileFetchable(int selectType, SlotState sect, AdProfile dt, long startTime, long endTime, List<AssetType> allowedTypes, HashSet<String> tags, HashMap<Integer, HashSet<String>> usedProfilesToGroups) {
        if(!dt.valid) {
            return false;
        } else {
            boolean groupMatch = false;
            String[] placementGroups = dt.getPlacementGroups();

            for(String placementGroup : placementGroups) {
                if(placementGroup.equals(sect.tag)) {
                    groupMatch = true;
                    break;
                }
            }

            if(!groupMatch) {
                return false;
            } else {
                int profileId;
                // Log messages identify the profile by ad id, falling back to the unit id when the
                // ad id is -1.
                if(dt.getAdId() != -1) {
                    profileId = dt.getAdId();
                } else {
                    profileId = dt.getUnitId();
                }

                if(dt.getCreativeState() == CreativeState.MARK_DELETED) {
                    if(this.loggable) {
                        Logger.debug("    [" + sect.tag + "][" + profileId + "] profile deleted");
                    }

                    return false;
                } else if(dt.getCreativeState() == CreativeState.NEED_CREATIVE && dt.isStopFetch()) {
                    if(hasId(dt)) {
                        recordUsage(usedProfilesToGroups, dt.getUnitId(), sect.tag);
                    }

                    if(this.loggable) {
                        Logger.debug("    [" + sect.tag + "][" + profileId + "] profile stop fetch");
                    }

                    return false;
                } else if(this.profileStore.getCapacity() == 1 && AdFilterUtil.isForegroundFiltered(allowedTypes, dt)) {
                    if(this.loggable) {
                        Logger.debug("    [" + sect.tag + "][" + profileId + "] profile foreground filtered");
                    }

                    return false;
                } else if(!CampaignRules.matchesTags(dt.audienceTargeting, tags)) {
                    if(this.loggable) {
                        Logger.debug("    [" + sect.tag + "][" + profileId + "] profile tag not matched");
                    }

                    return false;
                } else if(dt.getDeliveryMin() <= endTime && dt.getDeliveryMax() >= startTime) {
                    // The group interval applies only to profiles without a unit id; those with
                    // one use 0.
                    long groupInterval = dt.getUnitId() != -1 ? 0L : this.decision.getGroupInterval(sect.tag);
                    if(CampaignRules.isUndeliverable(dt, startTime, groupInterval, this.profileStore.getLimit(), this.profileStore.getHosts(), this.freqCapStore, this.profileStore.getRetryCount())) {
                        if(this.loggable) {
                            Logger.debug("    [" + sect.tag + "][" + profileId + "] profile not deliverable");
                        }

                        return false;
                    } else if(selectType != 3 && !CampaignRules.isInTimeSlot(dt, startTime)) {
                        if(this.loggable) {
                            Logger.debug("    [" + sect.tag + "][" + profileId + "] profile not in time slot");
                        }

                        return false;
                    } else {
                        if(hasId(dt)) {
                            String owner = sect.tag;
                            long currentTime = this.profileStore.getElapsed();
                            boolean isLocked = false;
                            LockGroup group = dt.getGroupInfo();
                            // A lock owned by the same group never blocks. A lock from another
                            // group blocks until elapsed time reaches lockValue. After that, the
                            // lock is removed from the profile object itself, so later checks see
                            // it unlocked.
                            if(group != null && !group.groupName.equals(owner)) {
                                if(currentTime < group.lockValue) {
                                    isLocked = true;
                                } else {
                                    if(this.loggable) {
                                        Logger.debug("    [" + owner + "][" + dt.getUnitId() + "] is unlocked from [" + dt.getGroupInfo().toString() + "]");
                                    }

                                    dt.groupInfo = null;
                                }
                            }

                            if(isLocked) {
                                if(this.loggable) {
                                    Logger.debug("    [" + sect.tag + "][" + profileId + "] has other owner " + dt.getGroupInfo());
                                }

                                return false;
                            }

                            // Recording the accepted profile's unit id makes isUnitFetchable skip
                            // that unit for this group.
                            recordUsage(usedProfilesToGroups, dt.getUnitId(), sect.tag);
                        }

                        return true;
                    }
                } else {
                    if(this.loggable) {
                        Logger.debug("    [" + sect.tag + "][" + profileId + "] profile not in valid date");
                    }

                    return false;
                }
            }
        }
    }

    /**
     * Appends to dq every unit that passes isUnitFetchable for sect's group, each linked to sect
     * and scored by fill rate times weight. Nothing is added when an argument is null, in debug
     * mode, or when the repository has no entries. Units added earlier in the loop are already in
     * dq, which the dynamic-unit check reads.
     */
    final void addUnits(SlotState sect, long requestTime, HashMap<Integer, HashSet<String>> usedProfilesToGroups, AdRequest config, AdFilterUtil constraintFilter, PriorityQueue<AdSelection> dq) {
        if(sect != null && usedProfilesToGroups != null && constraintFilter != null && config != null && dq != null) {
            if(this.profileStore.isDebug()) {
                return;
            }

            String group = sect.tag;
            List<LegacyAd> unitsList = this.repository.getEntries();
            if(unitsList == null || unitsList.size() == 0) {
                if(this.loggable) {
                    Logger.debug("    [" + group + "] no units for fetch");
                }

                return;
            }

            for(LegacyAd u : unitsList) {
                if(this.isUnitFetchable(group, u, requestTime, usedProfilesToGroups, dq, config)) {
                    AdSelection newDisplayProfile = new AdSelection(u);
                    newDisplayProfile.state = sect;
                    double weight = u.weight;
                    // Score example: a fill rate of 0.5 and a weight of 4 give 2.0, the value the
                    // queue's comparator works with.
                    double fillRate = this.repository.computeScore(this.scale, u, this.profileStore.getScale());
                    newDisplayProfile.score = fillRate * weight;
                    dq.add(newDisplayProfile);
                    if(this.loggable) {
                        Logger.debug("    [" + sect.tag + "][" + u.id + "] unit added");
                    }
                }
            }
        } else {
            if(this.loggable) {
                Logger.debug("    invalid arguments");
            }
        }
    }

    /**
     * Accepts a unit only after these checks, in order: group membership, repository allowance, no
     * prior usage for this group, no already queued ad it resolves to, the asset filter when
     * capacity is 1, availability time, tag targeting, frequency cap, guard time and minimum fill
     * rate.
     */
    private boolean isUnitFetchable(String group, LegacyAd u, long requestTime, HashMap<Integer, HashSet<String>> usedProfilesToGroups, PriorityQueue<AdSelection> dq, AdRequest config) {
        int unitId = u.id;
        boolean groupMatch = false;
        String[] unitGroups = u.groups;

        for(String unitGroup : unitGroups) {
            if(unitGroup.equals(group)) {
                groupMatch = true;
                break;
            }
        }

        if(!groupMatch) {
            return false;
        } else if(!this.repository.isAllowed(unitId)) {
            if(this.loggable) {
                Logger.debug("    [" + group + "][" + unitId + "] unit is invalid");
            }

            return false;
        } else if(usedProfilesToGroups.containsKey(unitId) && usedProfilesToGroups.get(unitId).contains(group)) {
            if(this.loggable) {
                Logger.debug("    [" + group + "][" + unitId + "] unit is used by " + String.valueOf(usedProfilesToGroups.get(Integer.valueOf(unitId))));
            }

            return false;
        } else {
            // Ids above 100000000 are dynamic VAST units, offset from the ad they resolve to.
            if(u.id > 100000000) {
                // For example, unit 100000042 is dropped when a selection with ad id 42 is already
                // in dq.
                int resolvedId = unitId - 100000000;
                boolean resolved = false;
                Iterator<AdSelection> iterator = dq.iterator();

                while(iterator.hasNext()) {
                    if(iterator.next().getAdId() == resolvedId) {
                        resolved = true;
                        if(this.loggable) {
                            Logger.debug("    [" + group + "][" + unitId + "] vast dynamic unit is resolved");
                        }
                        break;
                    }
                }

                if(resolved) {
                    return false;
                }
            }

            // With capacity 1, the unit's assets are checked against the allowed types derived
            // from config and the retry count.
            if(this.profileStore.getCapacity() == 1 && AssetUtils.isAssetFiltered(u.assets, AdFilterUtil.getAllowedTypes(config, this.profileStore.getRetryCount()))) {
                if(this.loggable) {
                    Logger.debug("    [" + group + "][" + unitId + "] unit asset filter to fetch");
                }

                return false;
            } else {
                // Only units whose availableAt is strictly before requestTime pass; availableAt
                // equal to requestTime gives waitTime 0 and is rejected.
                long waitTime = u.availableAt - requestTime;
                if(waitTime >= 0L) {
                    if(this.loggable) {
                        Logger.debug("    [" + group + "][" + unitId + "] unit waiting get up for [" + waitTime + "]");
                    }

                    return false;
                } else if(!CampaignRules.matchesTags(u.tagTargeting, this.getTagSet())) {
                    if(this.loggable) {
                        Logger.debug("    [" + group + "][" + unitId + "] unit tag not matched");
                    }

                    return false;
                } else if(CampaignRules.isFreqCapped(u.frequencyCap, requestTime, this.freqCapStore)) {
                    if(this.loggable) {
                        Logger.debug("    [" + group + "][" + unitId + "] unit is in freq cap");
                    }

                    return false;
                } else {
                    String key = this.repository.formatKey(group, u.id);
                    // Rejects only when the key is absent from the repository and isExpired
                    // reports true for the unit's guard time.
                    if(!this.repository.contains(key) && this.repository.isExpired(key, u.guardTime)) {
                        if(this.loggable) {
                            Logger.debug("    [" + group + "][" + unitId + "] unit in guard time ");
                        }

                        return false;
                    } else {
                        double fillRate = this.repository.computeScore(this.scale, u, this.profileStore.getScale());
                        // A fill rate equal to the density minimum passes; only a lower one is
                        // rejected.
                        if(fillRate < this.profileStore.getDensity()) {
                            if(this.loggable) {
                                Logger.debug("    [" + group + "][" + unitId + "] unit fillRate[" + fillRate + "] < min[" + this.profileStore.getDensity() + "]");
                            }

                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds group to the set kept for profileId, creating the set on first use. Id -1 is ignored,
     * and a repeated pair is stored once.
     */
    static void recordUsage(HashMap<Integer, HashSet<String>> usedProfilesToGroups, int profileId, String group) {
        if(profileId != -1) {
            HashSet<String> groups;
            if(usedProfilesToGroups.containsKey(profileId)) {
                groups = usedProfilesToGroups.get(profileId);
            } else {
                groups = new HashSet<>();
                usedProfilesToGroups.put(profileId, groups);
            }

            groups.add(group);
        }
    }

    /**
     * Copies profileStore.getUrls into a new set used for tag matching. Null or empty input gives
     * an empty set, and duplicates collapse.
     */
    final HashSet<String> getTagSet() {
        HashSet<String> ret = new HashSet<>();
        List<String> urls = this.profileStore.getUrls();
        if(urls != null && urls.size() > 0) {
            for(String url : urls) {
                ret.add(url);
            }
        }

        return ret;
    }

    /**
     * Maps a select type to the label used in log messages and as fetchForGroup's action; any
     * unknown type becomes none.
     */
    public static String describeSelectType(int type) {
        String desc;
        switch(type) {
            case 0:
                desc = "dynamic";
                break;
            case 1:
                desc = "reschedule dynamic";
                break;
            case 2:
                desc = "preload";
                break;
            case 3:
                desc = "predictive";
                break;
            case 4:
                desc = "consume resolved unit";
                break;
            case 5:
                desc = "decision timeout";
                break;
            default:
                desc = "none";
                break;
        }

        return desc;
    }
}
