/*
 * For Talkray, takes the last sub-line as the content once there are at least four sub-lines.
 * Notifications are matched through matchesWith with all three flags set to true.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KTalkrayMessage extends KNotificationMessageClassBase {
	public KTalkrayMessage(){
		super(1028);
	}
	@Override
	final protected void parseMessage(List<KAbstractNotificationMessage> message) {
		List<String> messages = getSubLines();
		if(messages != null && messages.size() >= 4){
			this.setContent(messages.get(messages.size() - 1));
		}
	}
	@Override
	final protected boolean matchesNotification(KAbstractNotificationMessage another) {
		return super.matchesWith(another, true, true, true);
	}

}
