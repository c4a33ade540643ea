/*
 * Splits "@sender..." content into a title and a message using one of three layouts. A title other
 * than "instamessage" clears both texts but stays valid. Content that is too short or lacks a
 * leading "@" is flagged as an app notification.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KInstaMessageMessage extends KNotificationMessageHavingAppNotificationsClassBase {

	public KInstaMessageMessage()
	{
		super(1042);
	}

	@Override
	protected final void parseMessage(List<KAbstractNotificationMessage> list)
	{
		String title = mTitle;
		if (!title.toLowerCase().equals("instamessage"))
		{
			setTitle(null);
			setContent(null);
			setValid(true);
		}
		else
		{
			boolean isAppNotification;
			String content = mContent;
			do
			{
				String message;
				int modeIndex = 2;
				// Content of 1 character or less, or content not starting with "@", becomes a
				// valid app notification at the end. mContent must be non-null.
				isAppNotification = content.length() <= 1 || !content.startsWith("@");
				if (isAppNotification) break;
				message = content.substring(1);
				int[] positions = new int[3];//left bracket, right bracket, colon
				positions[0] = message.indexOf("[");
				positions[1] = message.indexOf("]");
				positions[2] = message.indexOf(": ");

				// A bracket pair wins unless a colon comes before "[". For example, "@Ann[pic]" is
				// mode 1, "@Ann: hi" is mode 2, and "@Ann hi" is mode 3, where neither a bracket
				// pair nor a colon is present.
				boolean hasBrackets = positions[0] != -1 && positions[1] > positions[0];
				boolean hasColon = positions[2] != -1;

				if (hasBrackets)
				{
					if (!hasColon || positions[2] >= positions[0])
					{
						// XXX[ABC] mode, unless a colon comes before the bracket
						modeIndex = 1;
					}
				}
				else if (!hasColon)
				{
					// XXX ABC mode
					modeIndex = 3;
				}

				int index1;
				switch (modeIndex)
				{
				case 1://XXX[ABC] mode
					index1 = positions[0];
					if (index1 == 0)
					{
						setContent(null);
						setValid(false);
					}
					else
					{
						// The bracket stays in the content, so "Ann[pic]" gives title "Ann" and
						// content "[pic]".
						setTitle(message.substring(0, index1));
						setContent(message.substring(index1));
						setValid(true);
					}
					break;
				case 2://XXX: ABC mode
					index1 = positions[2];
					if (index1 == 0)
					{
						setContent(null);
						setValid(false);
					}
					else
					{
						setTitle(message.substring(0, index1));
						setContent(message.substring(index1 + 2));
						setValid(true);
					}
					break;
				case 3://XXX ABC mode
					index1 = message.indexOf(" ");
					if (index1 == -1)
					{
						setTitle(null);
						setContent(null);
						setValid(false);
					}
					else
					{
						// A leading separator would give an empty title. The content is cleared
						// and the title is left as it was.
						if (index1 == 0)
						{
							setContent(null);
							setValid(false);
						}
						else
						{
							setTitle(message.substring(0, index1));
							setContent(message.substring(index1 + 1));
							setValid(true);
						}
					}
					break;
				}
			}
			while (false);
			if (isAppNotification)
			{
				setAppNotificationFlag();
				setValid(true);
			}
		}
	}
}
