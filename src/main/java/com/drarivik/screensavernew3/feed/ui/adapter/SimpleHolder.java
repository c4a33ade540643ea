/*
 * Wraps an item view for RecyclerView, with no cached children or extra behavior.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * List adapter中不需要特殊操作的View Holder
 */
public final class SimpleHolder extends RecyclerView.ViewHolder {

    public SimpleHolder(View itemView) {
        super(itemView);
    }
}
