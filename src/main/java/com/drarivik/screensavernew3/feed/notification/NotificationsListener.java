package com.drarivik.screensavernew3.feed.notification;

import com.drarivik.screensavernotify.NotificationData;

import java.util.List;

/**
 * 消息列表变化的回调
 */
public interface NotificationsListener {

    /**
     * 消息列表有更新
     */
    void onNotificationsUpdated(List<NotificationData> notificationList);
}
