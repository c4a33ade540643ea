/*
 * Rebuilds KAbstractMessage objects from a Parcel by handing the parcel to the KAbstractMessage
 * constructor, and allocates typed arrays of the requested size.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AbstractMessageCreator implements Parcelable.Creator<KAbstractMessage> {
    @Override
    public final KAbstractMessage createFromParcel(Parcel source) {
        return new KAbstractMessage(source);
    }

    @Override
    public final KAbstractMessage[] newArray(int size) {
        return new KAbstractMessage[size];
    }
}
