/*
 * Passes a BaseGridView's recycle events on to the grid's mChildAttachListener. The listener is
 * read at call time, so one set or cleared later takes effect right away.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.support.v7.widget.RecyclerView;

import android.view.View;

final class ChildAttachForwarder implements RecyclerView.RecyclerListener
{
  private BaseGridView gridView;

  ChildAttachForwarder(BaseGridView gridView)
  {
    this.gridView = gridView;
  }

  @Override
  public final void onViewRecycled(RecyclerView.ViewHolder viewHolder)
  {
    GridLayoutManager gridLayoutManager = this.gridView.mLayoutManager;
    if (viewHolder.getAdapterPosition() != -1) {
        View itemView = viewHolder.itemView;
    }
    // Without a listener the event is dropped, so recycling still works when none is set.
    if (this.gridView.mChildAttachListener != null)
      this.gridView.mChildAttachListener.onViewRecycled(viewHolder);
  }
}
