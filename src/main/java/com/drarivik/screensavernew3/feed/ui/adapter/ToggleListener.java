package com.drarivik.screensavernew3.feed.ui.adapter;

/**
 * 切换卡片时的回调
 */
interface ToggleListener {

    /**
     * 展开卡片
     */
    void onExpand();

    /**
     * 缩小卡片
     */
    void onCollapse();
}
