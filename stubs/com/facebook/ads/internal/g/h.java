/*
 * Stand-in for Audience Network's event priority (not served); c is the value the events table
 * stores.
 */
package com.facebook.ads.internal.g;

public enum h {
    IMMEDIATE(0);

    public final int c;

    h(int value) {
        this.c = value;
    }
}
