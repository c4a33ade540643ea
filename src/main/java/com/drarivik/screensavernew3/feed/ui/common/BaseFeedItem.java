package com.drarivik.screensavernew3.feed.ui.common;

public abstract class BaseFeedItem<T> {

    /**
     * Each subclass returns one constant type: AD, FRESH_ITEM or LIVE.
     */
    public abstract ItemType getItemType();

    /**
     * feed item的数据列表类型
     */
    public enum ItemType {
        AD, // 广告对象
        FRESH_ITEM, // feed item
        LIVE // Live卡片
    }
}
