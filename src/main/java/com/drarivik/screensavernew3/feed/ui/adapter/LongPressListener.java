/*
 * Handles long presses on a toggle card. The adapter is asked to confirm only when the item has
 * both autoScroll and resetPending set. The press is always consumed by returning true.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.View;

/**
 * 长按卡片的事件处理
 */
final class LongPressListener implements View.OnLongClickListener {
    final ToggleItemHolder holder;
    final HeaderState item;

    LongPressListener(ToggleItemHolder holder, HeaderState headerState) {
        this.holder = holder;
        this.item = headerState;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (item != null && item.autoScroll && item.resetPending) {
            FeedAdapter3.access$1400(holder.adapter, item, new LongPressCallback(this));
        }
        return true;
    }
}
