/*
 * Contract a watchdog uses to test access and return.
 */
package com.drarivik.notificationlib.notificationhelper;

public interface GuideCallback {
    public boolean isNotificationEnabled();

    public void returnToApp(boolean timeout);
}
