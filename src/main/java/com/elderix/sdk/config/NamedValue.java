/*
 * Base holder for a name and a long value that the subclass parsers fill in.
 */
package com.elderix.sdk.config;

public class NamedValue {
	protected String name = null;
	protected long value = 15000;
	
	public final String getName() {
		return this.name;
	}
	
	public final long getValue() {
		return this.value;
	}
}
