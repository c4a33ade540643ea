/*
 * Callback that receives an integer result code together with an IMessage.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.inter;

public interface MessageCallback {

	public void onResult(int resultCode, IMessage message);
}
