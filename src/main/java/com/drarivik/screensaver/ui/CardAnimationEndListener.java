package com.drarivik.screensaver.ui;

import android.view.View;

import com.drarivik.screensavernew4.GuideHideCallback;

final class CardAnimationEndListener implements GuideHideCallback {
    private FeedCardListener outer;

    CardAnimationEndListener(FeedCardListener outer) {
        this.outer = outer;
    }

    /**
     * Shows the feed again once the guide hides; the layout is restored only when guideView
     * exists.
     */
    @Override
    public final void onGuideHidden() {
        if (outer.layout.feedContainer != null) outer.layout.feedContainer.setVisibility(View.VISIBLE);
        if (outer.layout.guideView != null) {
            outer.layout.guideView.setVisibility(View.GONE);
            MainLayout.restoreFeedLayout(outer.layout);
        }
    }
}
