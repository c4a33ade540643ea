/*
 * ValueProvider whose get builds a MoatViewTracker through InstanceFactory from a ProviderTask and
 * MoatViewTrackerMethods, and whose default is a fresh NoOpTracker.
 */
package com.ixdenor.analytics.mobile.iwow;

public final class TrackerProvider implements ValueProvider
{
	/**
	 * Read by ProviderTask each time it creates a ViewTrackerImpl.
	 */
	final String partnerId;
	@Override
	public final Object getDefault()
	{
		return new NoOpTracker();
	}

	@Override
	public final Object get()
	{
		return (MoatViewTracker)InstanceFactory.create(new ProviderTask(this), new MoatViewTrackerMethods());
	}

	public TrackerProvider(final String partnerId)
	{
		this.partnerId = partnerId;
	}
}
