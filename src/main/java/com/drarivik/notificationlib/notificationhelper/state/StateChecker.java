/*
 * Pluggable fallback test of notification access, used when the settings lookup finds nothing.
 */
package com.drarivik.notificationlib.notificationhelper.state;

public interface StateChecker {
    boolean isEnabled();
}
