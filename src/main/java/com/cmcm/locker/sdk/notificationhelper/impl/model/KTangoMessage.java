/*
 * Parses Tango notifications on Jelly Bean and later via processMessagesDefault, comparing the
 * sub-lines against the expanded lines to find the newest message. A title or line that starts
 * with the emoji prefix is treated as a weak app notification and retitled to that prefix plus
 * "Tango". Matching enables all three matchesWith flags, and the flag mask gains bits 0x40 and 2.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;
import java.util.regex.Pattern;

public final class KTangoMessage extends KNotificationMessageIgnoringAndroid40HavingAppNotificationsClassBase {
	public KTangoMessage(){
		super(1025);
	}
	@Override
	final protected boolean matchesNotification(KAbstractNotificationMessage another) {
		return super.matchesWith(another, true, true, true);
	}
	@Override
	final protected int getFlagMask() {
		return super.getFlagMask() | 0x40 | 2;
	}
	@Override
	final protected void processMessagesDefault(List<KAbstractNotificationMessage> messageList) {
		List<String> messages = getLines();
		List<String> subMessages = getSubLines();
		if (messages.size() == 0){
			this.setTitle(null);
			this.setContent(null);
			this.setValid(false);
		} else {
			// The message sub-line sits just past the lines, one further on Lollipop. For example,
			// 3 lines on Lollipop give offset 4, and the message is read from sub-line index 3.
			int offset = messages.size();
			if(isLollipop){
				++offset;
			}
			if(subMessages.size() > offset) {
				boolean isMultiMessage = false;
				// Any sub-line from that position onward that starts with the emoji prefix counts
				// as the multi-message case.
				for(int i = offset - 1;i < subMessages.size();i++){
					if(subMessages.get(i).startsWith("\uD83D\uDC6A ")){
						isMultiMessage = true;
						break;
					}
				}
				// The content is split on ", " or on an ideographic comma followed by a space; two
				// or more parts also count as several messages.
				String[] splitString = Pattern.compile("(, )|(\u3001 )").split(mContent);
				if(!(isMultiMessage || splitString.length >= 2)){
					// Single message: the last sub-line becomes the content.
					this.setContent(subMessages.get(subMessages.size() - 1));
					if(mTitle.startsWith("\uD83D\uDC6A ")){
						setWeakAppNotification();
						this.setTitle("\uD83D\uDC6A Tango");
					}
				}else{
					// Several messages: the sub-line at offset minus 1 holds "name  text" with two
					// spaces. A missing or leading separator invalidates the message.
					String message = subMessages.get(offset - 1);
					int index = message.indexOf("  ", 0);
					if(index == -1 || index == 0){
						this.setTitle(null);
						this.setContent(null);
						this.setValid(false);
						return ;
					}
					if (message.startsWith("\uD83D\uDC6A ")) {
						setWeakAppNotification();
						this.setTitle("\uD83D\uDC6A Tango");
						if (message.startsWith("\uD83D\uDC6A ")) {
							// Drops the three-character prefix, which is two UTF-16 units plus a
							// space.
							this.setContent(message.substring(3));
						} else {
							this.setContent(message);
						}
						this.setValid(true);
						return;
					}
					// The title is the first comma-separated part of the content.
					this.setTitle(splitString[0]);
					this.setContent(message.substring(index + 2));
				}
				this.setValid(true);
				return ;
			}else if(mTitle.startsWith("\uD83D\uDC6A ")){
				setWeakAppNotification();
				this.setTitle("\uD83D\uDC6A Tango");
			}
			this.setValid(true);
		}
	}
	@Override
	final protected void parseExtended(List<KAbstractNotificationMessage> message) {
		super.parseExtended(message);
	}
}
