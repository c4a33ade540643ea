/*
 * Updates ThemeDetail's title bar as its list scrolls, using a flag to remember whether the list
 * last sat exactly at item 2.
 */
package com.drarivik.launcher.theme;

import android.widget.AbsListView;

final class ThemeDetailScrollListener implements AbsListView.OnScrollListener {
    private ThemeDetail detail;
    private boolean scrolledToTop;

    ThemeDetailScrollListener(ThemeDetail detail) {
        this.detail = detail;
        this.scrolledToTop = false;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Above item 2 the title bar is recomputed on every scroll callback. At item 2 the fixed
        // colors are set once. Past item 2 the flag resets, so coming back to item 2 sets them
        // again.
        if (firstVisibleItem < 2) {
            this.detail.updateTitleBar();
        } else if (firstVisibleItem == 2) {
            if (!this.scrolledToTop) {
                this.detail.titleText.setBackgroundColor(this.detail.backgroundColor);
                this.detail.titleText.setTextColor(this.detail.textColor);
            }
            this.scrolledToTop = true;
            return;
        }
        this.scrolledToTop = false;
    }
}
