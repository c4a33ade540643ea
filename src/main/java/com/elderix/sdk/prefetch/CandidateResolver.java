/*
 * Handles one candidate that carries an AdProfile and files it into per-layer queues, which
 * dispatch later drains for downloads. A candidate is dropped if its labels clash with labels
 * already claimed, if its creative is already READY, or if its hashKey is in the given set. Every
 * path returns the next polled candidate, so the caller's loop keeps drawing from one shared
 * queue. The slot's depth and the label set are shared state that this method changes.
 */
package com.elderix.sdk.prefetch;

import com.elderix.sdk.callback.DownloadCallback;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.CreativeState;
import com.elderix.sdk.model.AdSelection;
import com.elderix.sdk.model.SlotState;
import com.elderix.sdk.util.Logger;

import java.util.Collections;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.TreeMap;

public final class CandidateResolver extends ResolverBase {

    public CandidateResolver(boolean verbose) {
        super(verbose);
    }

    /**
     * @param slot                 the slot whose depth is consumed
     * @param holder               the candidate to resolve
     * @param candidates           other candidates
     * @param existedHashKeys      hash keys already ready or enqueued
     * @param positiveQueues       priority high -> low
     * @param existedExclusiveTags labels already taken
     * @param callback             notified about skipped candidates
     * @return the next candidate
     */
    final AdSelection resolveNextCandidate(SlotState slot,
                                                        AdSelection holder,
                                                        PriorityQueue<AdSelection> candidates,
                                                        final Set<String> existedHashKeys,
                                                        final TreeMap<Integer, PriorityQueue<AdSelection>> positiveQueues,
                                                        final HashSet<String> existedExclusiveTags,
                                                        final DownloadCallback callback) {
        AdSelection resolvedHolder = null;

        final AdProfile profile = holder.ad;
        final int layer = profile.getLayer();

        // Label exclusivity is checked only for profiles whose unitId is -1; all other profiles go
        // straight to the readiness check.
        if (profile.getUnitId() == -1) {
            final Set<String> labels;

            if (holder.ad != null && holder.ad.impressionSetting != null) {
                labels = holder.ad.impressionSetting.getLabelNames();
            } else if (holder.legacyAd != null && holder.legacyAd.impressionSetting != null) {
                labels = holder.legacyAd.impressionSetting.getLabelNames();
            } else {
                labels = new HashSet<String>();
            }

            // ==========================================================
            // label dedup checking process
            boolean tagViolated = false;
            // The first candidate to claim a label wins. Its labels join the shared set, so any
            // later candidate in comparator order that shares even one label is rejected. A null
            // or empty label set never conflicts and claims nothing.
            if (existedExclusiveTags != null && labels != null && labels.size() > 0) {
                if (!Collections.disjoint(existedExclusiveTags, labels)) {
                    tagViolated = true;
                } else {
                    existedExclusiveTags.addAll(labels);
                }
            }
            // ==========================================================

            if (tagViolated) {
                if (callback != null) {
                    callback.onFailureWithReason(holder, "the same label");
                }

                // A label clash returns the next candidate without decrementing depth, so a
                // rejected candidate does not use up the slot's capacity.
                return candidates.poll();
            }
        }

        // Ready creatives and already-known hash keys are reported to the callback and not queued,
        // but they still count against depth below.
        if (profile.getCreativeState() == CreativeState.READY || existedHashKeys.contains(profile.hashKey)) {
            if (callback != null) {
                callback.onFailureWithReason(holder, "is ready[" + (profile.getCreativeState() == CreativeState.READY) + "] or enqueued ["
                        + existedHashKeys.contains(profile.hashKey) + "]");
            }
        } else {
            final PriorityQueue<AdSelection> queue;

            // Layer queues are created lazily with the same comparator as the candidates, so each
            // layer is later drained in candidate order.
            if (positiveQueues.containsKey(layer)) {
                queue = positiveQueues.get(layer);
            } else {
                queue = new PriorityQueue<AdSelection>(5, new CandidateComparator());
                positiveQueues.put(layer, queue);
            }

            queue.add(holder);
        }

        // Depth is consumed once for each candidate that passed the label check, whether it was
        // queued or skipped as ready or enqueued.
        slot.decrementDepth();
        resolvedHolder = candidates.poll();

        if (verbose) {
            Logger.debug("    ["
                    + slot.tag
                    + "] consumed depth, hasRemainDepth["
                    + slot.hasDepth()
                    + "], hasAdHolder["
                    + (resolvedHolder != null)
                    + "]");
        }

        return resolvedHolder;
    }
}
