/*
 * Stand-in for the listener of Play services' image manager (not served), under the name that
 * WeakImageTarget gives it. WeakImageTarget only compares listeners, so it has no members.
 */
package com.google.android.gms.common.images;

public interface OnSlideListener {
}
