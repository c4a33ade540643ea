/*
 * Orders AdSelection candidates so the PriorityQueue head comes first: higher layer, then higher
 * score, then selections with an AdProfile before those without. Two selections without a profile
 * are ordered by fewer LegacyAd requests, then smaller unitId. Two profiles are ordered by higher
 * priority, then smaller deliveryMin, then higher adId.
 */
package com.elderix.sdk.prefetch;

import com.elderix.sdk.ad.LegacyAd;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.AdSelection;

import java.util.Comparator;

final class CandidateComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        AdSelection selection1 = (AdSelection) o1;
        AdSelection selection2 = (AdSelection) o2;

        if (selection2.getLayer() != selection1.getLayer()) {
            // Returns s2 minus s1, so the larger layer sorts first. Comparing layer 1 with layer 3
            // gives 2, which puts the layer-3 selection ahead.
            return selection2.getLayer() - selection1.getLayer();
        } else if (Math.abs(selection1.score - selection2.score) > 0.0001) {
            // Scores within 0.0001 of each other count as equal and fall through to the next key;
            // otherwise the higher score sorts first.
            return selection2.score > selection1.score ? 1 : -1;
        } else {
            final AdProfile a1 = selection1.ad;
            final AdProfile a2 = selection2.ad;

            if (a1 == null && a2 != null) {
                // selections with an ad are put on earlier position
                return 1;
            } else if (a1 != null && a2 == null) {
                return -1;
            } else if (a1 == null) {
                final LegacyAd u1 = selection1.legacyAd;
                final LegacyAd u2 = selection2.legacyAd;
                if (u1.requestCount != u2.requestCount) {
                    // pick pool has pick less times, it has higher priority
                    // so it will be put on earlier position
                    return u1.requestCount <= u2.requestCount ? -1 : 1;
                } else {
                    return u1.unitId - u2.unitId;
                }
            } else if (selection2.getPriority() != selection1.getPriority()) {
                return selection2.getPriority() - selection1.getPriority();
            } else if (selection2.getDeliveryMin() != selection1.getDeliveryMin()) {
                return (selection2.getDeliveryMin() - selection1.getDeliveryMin()) > 0
                        ? -1
                        : 1;
            } else {
                return selection2.getAdId() - selection1.getAdId();
            }
        }
    }
}
