/*
 * Stores one VAST tracking entry (event name, offset text, url) plus a fired flag.
 * VastTracker.trackProgress sends a tracker's url only while isFired is false and calls markFired
 * afterwards, so each instance is requested at most once there.
 */
package com.cmcm.orion.picks.impl;

import java.io.Serializable;

public final class LinearTracking implements Serializable {
    private static final long serialVersionUID = -5809782578272718887L;
    private String event;
    private String offset;
    private String trackingUrl;
    /**
     * Starts false; markFired only ever sets it to true and no method here clears it.
     */
    private boolean fired;

    public LinearTracking() {
    }

    public final String getOffset() {
        return this.offset;
    }

    public final String getTrackingUrl() {
        return this.trackingUrl;
    }

    public final void setEvent(String event) {
        this.event = event;
    }

    public final void setOffset(String offset) {
        this.offset = offset;
    }

    public final void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public final boolean isFired() {
        return this.fired;
    }

    public final void markFired() {
        this.fired = true;
    }

    public final String toString() {
        return "LinearTracking{event='" + this.event + '\'' + ", offset='" + this.offset + '\'' + ", trackingUrl='" + this.trackingUrl + '\'' + '}';
    }
}
