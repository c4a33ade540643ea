/*
 * Flags Sayhi notifications titled "support" (in any case) as app notifications and leaves all
 * others unchanged.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KSayhiMessage  extends KNotificationMessageHavingAppNotificationsClassBase {
	public KSayhiMessage(){
		super(1043);
	}
	@Override
	final protected void parseMessage(List<KAbstractNotificationMessage> message) {
		if(mTitle.toLowerCase().equals("support")){
			setAppNotificationFlag();
		}
	}
}
