/*
 * Scroll listener for an AbsListView whose two callbacks are empty, so attaching it does not
 * change scrolling.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
  @Override
  public final void onScrollStateChanged(final AbsListView absListView, final int n) {

  }

  @Override
  public final void onScroll(final AbsListView absListView, final int n, final int n2, final int n3) {

  }
}
