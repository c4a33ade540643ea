package com.drarivik.screensavernew3.feed.widget;

/**
 * Both callbacks are empty.
 */
final
class NoOpAnimatorListener extends com.nineoldandroids.a.c {
    @Override
    public final void ib() {
    }

    @Override
    public final void a(final com.nineoldandroids.a.a animation) {
    }
}
