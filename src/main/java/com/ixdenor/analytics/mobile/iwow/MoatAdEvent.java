/*
 * Pairs an event type with a playback position, which ViewTrackerImpl reports as "position"; cZi
 * is also a tracker's starting volume.
 */
package com.ixdenor.analytics.mobile.iwow;

/**
 * One video player event at a playback position. cZh and cZi are the player volumes for muted
 * and unmuted.
 */
public final class MoatAdEvent
{
	public static final double cZh = 0.0d;
	public static final double cZi = 1.0d;

	final MoatAdEventType type;
	final int position;

	public MoatAdEvent(final MoatAdEventType type, final int position)
	{
		this.type = type;
		this.position = position;
	}
}
