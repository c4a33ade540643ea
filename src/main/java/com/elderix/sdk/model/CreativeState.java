/*
 * Creative states; AdProfile starts at NEED_CREATIVE and resets to it.
 */
package com.elderix.sdk.model;

public enum CreativeState {
	NEED_CREATIVE, READY, MARK_DELETED
}
