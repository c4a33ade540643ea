/*
 * Main-thread job posted by PrepareListener when a completion arrives off the main thread. It
 * repeats the same steps using the owner's listeners, its fixed autoStart and the shared
 * VideoPlayer state, so both paths share one lastEventTime throttle.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.player.Player;
import com.elderix.sdk.util.Logger;

final class PrepareRunnable implements Runnable {
   private PrepareListener owner;
   private Player engine;

   PrepareRunnable(PrepareListener owner, Player player) {
      this.owner = owner;
      this.engine = player;
   }

   @Override
   public final void run() {
      try {
         boolean notify = false;
         long now = System.currentTimeMillis();
         // >= 1000 is the complement of the listener's < 1000 test, so both paths notify under
         // identical timing.
         if(Math.abs(now - this.owner.player.lastEventTime) >= 1000L) {
            notify = true;
         }

         this.owner.player.lastEventTime = now;
         if(notify && this.owner.progressListener != null) {
            this.owner.progressListener.onProgress(this.engine.getPosition());
         }

         if(this.owner.player.networkCheck) {
            SdkManager manager = SdkManager.getInstance(this.owner.player.context);
            boolean readyState = false;
            if(manager.sdkEnabled && manager.initialized && manager.coreHub != null) {
               readyState = manager.coreHub.isReady();
            }

            if(readyState) {
               if(notify && this.owner.readyListener != null) {
                  this.owner.readyListener.onComplete(this.engine);
               }
            } else {
               if(this.owner.autoStart) {
                  this.engine.seek(0);
               }

               this.engine.start();
            }
         } else if(notify && this.owner.readyListener != null) {
            this.owner.readyListener.onComplete(this.engine);
         }

      } catch (Throwable cause) {
         // Throwables are logged here because this runs directly on the main looper.
         Logger.e(cause);
      }
   }
}
