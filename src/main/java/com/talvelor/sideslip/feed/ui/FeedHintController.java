/*
 * Base for hint controllers. It resolves a container view, falling back to the parent when no
 * child with the expected id exists, and tracks whether the feed is in the foreground. resume
 * marks it foreground and queries both subclass checks, but only logs the results.
 */
package com.talvelor.sideslip.feed.ui;

import android.util.Log;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;

public abstract class FeedHintController {
    protected final ViewGroup container;
    boolean foreground = false;

    public FeedHintController(ViewGroup parent) {
        new FeedEmptyTask(this);
        ViewGroup actionContainer = (ViewGroup) parent.findViewById(R.id.xu);
        if (actionContainer == null) {
            actionContainer = parent;
        }
        this.container = actionContainer;
    }

    public final void resume() {
        foreground = true;
        container.getContext();
        boolean newFeed = hasNewFeed();
        boolean exploreMore = isExploreMoreEnabled();
        boolean isForeground = foreground;
        Log.d("FeedPopupHintHelper", "showHintIfNeed isForeground:" + isForeground
                + ", hasNewFeed:" + false + ", new feed:" + newFeed + ", explore:" + exploreMore);
    }

    protected abstract boolean hasNewFeed();

    protected abstract boolean isExploreMoreEnabled();
}
