/*
 * Runnable that calls stopAvidSession on the stored IasViewabilityTracker when it runs.
 */
package com.elderix.sdk.ui.playback;

final class PlayerStopTask implements Runnable {
   private IasViewabilityTracker controller;

   PlayerStopTask(IasViewabilityTracker controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      this.controller.stopAvidSession();
   }
}
