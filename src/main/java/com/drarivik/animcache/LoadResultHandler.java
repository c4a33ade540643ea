/*
 * Contract for one load attempt: it reports either a composition with a path or an error text.
 */
package com.drarivik.animcache;

import com.airbnb.lottie.LottieComposition;

public interface LoadResultHandler {

    void onResponse(LottieComposition animation, String path);

    void onError(String error);
}
