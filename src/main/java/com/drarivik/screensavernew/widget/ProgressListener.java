/*
 * Contract through which the welcome view reports each new progress value.
 */
package com.drarivik.screensavernew.widget;

/**
 * 进度变化的监听器
 */
public interface ProgressListener {
    public void onValueChanged(int progress);
}
