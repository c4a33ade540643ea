/*
 * Turns mail notifications into entries titled "Gmail". A notification that lists several mails is
 * expanded into one copied message per extra sub-line, and each copy is added to the caller's
 * list. Lollipop and older layouts are told apart by which line is checked. Equality and hashing
 * both ignore whitespace in the content so that they stay consistent.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

public final class KGmailMessage extends KNotificationMessageIgnoringAndroid40ClassBase
{
	public KGmailMessage()
	{
		super(2001);
	}

	@Override
	protected final void processMessagesDefault(List<KAbstractNotificationMessage> list)
	{
		List<String> lines = getLines();
		List<String> subLines = getSubLines();

		do
		{
			// On Lollipop, a blank third line with other than exactly one extra sub-line means a
			// multi-mail summary. Otherwise the old title plus two spaces plus the third line
			// becomes the content.
			if (isLollipop)
			{
				if (lines.size() < 3)
				{
					break;
				}

				if (StringHelper.isBlank(lines.get(2)) && subLines.size() - lines.size() != 1)
				{
					if (subLines.size() <= lines.size())
					{
						break;
					}

					setTitle("Gmail");
					KGmailMessage gmailMessage;
					for (int i = subLines.size() - 1; i >= lines.size(); i--)
					{
						setContent(subLines.get(i));

						gmailMessage = new KGmailMessage();
						gmailMessage.copyFrom(this);
						list.add(gmailMessage);
					}
				}
				else
				{
					String line = lines.get(2);
					String title = mTitle;
					setTitle("Gmail");
					setContent(title + "  " + line);
				}
				return;
			}
			if (lines.size() < 3)
			{
				break;
			}
			// On older layouts, a second line without "@" means a mail list. Exactly one extra
			// sub-line fills this message alone, without adding a copy.
			if (!lines.get(1).contains("@"))
			{
				if (subLines.size() <= lines.size())
				{
					break;
				}

				setTitle("Gmail");
				KGmailMessage gmailMessage;
				if (subLines.size() - lines.size() == 1)
				{
					setContent(subLines.get(lines.size()));
				}
				else
				{
					for (int i = subLines.size() - 1; i >= lines.size(); i--)
					{
						setContent(subLines.get(i));

						gmailMessage = new KGmailMessage();
						gmailMessage.copyFrom(this);
						list.add(gmailMessage);
					}
				}
			}
			else
			{
				// The last line, rather than the third, is appended here to the old title.
				String line = lines.get(lines.size() - 1);
				String title = mTitle;
				setTitle("Gmail");
				setContent(title + "  " + line);
			}
			return;
		}
		while (false);

		setTitle(null);
		setContent(null);
		setValid(false);
	}

	@Override
	protected final boolean isEqualTo(final KAbstractMessage message)
	{
		boolean isSame = message != null && mType == message.mType;
		String content = mContent;
		String pattern = "\\s";
		// Whitespace is stripped before the comparison, so contents "a b" and "ab" count as equal.
		// The title and package must still match exactly.
		String content2 = content.replaceAll(pattern, "");
		String content3 = message.mContent.replaceAll(pattern, "");
		return isSame && content2.equals(content3) && mTitle.equals(message.mTitle) && mPackageName.equals(message.mPackageName);
	}

	@Override
	public final int hashCode()
	{
		// The content's whitespace is stripped here just as in isEqualTo, so messages that compare
		// equal get the same hash.
		return ((((0x735df9b1 ^ String.valueOf((mType << (mType + 8))).hashCode()) << 1
				^ mPackageName.hashCode()) >> 1
				^ mTitle.hashCode()) << 2
				^ mContent.replaceAll("\\s", "").hashCode()) << 1;
	}
}
