package com.talvelor.sideslip.feed.loader;

/**
 * Feed加载相关的类型定义
 */
public final class OFeedLoader {
    /**
     * 加载方式<br>
     * 描述消息从何处加载的数据; <br>
     * {@link #DEFAULT} -- 默认方式加载<br>
     * {@link #LOAD_CACHED} --- 只尝试从本地加载<br>
     * {@link #LOAD_REMOTE} --- 只尝试从远程加载
     */
    public enum LoadType {
        DEFAULT,
        LOAD_CACHED,
        LOAD_REMOTE
    }

    /**
     * 操作
     * <br>
     * {@link #FIRST_LOADING} -- 第一次载入<br>
     * {@link #ENTER_LOADING} -- 进入时载入<br>
     * {@link #PULL_DOWN_REFRESH} -- 下拉刷新<br>
     * {@link #CLICK_REFRESH_BUTTON} -- 点击刷新按钮<br>
     * {@link #LOAD_MORE} -- 载入更多
     */
    public enum Operation {
        /**
         * FeedController.onStart skips ad preloading for FIRST_LOADING and LOAD_MORE, and
         * dispatchOperation handles LOAD_MORE apart from every other operation.
         */
        FIRST_LOADING,
        ENTER_LOADING,
        PULL_DOWN_REFRESH,
        CLICK_REFRESH_BUTTON,
        LOAD_MORE,
    }

}
