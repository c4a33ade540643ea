/*
 * Runnable that, when run, asks the host's card helper to resynchronize the header views.
 */
package com.drarivik.screensavernew3;

final class DelayedCallback implements Runnable {
    private FeedHeaderHelper host;
    
    DelayedCallback(FeedHeaderHelper host) {
        this.host = host;
    }
    
    @Override
    public final void run() {
        host.cardHelper.syncHeaderViews();
    }
}
