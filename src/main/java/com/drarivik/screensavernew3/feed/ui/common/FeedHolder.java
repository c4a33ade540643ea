/*
 * Feed content row holder that adds only a static helper to inflate its layout (R.layout.ds)
 * unattached, leaving view lookups to ThemedFeedHolder.
 */
package com.drarivik.screensavernew3.feed.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;

public final class FeedHolder extends ThemedFeedHolder {
    public FeedHolder(View view) {
        super(view);
    }

    public static View inflate3(ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ds, viewGroup, false);
    }
}
