package com.drarivik.screensavernew3.feed.ui.adapter;

/**
 * 进度回调接口
 */
public interface ProgressListener {
    /**
     * 进度回调。
     */
    void onProgress(float progress);

    /**
     * 设置偏移量
     */
    void setOffset(float offset);
}
