/*
 * Runnable posted by PageScrollListener that selects page 1 of the weather view's pager when the
 * handler runs it.
 */
package com.talvelor.sideslip.panel;

@SuppressWarnings("unused")
final class ResetPageRunnable implements Runnable {

    private PageScrollListener pageListener;


    ResetPageRunnable(PageScrollListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void run() {
        pageListener.weatherView.pager.setSelection(1);
    }
}
