/*
 * Forwards a card's long press to the callback set on the adapter, which is read at click time.
 */
package com.obsarel.weather.card;

import android.view.View;

final class CardLongClickListener implements View.OnLongClickListener {
    private WeatherCardAdapter cardAdapter;

    CardLongClickListener(WeatherCardAdapter weatherCardAdapter) {
        this.cardAdapter = weatherCardAdapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (this.cardAdapter.longClickCallback != null) {
            this.cardAdapter.longClickCallback.onCardLongClick();
        }
        // The press is consumed even with no callback, so no ordinary click follows it.
        return true;
    }
}
