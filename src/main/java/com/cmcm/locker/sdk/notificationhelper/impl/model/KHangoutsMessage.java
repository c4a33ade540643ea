/*
 * Splits the raw text into a sender title and a message at the earlier of two separators. When
 * that fails, the message is turned into a strict app notification that keeps the raw text as
 * content.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KHangoutsMessage extends KNotificationMessageIgnoringAndroid40HavingAppNotificationsClassBase {

	public KHangoutsMessage()
	{
		super(1012);
	}

	@Override
	protected final void processMessagesDefault(List<KAbstractNotificationMessage> list)
	{
		String text = mRawText;
		int separateIndex = text.indexOf(": ");
		int index = text.indexOf("\uff1a ");
		if (separateIndex != -1)
		{
			if (index != -1)
			{
				index = Math.min(separateIndex, index);
			}
			else
			{
				index = separateIndex;
			}
		}
		// Both separators are two characters long, so the content starts at index + 2. A separator
		// at position 0 counts as no separator.
		if (index != -1 && index != 0)
		{
			String title = text.substring(0, index);
			String content = text.substring(index + 2);
			setTitle(title);
			setContent(content);
			setValid(true);
		}
		else
		{
			setStrictAppNotification();
			setContent(text);
			setValid(false);
		}
	}
}
