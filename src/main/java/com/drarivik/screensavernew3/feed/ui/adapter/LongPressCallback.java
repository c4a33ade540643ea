/*
 * Once the adapter confirms a long-press removal, this asks it to rebind the row at the position
 * returned for the pressed item.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

/**
 * 长按操作确认后的回调通知
 */
final class LongPressCallback implements ActionCallback {
    private LongPressListener listener;

    LongPressCallback(LongPressListener l) {
        this.listener = l;
    }

    @Override
    public final void onRemoveConfirmed() {
        listener.holder.adapter.notifyItemChanged(FeedAdapter3.access$900(listener.holder.adapter, listener.item));
    }
}
