/*
 * Holds cards in a weakly keyed set, so a card that is collected drops out without an untrack
 * call. track measures the card's visible share once, when it is added, and hands the result to
 * the card. All changes to the set go through synchronized methods. As a TaskCallback it lists no
 * event types and ignores dispatched bundles.
 */
package com.elderix.sdk.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.elderix.sdk.ui.view.ViewabilityInfo;
import com.elderix.sdk.ui.view.card.BaseAdView;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the cards on screen and tells each tracked card what share of it is visible, while the
 * serving config asks for visibility tracking.
 */
public final class VisibilityTracker implements TaskCallback {
    public boolean trackVisibility = true;
    private final Context context;
    /**
     * Weak keys let the set forget cards that nothing else references.
     */
    private final Set<BaseAdView> tracked = Collections.newSetFromMap(new WeakHashMap<BaseAdView, Boolean>());

    public VisibilityTracker(Context context) {
        this.context = context;
    }

    public synchronized void track(BaseAdView card) {
        // When tracking is off, nothing is added and the card gets no viewability info.
        if (this.trackVisibility && card != null) {
            this.tracked.add(card);
            ViewabilityInfo info = new ViewabilityInfo();
            info.percentage = visiblePercentage(card.getView());
            card.setViewability(info);
        }
    }

    public synchronized void untrack(BaseAdView card) {
        this.tracked.remove(card);
    }

    /**
     * A card that goes away is no longer tracked.
     */
    public synchronized void removeAdView(BaseAdView card) {
        this.tracked.remove(card);
    }

    private static int visiblePercentage(View view) {
        // A zero-sized, hidden or not-shown view counts as 0% instead of dividing by zero.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0 || !view.isShown()) {
            return 0;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return 0;
        }
        // Long arithmetic keeps the product from overflowing. For example, a 200x100 view with
        // 200x50 visible gives 100*10000/20000 = 50.
        return (int) (100L * visible.width() * visible.height() / ((long) view.getWidth() * view.getHeight()));
    }

    @Override
    public void dispatch(Bundle bundle) {
    }

    @Override
    public List<EventType> getItems() {
        return Collections.emptyList();
    }
}
