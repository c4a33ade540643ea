/*
 * Receives the final load type, composition, image path and reason once loading finishes.
 */
package com.drarivik.animcache;

import com.airbnb.lottie.LottieComposition;

public interface LoadCallback {

    void onLoadComplete(int finalLoadType, LottieComposition animation, String imgPath,
            String errorReason);
}
