/*
 * Routes two triggers to the weather view: when run by the update dispatcher it calls
 * updateFromSource, and as scroll listener a pull refresh calls onPullRefresh.
 */
package com.obsarel.weather.card;

/**
 * Run when the weather data is updated, or the card list is pulled: the cards take the latest
 * forecast.
 */
final class SourceUpdateTask implements Runnable, CardScrollLayout.ScrollListener {
    private WeatherSlideView view;

    SourceUpdateTask(WeatherSlideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateFromSource();
    }

    @Override
    public void onRefresh(CardScrollLayout layout) {
        view.onPullRefresh();
    }
}
