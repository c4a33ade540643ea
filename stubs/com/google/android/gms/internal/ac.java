/*
 * Stand-in for the step interface of Play services' ads cipher (not served), which the transforms
 * ae, ah, ai, aj, ak, al and ao implement.
 */
package com.google.android.gms.internal;

interface ac {
    void d(byte[] input, byte[] output);
}
