/*
 * Runnable that later sets the panel's view pager to a stored page, with or without smooth
 * scrolling.
 */
package com.talvelor.sideslip;

final class SetCurrentPageTask implements Runnable {
    private WeatherPanel weatherPanel;
    private int page;
    private boolean smoothScroll;

    SetCurrentPageTask(WeatherPanel weatherPanel, int page, boolean smoothScroll) {
        this.weatherPanel = weatherPanel;
        this.page = page;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public final void run() {
        // The pager may be null by the time the task runs; in that case nothing happens.
        if (this.weatherPanel.viewPager != null) {
            this.weatherPanel.viewPager.setCurrentItem(this.page, this.smoothScroll);
        }
    }
}
