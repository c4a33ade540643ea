/*
 * Lets the weather view pause card holders that run their own work.
 */
package com.obsarel.weather.card;

/**
 * A card holder that stops its own work when the weather view pauses.
 */
interface PausableViewHolder {
    void onPause();
}
