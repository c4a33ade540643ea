/*
 * Accepts every message and always reports zero units. The public constructor passes 100 to the
 * parent; the protected one passes 0 and ignores its byte argument.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

public class KSimpleMessageTypeChange extends KNotificationMessageClassBase {
	public KSimpleMessageTypeChange() {
		super(100);
	}
	protected KSimpleMessageTypeChange(byte b) {
		super(0);
	}
	@Override
	final public int getUnitCount() {
		return 0;
	}
	@Override
	final protected boolean isAccepted(KAbstractNotificationMessage message) {
		return true;
	}
}
