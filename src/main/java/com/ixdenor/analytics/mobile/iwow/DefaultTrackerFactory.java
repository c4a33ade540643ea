/*
 * TrackerFactory whose results never track anything: sessions are EnableControlCard and trackers
 * are Card, whatever web view, view or ids are passed.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.view.View;
import android.webkit.WebView;

import java.util.Map;

/**
 * Factory that hands out no-op sessions and trackers.
 */
public final class DefaultTrackerFactory extends TrackerFactory {

    @Override
    public final TrackingSession createSession(WebView webView) {
        return new EnableControlCard();
    }

    @Override
    public final AdSession createTracker(View view, Map<String, String> adIds) {
        return new Card();
    }

	/**
	 * Returns null without calling the provider.
	 */
	@Override
	public final <T> T invoke(ValueProvider<T> provider) {
		return null;
	}
}
