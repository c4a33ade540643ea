/*
 * Load state shared by the banner loader and its listener: when the current load started, and
 * whether a result is still awaited.
 */
package com.alterel.screensave.newscreensaver;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadTimer {

    long mStartLoadTime;
    AtomicBoolean isLoading = new AtomicBoolean(false);
}
