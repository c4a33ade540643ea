/*
 * Parses Telegram notifications on Jelly Bean and later, reading the sub-line just past the
 * expanded lines as the newest message. Notifications are matched through matchesWith with flags
 * true, false, false.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KTelegramMessage extends KNotificationMessageIgnoringAndroid40HavingAppNotificationsClassBase {
	public KTelegramMessage() {
		super(1020);
	}
	@Override
	final protected boolean matchesNotification(KAbstractNotificationMessage another) {
		return super.matchesWith(another, true, false, false);
	}
	@Override
	final protected void processMessagesDefault(List<KAbstractNotificationMessage> messageList) {
		List<String> messages = getLines();
		List<String> subMessages = getSubLines();
		// Fewer sub-lines than lines: the title and content are cleared, but the message stays
		// valid.
		if(subMessages.size() < messages.size()){
			setTitle(null);
			setContent(null);
			setValid(true);
		}else if(subMessages.size() == messages.size()){
			setValid(true);
		}else if (mTitle.toLowerCase().equals("telegram")) {
			String message = subMessages.get(messages.size());
			int index = message.indexOf(": ");
			if(index != -1){
				String content = message.substring(index + 2);
				String title = message.substring(0, index);
				int subIndex = message.indexOf(" @ ");
				// A " @ " inside the sender part splits it. For example, "Al @ Team: hi" gives the
				// title "Team" and the content "Al: hi".
				if(subIndex != -1 && subIndex < title.length() - 3){
					setTitle(title.substring(subIndex + 3));
					setContent(title.substring(0, subIndex) + ": " + content);
					setValid(true);
				}else{
					setTitle(title);
					setContent(content);
					setValid(true);
				}
			}else{
				// With no sender separator, the sub-line becomes the content and the message is
				// kept as a strict app notification.
				setContent(subMessages.get(messages.size()));
				setStrictAppNotification();
				setValid(true);
			}
		} else {
			setContent(subMessages.get(messages.size()));
			setValid(true);
		}
	}
}
