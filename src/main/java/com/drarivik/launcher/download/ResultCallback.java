/*
 * Result receiver whose onError still carries a value, such as stale data or null.
 */
package com.drarivik.launcher.download;

/**
 * 回调
 */
public interface ResultCallback<T> {
    public void onSuccess(T result);

    public void onError(T result);
}
