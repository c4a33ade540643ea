/*
 * Extracts a sender and text from the sub-lines of SMS and MMS notifications, then attaches a
 * contact photo when one is found. The "com.htc.sense.mms" package needs one more sub-line than
 * lines and at least 4 lines. Other packages need at least as many sub-lines as lines and at least
 * 2 lines.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.graphics.Bitmap;

import java.util.List;

public final class KHtcSmsMessage extends KNotificationMessageIgnoringAndroid40ClassBase
{
	public KHtcSmsMessage()
	{
		super(2);
	}

	@Override
	protected final void processMessagesDefault(List<KAbstractNotificationMessage> list)
	{
		boolean valid = true;
		List<String> subLines = getSubLines();
		List<String> lines = getLines();
		boolean isHtcMms = mPackageName.equals("com.htc.sense.mms");
		boolean isContinueProcess;
		if (isHtcMms)
		{
			isContinueProcess = subLines.size() > lines.size() && lines.size() >= 4;
		}
		else
		{
			isContinueProcess = subLines.size() >= lines.size() && lines.size() >= 2;
		}
		if (isContinueProcess)
		{
            boolean isReceiveGroupText;
			if (isHtcMms)
			{
                // When the sub-line count matches this expected shape, only the content is
                // adjusted. The title is kept as it is.
                isReceiveGroupText = lines.size() == subLines.size() - 1;
			}
			else
			{
                isReceiveGroupText = lines.size() == subLines.size();
			}
			if (isReceiveGroupText)
			{
				String text = subLines.get(subLines.size() - 1);
				if (!mContent.equals(text))
				{
					// Only the last "\n"-separated part of the last sub-line is kept, and only
					// when it differs from the current content.
					String[] parts = text.split("\n");
					setContent(parts[parts.length - 1]);
				}
			}
			else
			{
				// The first sub-line past the lines is split at a double space. For example, "Ann
				// see you" gives title "Ann" and content "see you".
				String text = subLines.get(lines.size());
				int index = text.indexOf("  ");
				if (index != -1 && index != 0)
				{
					String title = text.substring(0, index);
					String content = text.substring(index + 2);
					setTitle(title);
					setContent(content);
				}
				else
				{
					valid = false;
				}
			}
		}
		else
		{
			// isContinueProcess is false on this branch, so the message is marked invalid.
			valid = isContinueProcess;
		}
		setValid(valid);
		if (valid)
		{
			// Unlike the Messenger parser, a failed photo lookup keeps any bitmap already set.
			Bitmap bitmap = KSamsungSmsMessage.loadContactPhoto(mTitle);
			if (bitmap != null)
			{
				mBitmap = bitmap;
			}
		}
	}
}
