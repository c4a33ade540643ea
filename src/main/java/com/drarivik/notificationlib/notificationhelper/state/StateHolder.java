/*
 * Global slot for the fallback checker; it must be set before NotificationAccessUtils falls back
 * to it.
 */
package com.drarivik.notificationlib.notificationhelper.state;

public final class StateHolder {
    public static StateChecker checker;
}
