/*
 * Holds a group name and a lock value, which toString prints as group[name]key[null]lock[value].
 */
package com.elderix.sdk.model;

public final class LockGroup {
	public String groupName = null;
	public long lockValue = 0;

	@Override public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("group[").append(this.groupName);
		sb.append("]key[null");
		sb.append("]lock[").append(this.lockValue);
		sb.append("]");
		
		return sb.toString();
	}
}
