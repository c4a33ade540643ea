/*
 * Named provider initialised with an Android context and app id, reporting success, then given
 * identifier strings.
 */
package com.elderix.sdk.callback;

import android.content.Context;

import java.util.ArrayList;

public interface IdentityProvider {
	String getName();
	boolean init(Context context, String appId);
	void setIdentifiers(ArrayList<String> identifiers);
}
