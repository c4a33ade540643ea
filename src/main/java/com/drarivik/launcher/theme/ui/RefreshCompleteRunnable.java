/*
 * Ends the pull-to-refresh indicator on the given theme list's list view when run.
 */
package com.drarivik.launcher.theme.ui;

final class RefreshCompleteRunnable implements Runnable {
    private ThemeAllList themeList;

    RefreshCompleteRunnable(ThemeAllList themeList) {
        this.themeList = themeList;
    }

    @Override
    public final void run() {
        themeList.listView.onRefreshComplete();
    }
}
