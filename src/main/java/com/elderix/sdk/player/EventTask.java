/*
 * Delivers a named event to the page script once the page is ready. Before that, the event is
 * queued in pendingEvents, which onPlaying dispatches again.
 */
package com.elderix.sdk.player;

import com.elderix.sdk.util.Logger;

final class EventTask implements Runnable {
    private WebViewPlayer owner;
    private String event;

    EventTask(WebViewPlayer player, String event) {
        this.owner = player;
        this.event = event;
    }

    @Override
    public final void run() {
        try {
            if (!this.owner.isInactive()) {
                if (this.owner.ready) {
                    // The event name is placed between single quotes inside the script string.
                    this.owner.evaluateScript("if(i2wAPI !== undefined) {i2wAPI.onVPAIDEvent('" + this.event + "');}");
                } else {
                    this.owner.pendingEvents.add(this.event);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
