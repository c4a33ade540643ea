/*
 * Handles a click on a card's toggle button by flipping the item's autoScroll flag. Turning it off
 * calls onExpand and turning it on calls onCollapse. Nothing happens while the holder has no
 * toggle listener.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.View;

/**
 * 点击切换按钮的事件处理
 */
final class ToggleClickListener implements View.OnClickListener {
    private ToggleItemHolder holder;
    private HeaderState item;

    ToggleClickListener(ToggleItemHolder holder, HeaderState headerState) {
        this.holder = holder;
        this.item = headerState;
    }

    @Override
    public final void onClick(View view) {
        if (holder.toggleListener != null) {
            if (item.autoScroll) {
                item.autoScroll = false;
                holder.toggleListener.onExpand();
            } else {
                item.autoScroll = true;
                holder.toggleListener.onCollapse();
            }
        }
    }
}
