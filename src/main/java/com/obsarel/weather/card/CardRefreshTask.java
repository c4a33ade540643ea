/*
 * Runnable that makes the adapter it was built with rebind every card each time it runs.
 */
package com.obsarel.weather.card;

/**
 * Redraws every card of the adapter, posted by subscribeRefresh.
 */
final class CardRefreshTask implements Runnable {
    private WeatherCardAdapter adapter;

    CardRefreshTask(WeatherCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
