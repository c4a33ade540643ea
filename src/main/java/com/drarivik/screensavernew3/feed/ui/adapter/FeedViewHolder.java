/*
 * Plain RecyclerView holder with no added state; FeedAdapter2 casts every attached holder to it.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * FeedAdapter2的ViewHolder基类
 */
public class FeedViewHolder extends RecyclerView.ViewHolder {
    public FeedViewHolder(View view) {
        super(view);
    }
}
