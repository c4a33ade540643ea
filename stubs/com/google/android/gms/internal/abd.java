/*
 * Stand-in for the image store that Play services' ImageManager holds (not served). ImageManager
 * only keeps a reference to it, so it has no members.
 */
package com.google.android.gms.internal;

public final class abd {
}
