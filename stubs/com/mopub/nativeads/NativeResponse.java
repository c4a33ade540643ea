package com.mopub.nativeads;

import android.view.View;

/**
 * Stand-in for the MoPub SDK's native ad: the stand-in never fills, so none is ever made.
 */
public final class NativeResponse {
    private NativeResponse() {
    }

    /**
     * Null getters and no-op calls, unlike the SDK's filled ad.
     */
    public String getTitle() {
        return null;
    }

    public String getText() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public void recordImpression(View view) {
    }

    public void handleClick(View view) {
    }
}
