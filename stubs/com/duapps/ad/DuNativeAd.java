package com.duapps.ad;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the DU ad SDK's native ad (DU is not served): a load never fills, so there is no
 * real source to show.
 */
public class DuNativeAd {
    private DuAdListener listener;

    public DuNativeAd(Context context, int slotId) {
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void setMobulaAdListener(DuAdDataCallBack callBack) {
    }

    /**
     * Empty in this stub, unlike the DU SDK, whose load requests an ad.
     */
    public void load() {
    }

    /** The loaded ad; null, since nothing fills. */
    public DuNativeAd getRealSource() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }
}
