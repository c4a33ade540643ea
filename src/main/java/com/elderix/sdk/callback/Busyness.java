/*
 * Lets a caller ask an implementer whether it is currently busy.
 */
package com.elderix.sdk.callback;

public interface Busyness {
	boolean isBusy();
}
