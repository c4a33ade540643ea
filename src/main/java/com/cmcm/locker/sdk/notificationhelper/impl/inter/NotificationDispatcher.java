/*
 * Contract for an onNotify hook that receives a Context and a MessageCallback.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.inter;

import android.content.Context;

public interface NotificationDispatcher {

	public void onNotify(Context context, MessageCallback callback);
}
