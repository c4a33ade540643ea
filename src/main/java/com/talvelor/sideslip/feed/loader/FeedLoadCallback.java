package com.talvelor.sideslip.feed.loader;

/**
 * Feed加载状态相关的回调
 */
public interface FeedLoadCallback<Feeds> {

    /**
     * 载入开始
     * @param op 操作类型
     */
    void onStart(OFeedLoader.Operation op);


    /**
     * 操作被取消
     */
    void onCancel();
}
