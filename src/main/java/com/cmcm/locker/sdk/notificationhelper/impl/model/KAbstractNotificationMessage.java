/*
 * Base for messages built from an Android notification. It serves as its own MessageExtra, keeps
 * the raw text and the parsed lines and sub-lines, and leaves parseNotification to subclasses.
 * Title matching is final and delegates to isAccepted, so subclasses change the same-message rule
 * only there. getLines and getSubLines create their lists on first call and never return null.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.MessageExtra;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.NotificationInfo;
import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 对一般与android notification有关消息的抽象类
 * 
 */
public abstract class KAbstractNotificationMessage extends KAbstractMessage implements MessageExtra {

    NotificationInfo mNotification = null;
    String mRawText = "";
    int mLevel = 0;
    /** 解出来的显示文字 */
    List<String> mLines = null;
    /** 解出来的下级文字 */
    List<String> mSubLines = null;
    public boolean mFlagged = false;

    protected KAbstractNotificationMessage(int type) {
        super(type);
        // The message is its own extra, so getExtra returns this object.
        this.extra = this;
    }

    public final List<String> getLines() {
        if (mLines == null) {
            mLines = new ArrayList<String>();
        }
        return mLines;
    }

    public final List<String> getSubLines() {
        if (mSubLines == null) {
            mSubLines = new ArrayList<String>();
        }
        return mSubLines;
    }

    protected final void setRawText(CharSequence rawText) {
        mRawText = rawText == null ? "" : rawText.toString();
    }

    @Override
    protected void copyFrom(IMessage that) {
        // The base copy runs first and the fields below overwrite it. extra is reset to this
        // because super copied the other message's extra.
        super.copyFrom(that);
        if (that instanceof KAbstractNotificationMessage) {
            KAbstractNotificationMessage thatMessage = (KAbstractNotificationMessage) that;
            extra = this;
            mContentIntent = thatMessage.mContentIntent;
            mDeleteIntent = thatMessage.mDeleteIntent;
            setRawText(thatMessage.mRawText);
            // The line lists are shared with the source rather than copied, so edits through
            // either message show in both.
            mSubLines = thatMessage.getSubLines();
            mLines = thatMessage.getLines();
            mNotification = thatMessage.mNotification;
            mLevel = thatMessage.mLevel;
            // mFlagged only ever turns on here, so a true flag on this message survives copying
            // from an unflagged source.
            if (thatMessage.mFlagged) {
                mFlagged = true;
            }
        }
    }

    /**
     *  有效的消息需要在解包后进行标题和内容的设定
     */
    public final boolean isValid() {
        // Needs a non-blank title, while content only has to be non-null.
        return !StringHelper.isBlank(mTitle) && mContent != null;
    }

    @Override
    protected final boolean matchesTitle(KAbstractMessage another) {
        return another instanceof KAbstractNotificationMessage
                && isAccepted((KAbstractNotificationMessage) another);
    }

    protected boolean isAccepted(KAbstractNotificationMessage aThat) {
        return mTitle.equals(aThat.mTitle);
    }

    /**
     * Each message counts as one unit unless a subclass returns another count, such as 0.
     */
    public int getUnitCount() {
        return 1;
    }

    @Override
    public final String toString() {
        // Joins content, raw text, lines and sub-lines, separated by a full-width semicolon and a
        // space. The getters never return null, so both JSON arrays are always appended, as []
        // when empty.
        StringBuilder sb = new StringBuilder();
        sb.append(mContent);
        sb.append("；");
        sb.append(" ");
        if (mRawText != null) {
            sb.append(mRawText);
        }
        sb.append("；");
        sb.append(" ");
        if (getLines() != null) {
            JSONArray jsonArray = new JSONArray();
            for (String line : getLines()) {
                jsonArray.put(line);
            }
            sb.append(jsonArray.toString());
        }
        sb.append("；");
        sb.append(" ");
        if (getSubLines() != null) {
            JSONArray jsonArray = new JSONArray();
            for (String subline : getSubLines()) {
                jsonArray.put(subline);
            }
            sb.append(jsonArray.toString());
        }
        return sb.toString();
    }

    /**
     * notification 消息是通过notification解析出来的
     * 
     * @param info
     *            notification
     * @return 一条消息或者多条消息
     */
    public abstract List<KAbstractNotificationMessage> parseNotification(NotificationInfo info);
}
