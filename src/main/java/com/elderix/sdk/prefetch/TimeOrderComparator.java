package com.elderix.sdk.prefetch;

import com.elderix.sdk.model.SlotState;

import java.util.Comparator;

/**
 * compares two SlotState objects by expiresAt, then by priority
 */
public final class TimeOrderComparator implements Comparator {
    /**
     * Earlier expiresAt sorts first. On equal expiresAt the higher priority sorts first, e.g.
     * priorities 5 and 3 give -2.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        SlotState s1 = (SlotState) o1;
        SlotState s2 = (SlotState) o2;
        if (s1.expiresAt > s2.expiresAt) {
            return 1;
        } else if (s1.expiresAt < s2.expiresAt) {
            return -1;
        } else {
            // make it higher priority position when former variable higher than later one
            return s2.priority - s1.priority;
        }
    }
}
