/*
 * Callback fired when a weather card in the list is long-pressed.
 */
package com.obsarel.weather.card;

public interface CardLongClickCallback {
    void onCardLongClick();
}
