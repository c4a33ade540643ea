/*
 * Callback for a notification being added or updated, or removed by id.
 */
package com.drarivik.screensavernotify;

public interface NotificationListener {
    
    public void onNotificationChanged(NotificationData data);
    
    public void onNotificationRemoved(int cmSysNotifyId);
    
}
