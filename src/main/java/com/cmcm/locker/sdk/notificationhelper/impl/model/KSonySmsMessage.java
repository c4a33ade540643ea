/*
 * Splits a Sony SMS raw text at the first ": " into the sender title and the message, as in "Sam:
 * hi". An empty text, a missing separator or a leading separator leaves the message invalid. A
 * valid message gets the sender's contact photo through the Samsung SMS helper.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.graphics.Bitmap;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

public final class KSonySmsMessage extends KNotificationMessageClassBase {
	public KSonySmsMessage() {
		super(2);
	}
	@Override
	final protected void parseMessage(List<KAbstractNotificationMessage> message) {
		String rawText = mRawText;
		boolean isValid = false;
		if(!StringHelper.isEmpty(rawText)){
			int index = rawText.indexOf(": ");
			if (index != -1 && index != 0){
				setTitle(rawText.substring(0, index));
				setContent(rawText.substring(index + 2));
				isValid = true;
			}
		}
		this.setValid(isValid);
		if(isValid){
			Bitmap bitmap = KSamsungSmsMessage.loadContactPhoto(mTitle);
			if(bitmap != null){
				mBitmap = bitmap;
			}
		}
	}
}
