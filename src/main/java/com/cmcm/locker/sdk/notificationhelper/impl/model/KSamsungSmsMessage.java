/*
 * Parses Samsung SMS notifications and, once a message is found, attaches the sender's contact
 * photo. Parsing runs only on Jelly Bean and later, through processMessagesDefault. That method
 * compares the expanded lines with the sub-lines to locate the newest message. The photo lookup is
 * a static helper that the Sony SMS parser also calls.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.cmcm.locker.sdk.notificationhelper.impl.context.NotificationProcessor;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class KSamsungSmsMessage extends KNotificationMessageIgnoringAndroid40HavingAppNotificationsClassBase {
	public KSamsungSmsMessage(){
		super(2);
	}
	/**
	 * Column 0 is the photo id and column 1 the contact id, matching the getLong indexes used
	 * below.
	 */
	private static final String[] contactProjection = {
		ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
		ContactsContract.CommonDataKinds.Phone.CONTACT_ID
	};
	/**
	 * Finds a phone entry whose display name equals the title and decodes that contact's photo.
	 * Returns null when the title is null, when no context or resolver is available, when the
	 * query throws or finds nothing, or when the entry has no photo.
	 */
	public static Bitmap loadContactPhoto(String title) {
		if (title != null) {
			NotificationProcessor.getInstance();
			Context context = NotificationProcessor.getContext();
			ContentResolver cr = context != null
					? context.getContentResolver()
					: null;
			Cursor ccur = null;
			if (cr != null) {
				try {
					ccur = cr.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							contactProjection,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " = ?",
							new String[] { title }, null);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			if (ccur != null) {
				try {
					// Only the first matching row is read; further entries with the same display
					// name are ignored.
					if (ccur.moveToNext()) {
						long photoId = ccur.getLong(0);
						long contactId = ccur.getLong(1);
						if (photoId <= 0) {
							return null;
						}
						Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
						try {
							InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
							if (input != null) {
								Bitmap bitmap;
								try {
									bitmap = BitmapFactory.decodeStream(input);
									// The finally block closes the stream even though the bitmap
									// is returned from inside the try.
									return bitmap;
								} finally {
									try {
										input.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				} finally {
					// Once a cursor was obtained, it is closed on every path, including the early
					// null return.
					ccur.close();
				}
			}
		}
		return null;
	}
	@Override
	final protected void processMessagesDefault(List<KAbstractNotificationMessage> messageList) {
		List<String> messages = getSubLines();
		// With no sub-lines the notification becomes a strict app notification, which also marks
		// it valid.
		if(messages.size() == 0){
			 setStrictAppNotification();
		}else{
			boolean found = false;
			if(isLollipop){
				// When lines and sub-lines are identical, the text comes from the ticker after its
				// first ": ". For example, "Sam: hi" gives "hi". A ticker that starts with the
				// separator is skipped.
				if(getLines().size() == messages.size() && getLines().equals(messages)){
					CharSequence ticker = mNotification.getNotification().tickerText;
					if (ticker != null){
						String tickerText = ticker.toString();
						int index = tickerText.indexOf(": ");
						if (index != -1 && index != 0){
							setContent(tickerText.substring(index + 2));
							found = true;
						}
					}
				}else{
					// Otherwise the sub-line just past the lines holds "name  text", separated by
					// two spaces. Both parts are used only if the name is non-empty.
					String message = messages.get(getLines().size());
					int position = message.indexOf("  ");
					if(position != -1){
						String tmpTitle = message.substring(0, position);
						if(tmpTitle.length() > 0){
							setTitle(tmpTitle);
							setContent(message.substring(position + 2));
							found = true;
						}
					}
				}
			}else if(getLines().size() == messages.size() && getLines().equals(messages)){
					found = true;
			}else if (mContent.length() > 0){
				if (mContent.contains(", ") || mContent.contains("，")){
					String message = messages.get(1);
					int position = message.indexOf("  ");
					if(position != -1){
						String tmpTitle = message.substring(0, position);
						if(tmpTitle.length() > 0){
							setTitle(tmpTitle);
							setContent(message.substring(position + 2));
							found = true;
						}
					}
				}else{
					// Single sender: the last line of the last sub-line becomes the content.
					String sms = messages.get(messages.size() - 1);
					String[] smsSplit = sms.split("\n");
					setContent(smsSplit[smsSplit.length - 1]);
					found = true;
				}
			}
			// Validity follows whether any branch found a message. Empty content before Lollipop,
			// or a failed Lollipop lookup, leaves the message invalid.
			setValid(found);
			if(found){
				// A found photo replaces mBitmap; otherwise the existing bitmap is kept.
				Bitmap bitmap = loadContactPhoto(mTitle);
				if(bitmap != null){
					mBitmap = bitmap;
				}
			}
		}
	}
}
