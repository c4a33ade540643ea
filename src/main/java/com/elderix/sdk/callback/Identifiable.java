/*
 * Exposes a string identifier and an integer priority for an item.
 */
package com.elderix.sdk.callback;

public interface Identifiable {
	String getIdentifier();
	int getPriority();
}
