/*
 * Callback pair for an ad load: onSuccess receives the AdProfile, onFailure an int error code.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.model.AdProfile;

public interface AdLoadListener {

    public void onSuccess(AdProfile profile);
    public void onFailure(int error);
}
