/*
 * Flags any notification with a non-empty title as a valid app notification. An empty title clears
 * the content and marks the message invalid.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KJaumoMessage extends KNotificationMessageHavingAppNotificationsClassBase {

	public KJaumoMessage()
	{
		super(1040);
	}

	@Override
	protected final void parseMessage(List<KAbstractNotificationMessage> list)
	{
		// mTitle must be non-null because its length is read directly.
		if (mTitle.length() == 0)
		{
			setContent(null);
			setValid(false);
		}
		else
		{
			if (!mTitle.contains(" "))
			{
				Character.isLetter(mTitle.charAt(0));
			}
			setAppNotificationFlag();
			setValid(true);
		}
	}
}
