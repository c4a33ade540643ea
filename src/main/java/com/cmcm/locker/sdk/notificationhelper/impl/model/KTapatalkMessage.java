/*
 * Clears the title and content of the Tapatalk notification titled "set up your tapatalk id" (in
 * any case) but keeps it valid. All other notifications are left untouched.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KTapatalkMessage extends KNotificationMessageClassBase {
	public KTapatalkMessage(){
		super(1021);
	}
	@Override
	final protected void parseMessage(List<KAbstractNotificationMessage> message) {
		if("set up your tapatalk id".equals(mTitle.toLowerCase())){
			this.setTitle(null);
			this.setContent(null);
			this.setValid(true);
		}
	}
}
