/*
 * A title equal to "hike" in any case marks an app notification. Other raw texts are read as
 * "title - message" or as "title - sender - message".
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

public final class KHikeMessage extends KNotificationMessageHavingAppNotificationsClassBase {

	public KHikeMessage()
	{
		super(1022);
	}

	@Override
	protected final void parseMessage(List<KAbstractNotificationMessage> list)
	{
		if (mTitle.equalsIgnoreCase("hike"))
		{
			setAppNotificationFlag();
		}
		else
		{
			do
			{
				String text = mRawText;
				if (StringHelper.isBlank(text))
				{
					break;
				}
				int index = text.indexOf(" - ");
				if (index == -1 || index == 0)
				{
					break;
				}
				String title = text.substring(0, index);
				String message = text.substring(index + 3);

				// For example, "Group - Ann - hi" gives title "Group" and content "Ann: hi".
				// Without a second " - ", title and content are set but validity is left as it
				// was. A second separator at position 0 falls through to the invalid path.
				index = message.indexOf(" - ");
				if (index == -1)
				{
					setTitle(title);
					setContent(message);
					return;
				}
				else if (index != 0)
				{
					String sender = message.substring(0, index);
					message = message.substring(index + 3);
					setTitle(title);
					setContent(sender + ": " + message);
					setValid(true);
					return;
				}
			}
			while (false);
			setTitle(null);
			setContent(null);
			setValid(false);
		}
	}
}
