/*
 * Single-method callback that AnimationEndListener calls when a view animation ends.
 */
package com.talvelor.sideslip.feed.ui.animation;

public interface AnimationEndCallback {
    void onAnimationFinished();
}
