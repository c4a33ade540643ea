/*
 * Main-thread job posted by StartListener when the prepared callback arrives off the main thread;
 * it repeats that listener's steps from the owner's fields.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.player.Player;
import com.elderix.sdk.ui.playback.VideoAdTracker;
import com.elderix.sdk.util.Logger;

final class StartRunnable implements Runnable {
   private StartListener owner;
   private Player engine;

   StartRunnable(StartListener owner, Player engine) {
      this.owner = owner;
      this.engine = engine;
   }

   @Override
   public final void run() {
      try {
         // The checks run again here because a stop, pause or new play may land between posting
         // and running. Clearing the flag keeps a second posted run from starting playback again.
         if(this.owner.player.isCurrent(this.owner.mediaId) && this.owner.player.startPending) {
            this.owner.player.startPending = false;
            if(this.owner.view != null) {
               int duration = engine.getDuration();
               if(this.owner.view.active) {
                  this.owner.view.duration = duration;
                  for (VideoAdTracker tracker : this.owner.view.children) {
                     tracker.setDuration(this.owner.view.duration);
                  }
               }

               if(this.owner.player.muted) {
                  this.owner.view.resetAudio();
               } else {
                  this.owner.view.updateVolume();
               }

               if(this.owner.view.active) {
                  for (VideoAdTracker tracker : this.owner.view.children) {
                     tracker.onReady();
                  }
               }
            }

            if(this.owner.autoPlay) {
               engine.seek(this.owner.startPosition);
            }

            engine.start();
            if(this.owner.view != null) {
               if(this.owner.startPosition > 0) {
                  this.owner.view.stop();
               }
            }

            if(this.owner.preparedListener != null) {
               this.owner.preparedListener.onPrepared(engine);
            }
         }

      } catch (Throwable cause) {
         // Throwables are logged so a failing tracker or listener does not escape to the main
         // looper.
         Logger.e(cause);
      }
   }
}
