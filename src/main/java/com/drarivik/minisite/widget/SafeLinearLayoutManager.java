/*
 * A LinearLayoutManager whose layout pass catches an IndexOutOfBoundsException and prints its
 * stack trace, so that error stops the pass instead of propagating.
 */
package com.drarivik.minisite.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public final class SafeLinearLayoutManager extends LinearLayoutManager {
  public SafeLinearLayoutManager(Context context) {
    super(context);
  }

  @Override
  public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      e.printStackTrace();
    }
  }
}
