/*
 * Callback that receives an ANR trace's text and the time it was read.
 */
package com.alterel.base.crash.util.anr;

/**
 * Told of each ANR trace the system writes.
 */
public interface AnrListener {
    void onAnr(String trace, long time);
}
