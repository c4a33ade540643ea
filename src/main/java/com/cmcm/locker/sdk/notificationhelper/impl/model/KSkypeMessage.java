/*
 * Parses Skype notifications from the packages listed in SKYPE_PACKAGES. With at least five
 * sub-lines, it takes the sender name after the first ": " or full-width colon in the content. It
 * then looks for a later sub-line that starts with that name to recover the title and text. A
 * title of "skype" marks the result as an app notification.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class KSkypeMessage extends KNotificationMessageHavingAppNotificationsClassBase {
	public KSkypeMessage(){
		super(1011);
	}
	public static final Set<String> SKYPE_PACKAGES;
	static {
		final Set<String> tempSet = new HashSet<String>();
		tempSet.add("com.skype.raider");
		tempSet.add("com.skype.polaris");
		tempSet.add("com.skype.rover");
		SKYPE_PACKAGES = Collections.unmodifiableSet(tempSet);
	}
	@Override
	final protected int getFlagMask() {
		// The extra bits are ORed in, so the parent's mask bits are kept.
		return super.getFlagMask() | 0x40 | 2;
	}
	@Override
	final protected void parseMessage(List<KAbstractNotificationMessage> message) {
		if(isLollipop){
			mId = 0;
		}
		List<String> subLines = getSubLines();
		if(subLines.size() >= 5){
			boolean isAccepted = false;
			String currentTitle = mTitle;
			String currentContent = mContent;
			String[] parts = {": ", "\uFF1A "};
			for(String part:parts){
				int index = currentContent.indexOf(part);
				// The separator must be followed by at least one character. For example, "Bo: Al"
				// gives the sender "Al", while "Bo: " is skipped.
				if(index != -1 && index < currentContent.length() - 2){
					String senderName = currentContent.substring(index + part.length());
					for(int i = 1;i < subLines.size();i++){
						String subLine = subLines.get(i);
						if(subLine.startsWith(senderName) && subLine.length() - senderName.length() > 0){
							isAccepted = true;
							// Skips the name plus one separating character. For example, "Al
							// hello" gives "hello".
							currentContent = subLine.substring(senderName.length() + 1);
							currentTitle = senderName;
							break;
						}
					}
					// Only the first separator found in the content is tried, whether or not a
					// sub-line matched.
					break;
				}
			}

			// Both branches write back the same fields. Without a match these are the unchanged
			// title and content.
			if(isAccepted){
				setTitle(currentTitle);
				setContent(currentContent);
				if("skype".equals(mTitle.toLowerCase().trim())){
					setAppNotificationFlag();
				}
			}else{
				setTitle(currentTitle);
				setContent(currentContent);
				if("skype".equals(mTitle.toLowerCase().trim())){
					setAppNotificationFlag();
				}
			}
		}else if("skype".equals(mTitle.toLowerCase().trim())){
			setAppNotificationFlag();
		}
	}
}
