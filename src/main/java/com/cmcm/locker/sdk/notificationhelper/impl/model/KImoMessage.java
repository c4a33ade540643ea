/*
 * Uses the base class parsing unchanged and overrides only matching, passing true for all three
 * matchesWith flags.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

public final class KImoMessage extends KNotificationMessageClassBase
{
	public KImoMessage()
	{
		super(1023);
	}

	@Override
	protected final boolean matchesNotification(final KAbstractNotificationMessage message)
	{
		return super.matchesWith(message, true, true, true);
	}
}
