/*
 * Plain message type constructed with 100 that keeps all of its parent's parsing and matching.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

public final class KSimpleMessage extends KNotificationMessageClassBase {
	public KSimpleMessage(){
		super(100);
	}
}
