/*
 * Mutable holder pairing an impression count with a timestamp and a limit; it applies no rules of
 * its own.
 */
package com.elderix.sdk.model;

public final class ImpressionCounter {
	public int count;
	public long timestamp;
	public int limit;

	public ImpressionCounter(int count, long timestamp, int limit) {
		this.count = count;
		this.timestamp = timestamp;
		this.limit = limit;
	}
}
