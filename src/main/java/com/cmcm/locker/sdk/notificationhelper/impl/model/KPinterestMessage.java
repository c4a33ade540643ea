/*
 * Reads a Pinterest notification titled "pinterest" as "sender: text". A leading ": " clears the
 * title and content and marks the message invalid. Content without the separator, or any other
 * title, is flagged as an app notification and kept valid.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KPinterestMessage extends KNotificationMessageHavingAppNotificationsClassBase {
	public KPinterestMessage() {
		super(1048);
	}
	@Override
	final protected void parseMessage(List<KAbstractNotificationMessage> message) {
		if(mTitle.equalsIgnoreCase("pinterest")){
			int index = mContent.indexOf(": ");
			if (index != -1) {
				if(index == 0){
					this.setTitle(null);
					this.setContent(null);
					this.setValid(false);
				} else {
					this.setTitle(mContent.substring(0, index));
					this.setContent(mContent.substring(index + 2));
					this.setValid(true);
				}
			} else {
				this.setAppNotificationFlag();
				this.setValid(true);
			}
		}else{
			this.setAppNotificationFlag();
			this.setValid(true);
		}
	}
}
