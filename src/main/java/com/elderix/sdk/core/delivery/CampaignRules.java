/*
 * Static predicates that the selection and fetch code combine to decide whether a campaign may
 * run. Each reads the campaign's delivery setting, impression caps or JSON, and the caps count
 * past impressions in an AdSessionStore; none of them change state. Time checks take milliseconds,
 * while impressions are stored and compared in seconds, so the cap checks convert the current time
 * before counting. A missing delivery setting fails the geo and hour checks, while missing caps or
 * a missing store mean no cap.
 */
package com.elderix.sdk.core.delivery;

import com.elderix.sdk.config.CounterValue;
import com.elderix.sdk.core.filter.SuggestionFilter;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.AudienceTargeting;
import com.elderix.sdk.model.DeliverySchedule;
import com.elderix.sdk.model.FrequencyCapConfig;
import com.elderix.sdk.model.TagGroup;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * The delivery rules a campaign must pass to be fetched or served: its delivery window and hourly
 * time slots, its geo limits, its audience tags and its frequency caps. Times are in
 * milliseconds, as the delivery settings hold them; impressions are counted in seconds.
 */
public final class CampaignRules {

    private static long toSeconds(long timeMillis) {
        // Integer division truncates, so 1,999 ms becomes 1 s.
        return timeMillis / 1000L;
    }

    /**
     * Inside the delivery window [start_date, end_date] at the given time.
     */
    public static boolean isWithinTime(AdProfile profile, long timeMillis) {
        // Both ends are inclusive, and an invalid profile fails whatever the time.
        return profile.valid && profile.getDeliveryMin() <= timeMillis && timeMillis <= profile.getDeliveryMax();
    }

    /**
     * Within the campaign's geo limits: a whitelist must hold the geo id and a blacklist must not.
     */
    public static boolean isWithinLimits(AdProfile profile, int geoId, int errorCount) {
        DeliverySchedule schedule = profile.deliverySetting;
        if (schedule == null) {
            return false;
        }
        // An empty whitelist allows every geo id; only a non-empty one restricts.
        if (schedule.whitelist != null && !schedule.whitelist.isEmpty() && !schedule.whitelist.contains(geoId)) {
            return false;
        }
        return schedule.blacklist == null || !schedule.blacklist.contains(geoId);
    }

    /**
     * Servable at the time: in its window and hour slot.
     */
    public static boolean isActive(AdProfile profile, long timeMillis) {
        return isWithinTime(profile, timeMillis) && isInTimeSlot(profile, timeMillis);
    }

