/*
 * Carries one public, mutable int that the bus receiver reads as the posted state.
 */
package com.drarivik.screensavernew3.event;

/**
 * Feed state change on the lock-screen bus; state 1 asks the main fragment to refresh the feed.
 */
public final class FeedStateEvent {
    public int stateFlag;

    public FeedStateEvent(int stateFlag) {
        this.stateFlag = stateFlag;
    }
}
