/*
 * Single-method unit of work run through execute().
 */
package com.elderix.sdk.callback;

public interface Task {
	void execute();
}
