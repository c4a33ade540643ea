/*
 * Singleton that holds the active NotificationListenerService and turns its status-bar
 * notifications into NotificationData. getActiveNotificationList returns entries only after
 * setListenerService has stored a service. toNotificationInfo picks a title and body from the
 * notification's extras. When either is missing, it falls back to texts that
 * RemoteViewsTextExtractor reads from the content view.
 */
package com.drarivik.screensavernew3.feed.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavernotify.NotificationListener;

import java.util.ArrayList;
import java.util.List;

public class NotificationListenerHolder {
	
	private static NotificationListenerHolder _instance = null;
	
	private NotificationListenerHolder(){}
	
	public static NotificationListenerHolder getInstance(){
		if(_instance == null){
			synchronized (NotificationListenerHolder.class) {
				if(_instance == null){
					_instance = new NotificationListenerHolder();
				}
			}
		}
		return _instance;
	}


	/**
	 * Stays null until setListenerService is called, and while it is null the active list is
	 * empty.
	 */
	public NotificationListenerService listenerService = null;
	public final void setListenerService(NotificationListenerService service){
		if(service != listenerService){
			listenerService = service;
		}
	}


	public NotificationListener notificationListener = null;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public final List<NotificationData> getActiveNotificationList() {
		List<NotificationData> list = new ArrayList<NotificationData>();
		if(listenerService != null){
			StatusBarNotification[] notifications = null;
			try {
				// A SecurityException leaves notifications null, so the method returns an empty
				// list instead of failing.
				notifications = listenerService.getActiveNotifications();
			} catch (SecurityException e) {
				// 此 API 可能抛 SecurityException，忽略
				e.printStackTrace();
			}
			if(notifications != null){

                for (StatusBarNotification notification : notifications) {
                    if (notification != null) {
                        // Null entries in the system array are skipped, so the result may be
                        // shorter than the array.
                        list.add(toNotificationInfo(notification));
                    }
                }
            }
		}
		return list;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static NotificationData toNotificationInfo(StatusBarNotification notification){
		String pkg = notification.getPackageName();
		int id = notification.getId();
		String tag = notification.getTag();
		// The system key exists only from API 20, and earlier devices get an empty key.
		String key = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? notification.getKey() : "";
		CharSequence titleStr = "";
		CharSequence bodyStr = "";
		Notification n = notification.getNotification();
		if (n != null) {
			CharSequence text1 = "";
			CharSequence text2 = "";

			// The big title wins over the normal title. The big text, read only from API 21, wins
			// over the normal text.
			text1 = n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
			if (TextUtils.isEmpty(text1)) {
				text1 = n.extras.getCharSequence(Notification.EXTRA_TITLE);
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				text2 = n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
			}
			if (TextUtils.isEmpty(text2)) {
				text2 = n.extras.getCharSequence(Notification.EXTRA_TEXT);
			}

			// The fallback fills only the missing part, and it does so by position. If the title
			// exists but the body is empty, the body becomes the second extracted text, not the
			// first.
			if (TextUtils.isEmpty(text1) || TextUtils.isEmpty(text2)) {
				// 解析 RemoteViews
				List<String> specificTexts = RemoteViewsTextExtractor.extractTexts(n.contentView);
				if (TextUtils.isEmpty(text1)) {
					text1 = specificTexts.size() > 0 ? specificTexts.get(0) : null;
					if (!TextUtils.isEmpty(text1)) {
						String tmp = text1.toString();
						// Extracted text that reads "null", in any letter case, counts as absent.
						if (tmp.equalsIgnoreCase("null")) {
							text1 = null;
						}
					}
				}

				if (TextUtils.isEmpty(text2)) {
					text2 = specificTexts.size() > 1 ? specificTexts.get(1) : null;
					if (!TextUtils.isEmpty(text2)) {
						String tmp = text2.toString();
						if (tmp.equalsIgnoreCase("null")) {
							text2 = null;
						}
					}
				}
			}
			if (!TextUtils.isEmpty(text1)) {
				text1 = text1.toString().trim();
			}

			if (!TextUtils.isEmpty(text2)) {
				text2 = text2.toString().trim();
			}

			if (!TextUtils.isEmpty(text1) &&
					!TextUtils.isEmpty(text2) &&
					text1.equals(text2)) {
				// title和正文相同时，显示title
				text2 = text1;
			}
			titleStr = text1;
			bodyStr = text2;
		}

		CharSequence[] messages = new CharSequence[]{titleStr, bodyStr};

		// A title or body that is still null or empty after every fallback becomes "", so
		// NotificationData never receives null text.
		String title = TextUtils.isEmpty(messages[0]) ? "" : messages[0].toString();
		String text = TextUtils.isEmpty(messages[1]) ? "" : messages[1].toString();

		Notification notify = notification.getNotification();

		return new NotificationData(pkg, id, tag, key, title, text, notify);
	}
}
