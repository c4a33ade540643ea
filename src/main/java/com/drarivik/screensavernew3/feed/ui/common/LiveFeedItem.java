/*
 * Feed list entry of type LIVE that records whether the card was clicked, plus a show-time field.
 */
package com.drarivik.screensavernew3.feed.ui.common;

/**
 * 文件描述：live item显示对象
 */
public final class LiveFeedItem extends BaseFeedItem<Void> {
    public boolean mIsClicked = false; //记录:是否点击
    public long mShowTime = 0;         //记录:显示时间

    @Override
    public final ItemType getItemType() {
        return ItemType.LIVE;
    }
}
