/*
 * Undoes the guide shown on a type 10 card click. It shows the bottom view, hides the guide layout
 * and calls FeedAdapter3.access$3400 on the adapter, then re-enables ViewPager swiping, skipping
 * each step whose view is null.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import android.view.View;

import com.drarivik.screensavernew3.feed.ui.adapter.FeedAdapter3;
import com.drarivik.screensavernew4.GuideHideCallback;

final class RestoreCallback implements GuideHideCallback {

    private FeedCardListener listener;

    RestoreCallback(FeedCardListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onGuideHidden() {
        if (listener.fragment.bottomView != null) {
            listener.fragment.bottomView.setVisibility(View.VISIBLE);
        }

        if (listener.fragment.guideLayout != null) {
            listener.fragment.guideLayout.setVisibility(View.GONE);
            FeedAdapter3.access$3400(listener.fragment.feedAdapter);
        }

        if (listener.fragment.viewPager != null) {
            listener.fragment.viewPager.setViewPagerSwipeEnabled(true);
        }
    }
}
