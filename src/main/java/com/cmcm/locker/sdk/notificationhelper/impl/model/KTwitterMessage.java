/*
 * Parses Twitter notifications. An empty raw text, or a notification with nothing past its
 * summary, is kept valid with no title or content. Otherwise the sub-lines are checked for an "@"
 * handle and for the line that holds the raw text. The part of that line before the raw text,
 * minus one separating character, becomes the title.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

public final class KTwitterMessage extends KNotificationMessageClassBase {
	public KTwitterMessage(){
		super(1045);
	}
	@Override
	final protected void parseMessage(List<KAbstractNotificationMessage> message) {
		if(StringHelper.isEmpty(mRawText)){
			setTitle(null);
			setContent(null);
			setValid(true);
		}else{
			List<String> title = getLines();
			List<String> subTitle = getSubLines();
			if(isPreJellyBean){
				if(mTitle.equals(mRawText)){
					setTitle(null);
					setContent(null);
					setValid(true);
					return;
				}
			}else{
				if(subTitle.size() == 0){
					setTitle(null);
					setContent(null);
					setValid(true);
					return;
				}
			}

			// Indexes of the handle and content sub-lines: 2 and 3 before Lollipop, 1 and 4 on
			// Lollipop.
			int endContent = 3;
			int startId = 2;
			boolean found = false;
			if(isLollipop){
				endContent = 4;
				startId = 1;
				// On Lollipop, exactly one extra sub-line means the existing fields stand. Earlier
				// releases need no extra sub-lines for that.
				found = subTitle.size() - title.size() == 1;
			}else{
				found = subTitle.size() <= title.size();
			}
			if(found) {
				setValid(true);
			}else{
				// Without a sub-line past the content index, the message is invalid.
				if(subTitle.size() <= endContent){
					setTitle(null);
					setContent(null);
					setValid(false);
				}else{
					String id = subTitle.get(startId);
					// A handle sub-line such as "@name" with no spaces selects this layout. Other
					// layouts are kept valid and unchanged.
					if(id.startsWith("@") && !id.contains(" ")){

						String content = subTitle.get(endContent);
						int index = content.indexOf(mRawText);
						if (index == -1 || index == 0) {
							this.setValid(false);
							return;
						} else{
							// For example, content "Sam hello" with raw text "hello" gives index 4
							// and the title "Sam".
							setTitle(content.substring(0, index - 1));
							setContent(mRawText);
						}
					}
					setValid(true);
				}
			}
		}
	}
}
