/*
 * Callback through which a loader reports an ad's success or failure.
 */
package com.drarivik.screensavernew.business;

/**
 * 定义广告获取的回调函数
 */
public interface AdCallback<T> {
    void onSuccess(final T ad);

    void onError(final T ad);
}
