/*
 * Stand-in for the holder that Play services' pending result keeps in an atomic reference (not
 * served); nothing is called on it.
 */
package com.google.android.gms.internal;

public final class aaw {
}
