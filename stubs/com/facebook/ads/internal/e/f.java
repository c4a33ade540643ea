/*
 * Stand-in for Audience Network's database operation base (not served): nw() does the work and
 * a_3 keeps the error it met.
 */
package com.facebook.ads.internal.e;

public abstract class f<T> {
    /** Errors an operation records. */
    public enum a {
        DATABASE_INSERT
    }

    a a_3;

    public abstract T nw();
}
