/*
 * Starts the reveal of the layout's reveal view around its reveal center, reading both fields when
 * it runs rather than when it is posted.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

final class ExpandRunnable
  implements Runnable
{
  private ScanResultLayout layout;

  ExpandRunnable(ScanResultLayout layout)
  {
    this.layout = layout;
  }

  public final void run()
  {
    ScanResultLayout.reveal(this.layout.mRevealView, this.layout.mRevealCenter);
  }
}
