/*
 * Snaps an hourly card's horizontal scroll back to a column boundary. It does nothing when the
 * scroll already sits at the far right end.
 */
package com.obsarel.weather.card;

import com.obsarel.weather.impl.internal.ui.hourly.WeatherHourlyCardView;

public final class ScrollToEndRunnable implements Runnable {
    private WeatherHourlyCardView hourlyCardView;

    public ScrollToEndRunnable(WeatherHourlyCardView view) {
        hourlyCardView = view;
    }

    @Override
    public final void run() {
        int currentScrollX = WeatherHourlyCardView.getScrollView(hourlyCardView).getScrollX();
        // The far right end is the content width minus the viewport width; for example, 2000 - 720
        // gives 1280.
        if (currentScrollX == WeatherHourlyCardView.getContentView(hourlyCardView).getMeasuredWidth() - WeatherHourlyCardView.getScrollView(hourlyCardView).getMeasuredWidth()) {
            return;
        }
        SdkCompat.initCheck();
        // This is how far the scroll sits past a column boundary, and both branches scroll by its
        // negation. With columns of 100, a scroll of 250 moves by -50 to 200, and a scroll of -30
        // moves by +30 to 0.
        int additionalWidth = currentScrollX % HourlyChartView.columnWidth;
        if (additionalWidth < 0) {
            WeatherHourlyCardView.getScrollView(hourlyCardView).smoothScrollBy(-additionalWidth, 0);
        } else {
            WeatherHourlyCardView.getScrollView(hourlyCardView).smoothScrollBy(0 - additionalWidth, 0);
        }
    }
}
