/*
 * Declares an empty interface with no methods.
 */
package com.drarivik.launcher;

public interface LauncherCallback {
}
