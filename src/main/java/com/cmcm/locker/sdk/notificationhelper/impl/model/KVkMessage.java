/*
 * Reshapes VK notifications whose title carries a ' (...)' suffix into a shown title and a 'name:
 * content' body. Before Jelly Bean only the title and content are used. From Jelly Bean on, a
 * quoted sub-line supplies the shown title. Any shape that fails a check clears the title and
 * content and marks the message invalid.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.os.Build;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

/**
 * The new vk app notification have two types: {" (...)", MessageTitle,
 * MessageContent} Or : {" (...)": customText}
 */
public final class KVkMessage extends KNotificationMessageHavingAppNotificationsClassBase {

    public KVkMessage() {
        super(1054);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> parsedMessages) {
        List<String> subLines = getSubLines();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // For example, before Jelly Bean the title 'Ann (Chat)' with content 'hi' becomes
            // title 'VK (Chat)' and content 'Ann: hi'. A title without the closing parenthesis is
            // left unchanged and valid.
            if (mTitle.endsWith(")")) {
                final String content = mContent;
                final String colName = mTitle;
                final int index = colName.indexOf(" (");
                if (index != -1 && index != 0) {
                    setTitle("VK" + colName.substring(index));
                    setContent(colName.substring(0, index) + ": " + content);
                } else {
                    setTitle(null);
                    setContent(null);
                    setValid(false);
                    return;
                }
            }
            setValid(true);
            return;
        }
        final int sdcStart = isLollipop ? 1 : 2;
        if (subLines.size() < sdcStart + 1) {
            setTitle(null);
            setContent(null);
            setValid(false);
        } else {
            final String secondLine = subLines.get(sdcStart);
            // A blank quoted line leaves the title and content as received but marks the message
            // valid.
            if (StringHelper.isBlank(secondLine)) {
                setValid(true);
                return;
            }
            if (secondLine.endsWith("\"")) {
                int firstQuotes = secondLine.indexOf("\"");
                if (firstQuotes == -1 || firstQuotes == 0 || firstQuotes == secondLine.length() - 1) {
                    setTitle(null);
                    setContent(null);
                    setValid(false);
                    return;
                }
                // Takes the text between the first quote and the closing one, so 'in "Team"' gives
                // 'Team'. An empty result or an extra quote inside is rejected.
                final String visibleTitle = secondLine.substring(firstQuotes + 1, secondLine.length() - 1);
                if (StringHelper.isBlank(visibleTitle) || visibleTitle.contains("\"")) {
                    setTitle(null);
                    setContent(null);
                    setValid(false);
                    return;
                }
                final String content = mContent;
                final String colName = mTitle;

                // The sender name is the part of the raw title before ' (', as in the pre-Jelly
                // Bean path.
                final int index = colName.indexOf(" (");
                if (index == -1 || index == 0) {
                    setTitle(null);
                    setContent(null);
                    setValid(false);
                    return;
                }
                setTitle(visibleTitle);
                setContent(colName.substring(0, index) + ": " + content);
                setValid(true);
            } else {
                setTitle(null);
                setContent(null);
                setValid(false);
            }
        }
    }
}
