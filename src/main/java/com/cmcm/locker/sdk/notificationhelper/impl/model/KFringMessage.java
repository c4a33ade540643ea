/*
 * Rewrites notifications into a sender title and message content, or into a "Missed call(s)"
 * summary. Short notifications are parsed from the title alone. Longer ones take the last sub-line
 * and read its first line as "sender : text". Matching passes true for all three matchesWith
 * flags, and the flag mask adds 0x40 and 2 to the base mask.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KFringMessage extends KNotificationMessageClassBase
{
	public KFringMessage()
	{
		super(1057);
	}

	@Override
	protected final boolean matchesNotification(final KAbstractNotificationMessage message)
	{
		return super.matchesWith(message, true, true, true);
	}

	@Override
	protected final int getFlagMask()
	{
		return super.getFlagMask() | 0x40 | 2;
	}

	@Override
	protected final void parseMessage(List<KAbstractNotificationMessage> list)
	{
		List<String> lines = getLines();
		List<String> subLines = getSubLines();
		String title = mTitle;
		int count;
		// Lollipop allows one more line before a notification counts as long, so the limit is 3
		// lines there and 2 elsewhere. mTitle must be non-null because it is lowercased below.
		if (isLollipop)
		{
			count = 3;
		}
		else
		{
			count = 2;
		}
		if (lines.size() <= count)
		{
			boolean isGroupText;
			if (title.toLowerCase().startsWith("new "))
			{
				// count is reused as the index of " from ", and adding 6 skips that separator. For
				// example, "New message from Bob" becomes "Bob". A title that starts with "new "
				// but has no " from " falls through to the missed-call summary.
				count = title.indexOf(" from ");
				if (count != -1)
				{
					setTitle(title.substring(count + 6));
					setValid(true);
					isGroupText = false;
				}
				else
				{
					isGroupText = true;
				}
			}
			else
			{
				isGroupText = true;
			}
			if (isGroupText)
			{
				setTitle("Missed call(s)");
				setContent(title);
				setValid(true);
			}
		}
		else
		{
			// Only the last sub-line is used, split into its lines. With fewer than two lines it
			// is treated as unparseable and marked invalid.
			String[] subLines2 = subLines.get(subLines.size() - 1).split("\n");
			if (subLines2.length < 2)
			{
				setTitle(null);
				setContent(null);
				setValid(false);
			}
			else
			{
				String text = subLines2[0];
				int separateIndex = text.indexOf(" : ");
				if (separateIndex != -1 && separateIndex != 0)
				{
					String sender = text.substring(0, separateIndex);
					String content = text.substring(separateIndex + 3);
					setTitle(sender);

					// Following lines are added to the content until one contains " : ", which
					// starts another message. For example, "Bob : hi", "there", "Ann : yo" gives
					// title "Bob" and content "hi\nthere".
					for (int i = 1; i < subLines2.length; i++)
					{
						text = subLines2[i];
						if (text.contains(" : "))
						{
							break;
						}
						content = content + "\n" + text;
					}
					setContent(content);
					setValid(true);
				}
				else
				{
					setTitle("Missed call(s)");
					setContent(text);
					setValid(true);
				}
			}
		}
	}
}
