/*
 * Unlike the SDK, ignores the context and gathers no device details.
 */
package com.mopub.common;

import android.content.Context;

/**
 * Stand-in for the MoPub SDK's device metadata: keeps the advertising info it is given.
 */
public final class ClientMetadata {
    private static ClientMetadata instance;
    private String advertisingId;
    private boolean limitAdTracking;

    public static synchronized ClientMetadata getInstance(Context context) {
        if (instance == null) {
            instance = new ClientMetadata();
        }
        return instance;
    }

    public void setAdvertisingInfo(String advertisingId, boolean limitAdTracking) {
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
    }
}
