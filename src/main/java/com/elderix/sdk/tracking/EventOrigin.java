/*
 * Two origins, written by name into each event's "origin" field.
 */
package com.elderix.sdk.tracking;

/**
 * Where a recorded event comes from: the app's life cycle or an ad request.
 */
public enum EventOrigin {
    APP,
    ADREQ,
}
