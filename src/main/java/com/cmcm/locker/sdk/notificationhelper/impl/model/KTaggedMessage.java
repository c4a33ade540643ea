/*
 * Parses Tagged notifications of the form "name says: text". Without " says: ", the message
 * becomes an app notification titled "Tagged". A leading separator invalidates the message.
 * Otherwise the name becomes the title and the text after the 7-character separator becomes the
 * content.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KTaggedMessage extends KNotificationMessageHavingAppNotificationsClassBase {
	public KTaggedMessage(){
		super(1050);
	}
	@Override
	final protected void parseMessage(List<KAbstractNotificationMessage> message) {
		int index = mContent.indexOf(" says: ");
		if (index == -1) {
			this.setTitle("Tagged");
			this.setAppNotificationFlag();
			this.setValid(true);
		} else if(index == 0){
			this.setTitle(null);
			this.setContent(null);
			this.setValid(false);
		} else {
			this.setTitle(mContent.substring(0, index));
			this.setContent(mContent.substring(index + 7));
			this.setValid(true);
		}
	}
}
