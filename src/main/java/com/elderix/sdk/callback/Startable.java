/*
 * Single-method contract for something that can be started.
 */
package com.elderix.sdk.callback;

public interface Startable {
	void start();
}
