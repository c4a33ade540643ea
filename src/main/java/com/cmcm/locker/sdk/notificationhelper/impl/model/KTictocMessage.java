/*
 * Clears the title and content of Tictoc notifications titled "tictoc" in any case while keeping
 * them valid. A null or different title leaves the message unchanged.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KTictocMessage extends KNotificationMessageClassBase {
	public KTictocMessage() {
		super(1032);
	}
	@Override
	final protected void parseMessage(List<KAbstractNotificationMessage> message) {
		if(mTitle != null && mTitle.toLowerCase().equals("tictoc")){
			setTitle(null);
			setContent(null);
			setValid(true);
		}
	}
}
