/*
 * A Runnable whose run method does nothing, for use wherever a no-op task is needed.
 */
package com.drarivik.screensavernew3.feed.util;

final class EmptyRunnable implements Runnable {

    EmptyRunnable() {

    }

    @Override
    public final void run() {}

}
