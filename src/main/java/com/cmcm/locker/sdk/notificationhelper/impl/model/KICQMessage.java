package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KICQMessage extends KNotificationMessageHavingAppNotificationsClassBase {

	public KICQMessage()
	{
		super(1026);
	}

	@Override
	protected final void parseMessage(List<KAbstractNotificationMessage> list)
	{
		// a summary of several messages is shown as an app notification
		String content = mContent;
		// Case-sensitive substring test.
		if (content.contains("new messages"))
		{
			setAppNotificationFlag();
		}
	}
}
