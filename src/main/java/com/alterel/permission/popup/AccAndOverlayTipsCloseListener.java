/*
 * Click handler for a close control: any click finishes the owning AccAndOverlayTipsPop, and the
 * clicked view is ignored.
 */
package com.alterel.permission.popup;

import android.view.View;

final class AccAndOverlayTipsCloseListener implements View.OnClickListener {
  private AccAndOverlayTipsPop popup;

  AccAndOverlayTipsCloseListener(AccAndOverlayTipsPop accAndOverlayTipsPop) {
      this.popup = accAndOverlayTipsPop;
  }

  public final void onClick(View view) {
      this.popup.finish();
  }
}
