/*
 * Mutable record of a timestamp, a count and an event listener, starting at 0, 0 and null.
 */
package com.talvelor.sideslip.setting;

public final class SwitchState {
	 public long timestamp = 0L;
	 public int count = 0;
	 public OnEventListener listener;
}
