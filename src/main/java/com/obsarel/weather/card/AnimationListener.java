/*
 * Callback pair for an animation's progress ratio and its end.
 */
package com.obsarel.weather.card;

public interface AnimationListener {

    void onAnimationUpdate(float ratio);

    void onAnimationStop();
}
