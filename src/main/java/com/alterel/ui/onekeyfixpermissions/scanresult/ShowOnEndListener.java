/*
 * Makes the layout's content view VISIBLE when the animation ends, whether it finished or was
 * cancelled.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowOnEndListener extends AnimatorListenerAdapter
{
  private ScanResultLayout layout;

  ShowOnEndListener(ScanResultLayout layout)
  {
    this.layout = layout;
  }

  public final void onAnimationEnd(Animator animator)
  {
      this.layout.mContentView.setVisibility(View.VISIBLE);
  }
}
