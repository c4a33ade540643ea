/*
 * Click handler that finishes the owning AccAndOverlayTipsPop whichever view was clicked.
 */
package com.alterel.permission.popup;

import android.view.View;

final class AccAndOverlayTipsBackListener implements View.OnClickListener {
  private AccAndOverlayTipsPop popup;

  AccAndOverlayTipsBackListener(AccAndOverlayTipsPop accAndOverlayTipsPop) {
      this.popup = accAndOverlayTipsPop;
  }

  public final void onClick(View view) {
      this.popup.finish();
  }
}
