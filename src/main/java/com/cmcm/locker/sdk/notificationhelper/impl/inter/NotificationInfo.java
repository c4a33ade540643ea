package com.cmcm.locker.sdk.notificationhelper.impl.inter;

import android.app.Notification;

/**
 * Input to parseNotification; a parsed message keeps it in mNotification.
 */
public interface NotificationInfo {
	/**
	 * Returns the package name the notification originated from.
	 */
	public String getPackageName();

	public String getTag();

	public int getId();

	/**
	 * Returns the notification that is being parsed.
	 */
	public Notification getNotification();
}
