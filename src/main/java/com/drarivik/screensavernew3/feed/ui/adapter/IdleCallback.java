package com.drarivik.screensavernew3.feed.ui.adapter;

/**
 * Scroll target and progress source used when header scrolling goes idle.
 */
public interface IdleCallback {
    /**
     * 空闲，也就是没有手触碰了，根据传入的参数，从当前位置滚动到指定的位置。
     */
    void onIdle(int pos);
    /**
     * 需要获取当前的位置。
     */
    float getProgress();
}
