/*
 * Carries the package and component name returned by NotificationBridge.getTopApp.
 */
package com.alterel.screensaver.bridge;

public final class TopAppInfo {
    public String packageName;
    public String componentName;
}
