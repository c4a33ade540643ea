package com.talvelor.sideslip.feed.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * generic ViewHolder wrapping for any existing view
 */
public final class SimpleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Wraps any existing view as a holder; it serves as the header holder type.
     */
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
