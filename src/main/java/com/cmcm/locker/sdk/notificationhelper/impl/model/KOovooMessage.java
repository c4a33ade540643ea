/*
 * For oovoo notifications with id 0, 1001 or 1343 and the title "oovoo", splits the content at the
 * first ": " into title and text. For example, "Sam: hi" gives the title "Sam" and the content
 * "hi".
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KOovooMessage extends KNotificationMessageClassBase {
	public KOovooMessage(){
		super(1014);
	}
	@Override
	final protected void parseMessage(List<KAbstractNotificationMessage> message) {
		if((mId == 0 || mId == 1001 || mId == 1343) && mTitle.equalsIgnoreCase("oovoo")){
			String content = mContent;
			int index = content.indexOf(": ");
			if (index != -1){
				setTitle(content.substring(0, index));
				setContent(content.substring(index + 2));
			}
		}
	}
}
