/*
 * Click handler for a close control: any click finishes the owning NotificationAccessTipsPop, and
 * the clicked view is ignored.
 */
package com.alterel.permission.popup;

import android.view.View;

final class NotificationAccessTipsCloseListener implements View.OnClickListener {
  private NotificationAccessTipsPop popup;

  NotificationAccessTipsCloseListener(NotificationAccessTipsPop notificationAccessTipsPop) {
      this.popup = notificationAccessTipsPop;
  }

  public final void onClick(View view) {
      this.popup.finish();
  }
}