    /**
     * The hour of the given time is on in the campaign's 24-character time slots; no slots means
     * every hour.
     */
    public static boolean isInTimeSlot(AdProfile profile, long timeMillis) {
        DeliverySchedule schedule = profile.deliverySetting;
        // Missing or too-short slots mean every hour, but only when a delivery setting exists;
        // with none the check fails.
        if (schedule == null || schedule.timeSlots == null || schedule.timeSlots.length() < 24) {
            return schedule != null;
        }
        // With userTimezone the device zone is used. Otherwise the hour is read in GMT after
        // shifting by the configured offset in hours; for example, offset 8 turns 20:00 GMT into
        // hour 4.
        Calendar calendar = Calendar.getInstance(schedule.userTimezone ? TimeZone.getDefault()
                : TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(timeMillis + (schedule.userTimezone ? 0L
                : (long) (schedule.timezoneOffset * 3600000L)));
        // Index 0 is the hour from midnight, and any character other than '1' means the hour is
        // off.
        return schedule.timeSlots.charAt(calendar.get(Calendar.HOUR_OF_DAY)) == '1';
    }

    /**
     * Not deliverable at the time: past its deadline, within the group interval of its last show,
     * or frequency capped.
     */
    public static boolean isUndeliverable(AdProfile profile, long timeMillis, long groupInterval, int limit,
                                          List<String> hosts, AdSessionStore store, int retryCount) {
        DeliverySchedule schedule = profile.deliverySetting;
        // A deadline of 0 or less means no deadline.
        if (schedule != null && schedule.deadline > 0 && timeMillis > schedule.deadline) {
            return true;
        }
        // A never-shown campaign (last shown time 0) passes this check. For example, with an
        // interval of 60,000, a campaign shown 30,000 ms ago is blocked.
        if (groupInterval > 0 && profile.getLastShownTime() > 0
                && timeMillis - profile.getLastShownTime() < groupInterval) {
            return true;
        }
        return isFreqCapped(profile.impressionSetting, timeMillis, store, profile.hashKey);
    }

    /**
     * One of the caps is reached: a label's count within its period, or the total impressions.
     */
    public static boolean isFreqCapped(FrequencyCapConfig caps, long timeMillis, AdSessionStore store) {
        // With no key the total-impression cap is skipped, and only the label caps apply.
        return isFreqCapped(caps, timeMillis, store, null);
    }

    private static boolean isFreqCapped(FrequencyCapConfig caps, long timeMillis, AdSessionStore store, String key) {
        long timeSeconds = toSeconds(timeMillis);
        if (caps == null || store == null) {
            return false;
        }
        // Counts every impression under the campaign key since time 0. A negative maxImpressions
        // means no total cap, while 0 caps the campaign at once.
        if (key != null && caps.maxImpressions >= 0 && store.countSince(key, 0L) >= caps.maxImpressions) {
            return true;
        }
        for (String label : caps.getLabelNames()) {
            Map<Integer, SuggestionFilter> filters = caps.getFreqCaps(label);
            if (filters != null) {
                for (SuggestionFilter filter : filters.values()) {
                    // Each cap counts the label's impressions within its period back from now. For
                    // example, at 10,000 s with period 3,600 and limit 3, three shows at or after
                    // 6,400 s reach the cap.
                    if (store.countSince(label, timeSeconds - filter.period) >= filter.limit) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The place (screen position) is one the campaign is delivered to: any when it names none.
     */
    public static boolean matchesPlace(AdProfile profile, int place) {
        // Entries that are not numbers read as Integer.MIN_VALUE, so they match no place other
        // than that value.
        JSONArray places = profile.json == null ? null : profile.json.optJSONArray("places");
        if (places == null || places.length() == 0) {
            return true;
        }
        for (int i = 0; i < places.length(); i++) {
            if (places.optInt(i, Integer.MIN_VALUE) == place) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each tag group of the targeting has a tag among the given ones; no targeting matches all.
     */
    public static boolean matchesAudience(AudienceTargeting targeting, Collection<String> tags) {
        return matchesTags(targeting, tags);
    }

    public static boolean matchesTags(AudienceTargeting targeting, Collection<String> tags) {
        if (targeting == null || targeting.tagGroups == null) {
            return true;
        }
        for (TagGroup group : targeting.tagGroups) {
            // Groups are ANDed and tags within a group are ORed. Null or empty groups are skipped,
            // and null tags fail any non-empty group.
            if (group != null && !group.isEmpty() && (tags == null || Collections.disjoint(group, tags))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Filtered out of the selection: its signature is blocked, it is frequency capped, or its
     * group already showed the group counter's number of ads.
     */
    public static boolean isFiltered(AdProfile profile, long timeMillis, CounterValue groupConfig, int place,
                                     List<String> blockedTags, AdSessionStore store, int placeId) {
        // A profile without a signature is never blocked by this check.
        if (blockedTags != null && profile.getSignature() != null && blockedTags.contains(profile.getSignature())) {
            return true;
        }
        if (isFreqCapped(profile.impressionSetting, timeMillis, store, profile.hashKey)) {
            return true;
        }
        // The group cap counts every impression stored under the counter's name since time 0, so
        // it is a lifetime count for this store.
        return groupConfig != null && store != null && groupConfig.getName() != null
                && store.countSince(groupConfig.getName(), 0L) >= groupConfig.getValue();
    }
}
