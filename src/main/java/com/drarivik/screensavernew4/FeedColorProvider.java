/*
 * Hands the feed an int array of offsets, checking the activity's mainFragment on each call:
 * LazyFragment.zeroSize() while it is set, otherwise a fresh empty array.
 */
package com.drarivik.screensavernew4;

import com.drarivik.screensavernew.ui.fragment.LazyFragment;
import com.drarivik.screensavernew3.feed.ui.IntArrayProvider;

final class FeedColorProvider implements IntArrayProvider {
    private ScreenSaver4Activity activity;

    FeedColorProvider(ScreenSaver4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int[] getOffsets() {
        if (activity.mainFragment != null) {
            return LazyFragment.zeroSize();
        }
        return new int[0];
    }
}
