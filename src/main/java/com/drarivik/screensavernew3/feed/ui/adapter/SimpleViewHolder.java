/*
 * Minimal holder that also exposes the item view as rootView for callers.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public View    rootView;
    public SimpleViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }
}
