/*
 * Stand-in for Play services' API options (not served); zy only names the type.
 */
package com.google.android.gms.common.api;

public interface b {
}
