/*
 * Connects Lottie's composition-loaded callback to a LoadResultHandler when no file is involved,
 * so the path passed on is always null.
 */
package com.drarivik.animcache;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

final class ResultAdapter implements OnCompositionLoadedListener {

    private LoadResultHandler handler;

    ResultAdapter(LoadResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition animation) {
        if (handler != null) {
            handler.onResponse(animation, null);
        }
    }
}
