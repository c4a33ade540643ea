/*
 * On Jelly Bean and later, gives every Outlook notification the title "Outlook" and picks one line
 * as the content.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KOutlookMessage extends KNotificationMessageIgnoringAndroid40ClassBase {
	public KOutlookMessage() {
		super(2002);
	}
	@Override
	final protected void processMessagesDefault(List<KAbstractNotificationMessage> message) {
			List<String> messages = getLines();
			List<String> subMessages = getSubLines();
			setTitle("Outlook");
			// The content is the first sub-line past the expanded lines if there is one, otherwise
			// the last line. For example, 2 lines and 3 sub-lines select sub-line index 2.
			if(subMessages.size() > messages.size()){
				setContent(subMessages.get(messages.size()));
			}else{
				setContent(messages.get(messages.size() - 1));
			}
	}
}
