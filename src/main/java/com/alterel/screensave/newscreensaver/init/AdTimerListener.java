/*
 * Callbacks a load listener uses to cancel a pending timeout or ask for a retry.
 */
package com.alterel.screensave.newscreensaver.init;

/**
 * 定时器回调
 */
public interface AdTimerListener {

    void cancelTimeout();

    void scheduleRetry();
}
