package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.support.v7.widget.bc;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Passes each holder it receives on to the grid view's mChildAttachListener.
 */
final class ChildAttachForwarder implements bc
{
  private BaseGridView gridView;

  ChildAttachForwarder(BaseGridView gridView)
  {
    this.gridView = gridView;
  }

  @Override
  public final void g(bk viewHolder)
  {
    GridLayoutManager gridLayoutManager = this.gridView.mLayoutManager;
    if (viewHolder.dG() != -1) {
        View itemView = viewHolder.xD;
    }
    // With no listener set the call does nothing.
    if (this.gridView.mChildAttachListener != null)
      this.gridView.mChildAttachListener.g(viewHolder);
  }
}
