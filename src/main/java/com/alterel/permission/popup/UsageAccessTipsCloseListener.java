/*
 * Click handler for a close control: any click finishes the owning UsageAccessTipsPop, and the
 * clicked view is ignored.
 */
package com.alterel.permission.popup;

import android.view.View;

final class UsageAccessTipsCloseListener implements View.OnClickListener {
  private UsageAccessTipsPop popup;

  UsageAccessTipsCloseListener(UsageAccessTipsPop usageAccessTipsPop) {
      this.popup = usageAccessTipsPop;
  }

  public final void onClick(View view) {
      this.popup.finish();
  }
}
