package com.drarivik.screensaver.ui;

import android.view.View;

import com.drarivik.screensavernew3.feed.ui.adapter.FeedAdapter3;
import com.drarivik.screensavernew4.GuideHideCallback;

final class CardAnimationEndListener implements GuideHideCallback {
    private FeedCardListener outer;

    CardAnimationEndListener(FeedCardListener outer) {
        this.outer = outer;
    }

    /**
     * Shows the feed again once the guide hides; the welcome card is removed only when guideLayout
     * exists.
     */
    @Override
    public final void onGuideHidden() {
        if (outer.layout.contentView != null) outer.layout.contentView.setVisibility(View.VISIBLE);
        if (outer.layout.guideLayout != null) {
            outer.layout.guideLayout.setVisibility(View.GONE);
            FeedAdapter3.access$3400(outer.layout.feedAdapter);
        }
    }
}
