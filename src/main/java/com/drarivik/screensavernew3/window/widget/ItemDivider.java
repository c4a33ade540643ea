/*
 * Decoration that adds space beneath list items.
 */
package com.drarivik.screensavernew3.window.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given size on one side of every list item.
 */
public final class ItemDivider extends RecyclerView.ItemDecoration {

    public enum ORIENTION {
        BOTTOM
    }

    private final int space;
    private final ORIENTION orientation;

    public ItemDivider(int space, ORIENTION orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    /**
     * RecyclerView zeroes outRect before each call, so only the bottom inset is set. With space
     * 16, every item, the last one included, gets 16 px below it.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == ORIENTION.BOTTOM) {
            outRect.bottom = space;
        }
    }
}
