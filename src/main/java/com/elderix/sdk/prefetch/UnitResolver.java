/*
 * Submits a run of consecutive unit candidates, those without an AdProfile, as one batch. Each
 * unit's repository score is folded into a cumulative fill rate. The run continues while that rate
 * is below the target and the next polled candidate is also a unit. Submissions are counted per
 * layer in a map shared with the caller, and the whole run consumes one step of slot depth.
 */
package com.elderix.sdk.prefetch;

import android.util.SparseIntArray;

import com.elderix.sdk.ad.LegacyAd;
import com.elderix.sdk.callback.DownloadCallback;
import com.elderix.sdk.callback.Repository;
import com.elderix.sdk.callback.SessionContext;
import com.elderix.sdk.model.AdSelection;
import com.elderix.sdk.model.SlotState;
import com.elderix.sdk.util.Logger;

import java.util.PriorityQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnitResolver extends ResolverBase {

    public UnitResolver(boolean verbose) {
        super(verbose);
    }

    /**
     * Resolves unit candidates while the cumulative fill rate stays below targetFillRate
     * and the next candidate is a unit.
     */
    final AdSelection resolveUnits(long referenceTime,
                                    final SlotState slot,
                                    final AdSelection holder,
                                    final SessionContext timeSource,
                                    final Repository unitLimitation,
                                    final double globalFillRate,
                                    final double targetFillRate,
                                    final PriorityQueue<AdSelection> candidates,
                                    final SparseIntArray onGoingResolverCountPerLayer,
                                    final DownloadCallback callback) {
        AdSelection resolvedHolder;
        final double offset = timeSource.getScale();

        // The layer is fixed from the first holder, so every unit in the run is counted under it
        // even if later candidates differ.
        final int layer = holder.getLayer();
        final String event = slot.tag;

        LegacyAd unit;
        AdSelection selection = holder;
        double cumulativeFillRate = 0;

        do {
            unit = selection.legacyAd;
            // SparseIntArray returns -1 for an absent layer, which is mapped to 0. The count is
            // re-read on each pass, so increments from earlier passes accumulate.
            int onGoingLayerResolver = onGoingResolverCountPerLayer.get(layer, Integer.valueOf(-1));
            if (onGoingLayerResolver == -1) {
                onGoingLayerResolver = 0;
            }

            // Each unit covers only what earlier units leave unfilled: rates 0.4 then 0.5 give
            // 0.4, then 0.4 + 0.6 × 0.5 = 0.7. Units that are not submitted below still add to
            // this total.
            final double unitFillRate = unitLimitation.computeScore(globalFillRate, unit, offset);
            // discount the unitFillRate over remain cumulativeFillRate
            cumulativeFillRate += (1 - cumulativeFillRate) * unitFillRate;

            // When isAllowed returns false for this group-and-unit key, the unit is submitted now
            // with a JSON tag. When it returns true, the unit is only reported as having an
            // ongoing resolver.
            if (!unitLimitation.isAllowed(unitLimitation.formatKey(event, unit.unitId))) {
                final JSONObject tag = new JSONObject();

                try {
                    if (slot.label != null) {
                        tag.put("placement", slot.label);
                    }

                    tag.put("placement_group", event);
                    tag.put("batch_id", referenceTime);
                } catch (JSONException e) {
                    Logger.error(e);
                }

                if (verbose) {
                    Logger.debug("    [" + event + "][" + unit.unitId + "] unit start to resolve, provider[" + unit.provider + "]");
                }

                // increase on going resolver count of the layer
                onGoingResolverCountPerLayer.put(layer, Integer.valueOf(onGoingLayerResolver + 1));

                // immediate resolve
                unitLimitation.submit(selection.legacyAd, new UnitResolveCallback(this, event, unit), tag, event);

                if (callback != null) {
                    callback.onFailure(selection);
                }
            } else if (callback != null) {
                callback.onFailureWithReason(selection, "has Ongoing Resolver");
            }

            // pop out and resolve next candidate
            resolvedHolder = selection = candidates.poll();

            if (verbose) {
                boolean shouldKeepResolve = cumulativeFillRate < targetFillRate && selection != null && selection.ad == null;
                Logger.debug("    [" + event + "][" + unit.unitId + "] unitFR[" + unitFillRate + "]");
                Logger.debug("    [" + event + "][" + unit.unitId + "] cumuFR[" + cumulativeFillRate + "]");
                Logger.debug("    [" + event + "][" + unit.unitId + "] targetFR[" + targetFillRate + "]");
                Logger.debug("    [" + event + "][" + unit.unitId + "] frOffset[" + offset + "] req[" + unit.requestCount + "], resp[" + unit.responseCount
                        + "]");
                Logger.debug("    [" + event + "][" + unit.unitId + "] unitGlobalFR[" + unit.globalFillRate + "], globalFR[" + globalFillRate + "]");
                Logger.debug("    [" + event + "] shouldKeepResolve[" + shouldKeepResolve + "]");
                Logger.debug("    =====================================");
            }

        } while (cumulativeFillRate < targetFillRate && selection != null && selection.ad == null);

        // Depth drops once per run, however many units were submitted.
        slot.decrementDepth();

        if (verbose) {
            Logger.debug("    ["
                    + event
                    + "] consumed depth, hasRemainDepth["
                    + slot.hasDepth()
                    + "], hasAdHolder["
                    + (resolvedHolder != null)
                    + "]");
        }

        // The result may be an ad candidate, a unit left over once the target was met, or null
        // when candidates ran out.
        return resolvedHolder;
    }
}
