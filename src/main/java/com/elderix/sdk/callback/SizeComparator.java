/*
 * Decides whether two ad profiles match, given a size for each.
 */
package com.elderix.sdk.callback;

import com.elderix.sdk.model.AdProfile;

public interface SizeComparator {
	boolean matches(AdProfile profile1, AdProfile profile2, long size1, long size2);
}
