/*
 * Recasts a mail notification under a fixed app title, with content taken from the view lines.
 * When no rule fits, the message is marked invalid. The success paths leave validity unset, so the
 * base class fills it in after parsing.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

public final class KMailRuMessage extends KNotificationMessageIgnoringAndroid40ClassBase {

    public KMailRuMessage() {
        super(2003);
    }

    @Override
    protected final void processMessagesDefault(List<KAbstractNotificationMessage> adding) {
        List<String> lines = getLines();
        List<String> subLines = getSubLines();

        if (isLollipop) {
            if (lines.size() < 3) {
                setTitle(null);
                setContent(null);
                setValid(false);
                return;
            }

            if (StringHelper.isBlank(lines.get(2))) {
                if (subLines.size() > lines.size()) {
                    setTitle("Mail.Ru");
                    setContent(subLines.get(lines.size()));
                    return;
                }
            } else {
                String content = lines.get(2);
                String pre = mTitle;

                setTitle("Mail.Ru");
                setContent(pre + " " + content);
                return;
            }
        } else if (lines.size() >= 3) {

            // Before Lollipop, an "@" in the second line means the content is the title followed
            // by the last line.
            if (lines.get(1).contains("@")) {
                String content = lines.get(lines.size() - 1);
                String pre = mTitle;

                setTitle("Mail.Ru");
                setContent(pre + " " + content);
                return;
            } else if (subLines.size() > lines.size()) {
                setTitle("Mail.Ru");
                setContent(subLines.get(lines.size()));
                return;
            }
        }

        setTitle(null);
        setContent(null);
        setValid(false);
    }
}
