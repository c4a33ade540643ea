/*
 * Extracts a sender and text from the raw text and attaches the sender's contact photo. On
 * Lollipop, a tag whose last colon-separated part is an integer short-circuits to a valid message
 * with no title or content. For example, the tag "x:42" does this. Other notifications are split
 * at the first separator, and if the split fails the message is marked invalid.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.graphics.Bitmap;

import java.util.List;

public final class KGoogleMessengerMessage extends KNotificationMessageClassBase
{
	public KGoogleMessengerMessage()
	{
		super(2);
	}

	@Override
	protected final void parseMessage(List<KAbstractNotificationMessage> list)
	{
		boolean valid = true;
		if (isLollipop)
		{
			String[] parts = mTag.split(":");
			try
			{
				Integer.parseInt(parts[parts.length - 1]);
				setValid(true);
				setTitle(null);
				setContent(null);
				return;
			}
			catch (NumberFormatException e)
			{
			}
		}
		do
		{
			String text = mRawText;
			int separateIndex = text.indexOf(": ");
			int index = text.indexOf("\uff1a ");
			// Uses whichever of the two separators comes first. If only the second one is present,
			// index already holds its position.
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
			// A separator at position 0 would give an empty sender, so it is treated like no
			// separator at all.
			if (index == -1 || index == 0)
			{
				valid = false;
				break;
			}
			String sender = text.substring(0, index);
			String content = text.substring(index + 2);
			setTitle(sender);
			setContent(content);
		}
		while (false);
		setValid(valid);
		if (valid)
		{
			// The photo is looked up by the sender just set as the title. A miss clears any
			// existing bitmap.
			Bitmap bitmap = KSamsungSmsMessage.loadContactPhoto(mTitle);
			if (bitmap != null)
			{
				mBitmap = bitmap;
			}
			else
			{
				mBitmap = null;
			}
		}
	}
}
