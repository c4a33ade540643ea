/*
 * Single-method callback with no arguments and no state of its own.
 */
package com.aldevio.avid.library.torrobex.c;

/**
 * Listener of a deferred session: PT records that the ad is ready.
 */
public interface a {
    void PT();
}
