package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the DU ad SDK's native ad (DU is not served): a load answers no fill on the main
 * thread, so there is no real source to show.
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

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(DuNativeAd.this, "no fill");
                }
            }
        });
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
