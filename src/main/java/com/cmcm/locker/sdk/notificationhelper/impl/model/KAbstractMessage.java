/*
 * Holds the fields of one message (type, package, time, title, content, bitmaps, id, tag and
 * intents) and defines its ordering, equality, hashing and Parcel form. Both public constructors
 * call clear(), which goes through the setters, so package, title and content start as empty
 * strings rather than null and mTime starts at 0. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, and extra and mClearable are not part of that stream.
 * Subclasses change the equality and same-message rules through matchesTitle, isEqualTo and
 * matchesFields.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.MessageExtra;

/**
 * 代表一条提醒类消息 本类集中保存消息的各种信息
 */
public class KAbstractMessage implements IMessage {

    /**
     * Android's Parcelable contract looks up this static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<KAbstractMessage> CREATOR = new AbstractMessageCreator();

    protected int mType;
    String mPackageName;
    public long mTime;
    protected String mTitle;
    String mContent;
    protected MessageExtra extra;
    Bitmap mBitmap;
    private Bitmap mExtraBitmap;
    protected int mId;
    String mTag;

    private boolean mClearable = true;
    protected PendingIntent mContentIntent;
    protected PendingIntent mDeleteIntent;

    @Override
    public int compareTo(Object another) {
        // Orders by mTime ascending, and an argument that is not an IMessage throws
        // ClassCastException at this cast.
        IMessage dst = (IMessage) another;

        if (mTime > dst.getTime()) {
            return 1;
        } else if (mTime < dst.getTime()) {
            return -1;
        } else {
            return 0;
        }
    }

    public KAbstractMessage() {
        mType = 0;
        clear();
    }

    public KAbstractMessage(int type) {
        mType = type;
        clear();
    }

    /**
     * Reads fields in the order writeToParcel writes them, so changing either method alone shifts
     * every later field. This path skips clear(), so extra stays null and mClearable keeps its
     * initializer value true.
     */
    protected KAbstractMessage(Parcel in) {
        mType = in.readInt();
        mPackageName = in.readString();
        mTime = in.readLong();
        mTitle = in.readString();
        mContent = in.readString();
        mBitmap = (Bitmap) in.readParcelable(Bitmap.class.getClassLoader());
        mExtraBitmap = (Bitmap) in.readParcelable(Bitmap.class.getClassLoader());
        mId = in.readInt();
        mTag = in.readString();
        mContentIntent = (PendingIntent) in.readParcelable(PendingIntent.class.getClassLoader());
        mDeleteIntent = (PendingIntent) in.readParcelable(PendingIntent.class.getClassLoader());
    }

    @Override
    public final int getType() {
        return mType;
    }

    @Override
    public final String getPackageName() {
        return mPackageName;
    }

    @Override
    public final long getTime() {
        return mTime;
    }

    @Override
    public final String getTitle() {
        return mTitle;
    }

    @Override
    public final String getContent() {
        return mContent;
    }

    @Override
    public final MessageExtra getExtra() {
        return extra;
    }

    @Override
    public final Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public final int getId() {
        return mId;
    }

    @Override
    public final String getTag() {
        return mTag;
    }

    @Override
    public boolean isSameMessage(IMessage message) {
        // Types 0, 100 and 2 also require equal package names, while other types compare only type
        // and title. For example, two type-2 messages titled "Bob" from different packages differ,
        // but two type-1035 messages would match.
        return (message instanceof KAbstractMessage)
                && mType == message.getType()
                && ((mType != 0 && mType != 100 && mType != 2)
                        || this.mPackageName.equals(message.getPackageName()))
                && matchesTitle((KAbstractMessage) message);
    }

    @Override
    public final boolean isClearable() {
        return mClearable;
    }

    /**
     * Hook that isSameMessage calls, which subclasses override to loosen or tighten the title
     * rule.
     */
    protected boolean matchesTitle(KAbstractMessage another) {
        return mTitle.equals(another.mTitle);
    }

    @Override
    public final boolean equals(Object that) {
        // Final, so every subclass shares this entry point and can change the rule only through
        // isEqualTo.
        return that instanceof KAbstractMessage && isEqualTo((KAbstractMessage) that);
    }

    protected boolean isEqualTo(KAbstractMessage that) {
        return matchesFields(that, false, false);
    }

