/*
 * A stateless tie-breaker that returns true when the candidate should replace the current choice.
 */
package com.elderix.sdk.core.selection;

import com.elderix.sdk.callback.SizeComparator;
import com.elderix.sdk.model.AdProfile;

/**
 * Breaks ties between two ready campaigns of one layer: the higher priority wins; at equal
 * priority the candidate wins when the selected one was shown within the time delta (ms) and the
 * candidate was shown less recently.
 */
public final class ScoreComparator implements SizeComparator {

    @Override
    public final boolean matches(AdProfile selected, AdProfile candidate, long timeDelta, long timestamp) {
        if (candidate.getPriority() != selected.getPriority()) {
            return candidate.getPriority() > selected.getPriority();
        }
        // For example, with delta 60,000 and now 100,000, a selected ad shown at 70,000 is recent;
        // a candidate shown at 20,000 is older, so the candidate wins.
        return timestamp - selected.getLastShownTime() < timeDelta
                && candidate.getLastShownTime() < selected.getLastShownTime();
    }
}
