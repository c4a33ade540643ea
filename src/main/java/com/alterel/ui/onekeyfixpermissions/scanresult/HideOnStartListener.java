/*
 * Sets the layout's content view to GONE as the animation starts, which also takes it out of
 * layout, unlike INVISIBLE.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideOnStartListener extends AnimatorListenerAdapter
{
  private ScanResultLayout layout;

  HideOnStartListener(ScanResultLayout layout)
  {
    this.layout = layout;
  }

  public final void onAnimationStart(Animator animator)
  {
      this.layout.mContentView.setVisibility(View.GONE);
  }
}
