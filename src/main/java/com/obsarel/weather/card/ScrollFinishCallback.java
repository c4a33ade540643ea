/*
 * Callback that HeaderScrollAnimator calls when its scroll reaches the target or is stopped.
 */
package com.obsarel.weather.card;

interface ScrollFinishCallback {
    void onScrollFinished();
}
