/*
 * A sized, keyed stored item that can be cleared and tested for expiry against a ttl.
 */
package com.elderix.sdk.callback;

public interface Store {
	long getSize();
	String getKey();
	void clear();
	boolean hasExpired(long ttl);
}