    /**
     * Type must match first. The time check and the id-and-tag check can each be skipped by a
     * flag, and content, title and package name, ignoring case, are always compared. Tags match
     * when both are null or equal. Example: withoutTime=true lets a message at 1000 ms equal one
     * at 2000 ms when every other field agrees.
     */
    protected final boolean matchesFields(KAbstractMessage that, boolean withoutTime,
            boolean withoutId) {
        boolean result = that != null && mType == that.mType;

        if (result && !withoutTime) {
            result = mTime == that.mTime;
        }

        if (result && !withoutId) {
            result = mId == that.mId
                    && (mTag == null && that.mTag == null || mTag != null && mTag.equals(that.mTag));
        }

        if (result) {
            result = mContent.equals(that.mContent) && mTitle.equals(that.mTitle)
                    && mPackageName.equalsIgnoreCase(that.mPackageName);
        }

        return result;
    }

    @Override
    public int hashCode() {
        // The shift parses as mType << (mType + 8), so type 2 gives 2 << 10 = 2048. Id and tag are
        // left out, so messages that equals treats as equal still hash alike. The package is
        // lower-cased to line up with equalsIgnoreCase in matchesFields.
        int result = 0x735df9b1 ^ String.valueOf(mType << mType + 8).hashCode();
        result = result << 1 ^ mPackageName.toLowerCase().hashCode();
        result = result >> 1 ^ mTitle.hashCode();
        result = result << 2 ^ mContent.hashCode();
        result = result << 1 ^ (int) mTime;
        result = result ^ (int) (mTime >> 32);
        return result;
    }

    public boolean matchesMessage(KAbstractMessage other) {
        return false;
    }

    protected final void setPackageName(String packageName) {
        // Null becomes empty so equals and hashCode can call methods on the package name.
        mPackageName = (packageName == null ? "" : packageName);
    }

    @Override
    public final void setTitle(String title) {
        // Trimming makes " Bob " and "Bob" compare equal in matchesFields and matchesTitle.
        mTitle = (title == null ? "" : title.trim());
    }

    @Override
    public final void setContent(String content) {
        mContent = (content == null ? "" : content);
    }

    protected final void setTime(long time) {
        // Only negative values are replaced by the current time, and 0 is stored as is, which is
        // how clear() leaves mTime at 0.
        mTime = time < 0 ? System.currentTimeMillis() : time;
    }

    protected final void setContentIntent(PendingIntent contentIntent) {
        mContentIntent = contentIntent;
    }

    protected final void setDeleteIntent(PendingIntent deleteIntent) {
        mDeleteIntent = deleteIntent;
    }

    @Override
    public final PendingIntent getContentIntent() {
        return mContentIntent == null ? null : mContentIntent;
    }

    @Override
    public final PendingIntent getDeleteIntent() {
        return mDeleteIntent == null ? null : mDeleteIntent;
    }

    /**
     * Copies through the setters, so null strings become empty and a negative source time becomes
     * now. mExtraBitmap is not copied.
     */
    protected void copyFrom(IMessage that) {
        mType = that.getType();
        setPackageName(that.getPackageName());
        setTime(that.getTime());
        setTitle(that.getTitle());
        setContent(that.getContent());
        extra = that.getExtra();
        mBitmap = that.getBitmap();
        mId = that.getId();
        mTag = that.getTag();
        mClearable = that.isClearable();
        mContentIntent = that.getContentIntent();
        mDeleteIntent = that.getDeleteIntent();
    }

    private void clear() {
        setPackageName(null);
        setTime(0);
        setTitle(null);
        setContent(null);
        extra = null;
        mBitmap = null;
        mExtraBitmap = null;
        mId = 0;
        mTag = null;
        mClearable = true;
        mContentIntent = null;
        mDeleteIntent = null;
    }

    /*======================================================
     *  Implementation of Parcelable
     ======================================================*/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mType);
        out.writeString(mPackageName);
        out.writeLong(mTime);
        out.writeString(mTitle);
        out.writeString(mContent);
        out.writeParcelable(mBitmap, flags);
        out.writeParcelable(mExtraBitmap, flags);
        out.writeInt(mId);
        out.writeString(mTag);
        out.writeParcelable(mContentIntent, flags);
        out.writeParcelable(mDeleteIntent, flags);
    }
}
