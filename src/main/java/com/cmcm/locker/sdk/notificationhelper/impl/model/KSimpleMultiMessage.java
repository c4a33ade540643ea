/*
 * Groups single messages from one package. isSameMessage matches by package name, ignoring case,
 * while the group is empty, and afterwards defers to the first entry of messageView. Each added
 * message is copied into this object's own fields.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.text.TextUtils;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;

public final class KSimpleMultiMessage extends KAbstractMultiMessage {
	public KSimpleMultiMessage(IMessage single) {
		super(single);
	}
	@Override
	final public boolean isSameMessage(IMessage another) {
		if (another == null) {
			return false;
		} else if (TextUtils.isEmpty(another.getPackageName()) || TextUtils.isEmpty(this.mPackageName)) {
			return false;
		} else {
			if (getCount() == 0) {
				return another.getPackageName().equalsIgnoreCase(this.mPackageName);
			} else if(messageView == null){
				return false;
			} else {
				return another.isSameMessage(messageView.get(0));
			}
		}
	}

	@Override
	final public void addMessageInternal(IMessage single) {
		copyFrom(single);
	}
}
