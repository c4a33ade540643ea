/*
 * Starts the ripple on the popup's NCRippleView. It marks the view running, then starts each child
 * circle at a staggered delay spread across a three-second cycle.
 */
package com.alterel.permission.popup;

import com.alterel.permission.widget.NCRippleView;
import com.alterel.permission.widget.RippleCircleView;

import java.util.ArrayList;

final class AccAndOverlayTipsRippleStarter implements Runnable {
  private AccAndOverlayTipsPop popup;

  AccAndOverlayTipsRippleStarter(AccAndOverlayTipsPop accAndOverlayTipsPop) {
      this.popup = accAndOverlayTipsPop;
  }

  public final void run() {
      NCRippleView nCRippleView = this.popup.rippleView;
      nCRippleView.running = true;
      int childCount = nCRippleView.getChildCount();
      // Spread the ripple circles evenly over a 3 second cycle
      int interval = (int) (float) (3000L / childCount);
      nCRippleView.animators = new ArrayList();
      // With 4 children the interval is 750 ms, so the circles start at 0, 750, 1500 and 2250 ms.
      // With zero children, 3000L / childCount throws ArithmeticException.
      for (int i = 0; i < childCount; i++) {
          nCRippleView.startAnimation((RippleCircleView) nCRippleView.getChildAt(i), i * interval);
      }
  }
}
