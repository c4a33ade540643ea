/*
 * Contract for a tracker that takes a view with string metadata and a minimum visible ratio,
 * accepts configuration and volume, and can be stopped.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.view.View;

import java.util.Map;

public interface MoatViewTracker
{
	boolean trackView(final Map<String, String> metadata, final Integer minimumVisibleRatio,  final View view);
	void stop();
	void setConfig(final MoatAdEvent config);
	void setVolume(final Double v);
}
