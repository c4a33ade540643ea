/*
 * Requests a layout on the grid layout manager when run, so the request can be posted and run
 * later.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

final class RequestLayoutRunnable
        implements Runnable
{
    private GridLayoutManager manager;

    RequestLayoutRunnable(GridLayoutManager manager)
    {
        this.manager = manager;
    }

    public final void run()
    {
        this.manager.requestLayout();
    }
}
