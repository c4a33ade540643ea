/*
 * Cleans WeChat content by stripping one leading bracketed counter and a repeated 'title: '
 * prefix. The title itself is kept as is.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.text.TextUtils;

import java.util.List;

public final class KWeChatMessage extends KNotificationMessageClassBase {
    public KWeChatMessage() {
        super(1001);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> parsedMessages) {
        String content = mContent;
        if (!TextUtils.isEmpty(content)) {
            // Removes one leading tag such as '[3]' (digits, optionally followed by one CJK
            // character) or the other fixed bracketed text.
            String regPattern = "^\\[((\\d+([\u4e00-\u9fa5]?))|(\u066A \u062F))\\]";
            content = content.replaceFirst(regPattern, "");
        }
        if (!TextUtils.isEmpty(content)) {
            // For example, title 'Ann' with content 'Ann: hi' leaves content 'hi'.
            String mConTitle = mTitle + ": ";
            if (content.startsWith(mConTitle)) {
                content = content.substring(mConTitle.length());
            }
        }
        setContent(content);
    }
}
