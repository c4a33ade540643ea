/*
 * Builds a ViewTrackerImpl from the owning TrackerProvider's partner id and wraps it in
 * OptionalValue. TrackerProvider.get passes this task to InstanceFactory.create.
 */
package com.ixdenor.analytics.mobile.iwow;

import com.ixdenor.analytics.mobile.iwow.util.functional.OptionalValue;

final class ProviderTask implements TaskSupplier<MoatViewTracker>
{
	private TrackerProvider owner;


	@Override
	public final OptionalValue<MoatViewTracker> getTask()
	{
		// The owner is read on each call, so a null owner fails here rather than at construction.
		return OptionalValue.of(new ViewTrackerImpl(this.owner.partnerId));
	}

	ProviderTask(final TrackerProvider owner)
	{
		this.owner = owner;
	}
}
