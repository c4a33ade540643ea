/*
 * Receives the parsed status that StatusDelivery passes on the main thread.
 */
package com.ixdenor.analytics.mobile.iwow;

interface StatusListener {
	void onStatus(AdListener modelFlags);
}
