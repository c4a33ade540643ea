/*
 * Splits notifications whose title has the form "name(...)" into sender and text, taking both from
 * the content. The split is at the first colon, so "Ann: hi there" becomes title "Ann" and content
 * "hi there". Titles without this shape are left untouched.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

public final class KFreeppMessage extends KNotificationMessageClassBase
{
	public KFreeppMessage()
	{
		super(1035);
	}

	@Override
	protected final void parseMessage(List<KAbstractNotificationMessage> list)
	{
		String title = mTitle;
		if (title != null && title.contains("(") && title.endsWith(")"))
		{
			// The block runs once, and break is used to jump to the shared failure path. A null
			// content, no colon, or a blank sender all clear both texts and mark the message
			// invalid.
			do
			{
				String text = mContent;
				if (text == null)
				{
					break;
				}
				int index = text.indexOf(":");
				if (index != -1)
				{
					String sender = text.substring(0, index).trim();
					String content = text.substring(index + 1).trim();
					if (!StringHelper.isEmpty(sender))
					{
						setTitle(sender);
						setContent(content);
						return;
					}
				}
			}
			while (false);
			setTitle(null);
			setContent(null);
			setValid(false);
		}
	}
}
