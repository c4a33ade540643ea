/*
 * Turns a messenger notification into a message whose title and content are cleared in several
 * cases, while every branch marks it valid. parseMessage picks its rule by API level and
 * notification id. A final check against a fixed set of call texts then overrides whatever came
 * before. Matching compares title, lines and content.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.os.Build;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Kakao talk message implementation
 */
public final class KKakaoTalkMessage extends
        KNotificationMessageClassBase {

    /**
     * Lowercased call texts; content whose lowercased form is in this set has title and content
     * cleared.
     */
    private static final Set<String> callingTexts;

    static {
        Set<String> s = new HashSet<String>();
        s.add("calling...");
        s.add("呼叫中...");
        s.add("보이스톡 해요.");
        callingTexts = Collections.unmodifiableSet(s);
    }

    public KKakaoTalkMessage() {
        super(1018);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> adding) {
        // Below API 18 the content is scanned for time-like text. Two matches, such as 9:05 and
        // 12:40, clear title and content; one or none keeps them.
        if (Build.VERSION.SDK_INT < 18) {
            if (!StringHelper.isEmpty(mRawText)) {
                Pattern p = Pattern.compile("([0-2])?[0-9]:[0-6][0-9]");
                Matcher m = p.matcher(mContent);
                int c = 0;
                while (m.find()) {
                    c++;
                    if (c >= 2) {
                        break;
                    }
                }
                if (c >= 2) {
                    setTitle(null);
                    setContent(null);
                }
                setValid(true);
            } else {
                setTitle(null);
                setContent(null);
                setValid(true);
            }
        } else if (mId == 3 || mId == 5) {
            setTitle(null);
            setContent(null);

            setValid(true);
        } else {
            setValid(true);
        }

        if (callingTexts.contains(mContent.toLowerCase())) {
            setTitle(null);
            setContent(null);
            setValid(true);
        }
    }

    @Override
    protected final boolean matchesNotification(KAbstractNotificationMessage message) {
        return super.matchesWith(message, true, true, true);
    }
}
