/*
 * Moves the list straight to its final position, without animation.
 */
package com.drarivik.launcher.widget.pulltorefreshnew;

import android.widget.ListView;

/** Scrolls the list to its end so that the load-more footer shows. */
final class ResetScrollTask implements Runnable {
    private final PullToRefreshAndLoadMoreListView list;

    ResetScrollTask(PullToRefreshAndLoadMoreListView list) {
        this.list = list;
    }

    @Override
    public void run() {
        ListView listView = (ListView) list.refreshableView;
        // getCount also counts header and footer views, so this selects the last view in the list.
        listView.setSelection(listView.getCount() - 1);
    }
}
