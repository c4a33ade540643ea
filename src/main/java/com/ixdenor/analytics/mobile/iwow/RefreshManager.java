package com.ixdenor.analytics.mobile.iwow;

import android.app.Application;

/**
 * No-op {@link EditorActionHandler}, used when the real handler cannot be created.
 */
public final class RefreshManager extends EditorActionHandler {
	/**
	 * Both methods drop their arguments, so calls through this fallback have no effect.
	 */
	@Override
	public final void init(BooleanFlag ignored, Application alsoIgnored) {}

	@Override
	public final void setIdentifier(String s) {}
}
