/*
 * Adds two small helpers to RecyclerView.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The cover's card list.
 */
public class SSRecyclerView extends RecyclerView {

    public SSRecyclerView(Context context) {
        super(context);
    }

    /**
     * True only while a finger drags the list. A fling that is still settling does not count as
     * dragging.
     */
    public final boolean isDragging() {
        return getScrollState() == SCROLL_STATE_DRAGGING;
    }

    public final void scrollToItem(int position) {
        scrollToPosition(position);
    }
}
