/*
 * State of one native ad unit: the context and ad unit id are fixed at construction, while the
 * listener and MoPubNative are assigned later and stay null until then.
 */
package com.alterel.mopubad;

import android.content.Context;

import com.mopub.nativeads.MoPubNative;

/**
 * One MoPub native ad unit: the MoPubNative that requests it and the listener told of results.
 */
public final class MopubRequester {
    /**
     * Read at every callback by MopubNetworkListener, so it may be swapped at any time.
     */
    public MopubNativeListener listener;
    public final Context mContext;
    public final String adUnitId;
    public MoPubNative moPubNative;

    public MopubRequester(Context context, String adUnitId) {
        this.mContext = context;
        this.adUnitId = adUnitId;
    }
}
