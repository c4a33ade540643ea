/*
 * Completion handler installed by VideoPlayer.prepare. On the main thread it throttles callbacks
 * through the player's lastEventTime and reports the position to the ProgressListener. When
 * networkCheck is set, it forwards to the readiness listener if the SDK's coreHub reports ready;
 * otherwise it seeks to zero and restarts the engine. Off the main thread it posts a
 * PrepareRunnable that repeats these steps on mainHandler.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.player.OnCompletionListener;
import com.elderix.sdk.player.Player;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.ThreadUtils;

final class PrepareListener implements OnCompletionListener {
   final VideoPlayer player;
   final ProgressListener progressListener;
   final OnCompletionListener readyListener;
   final boolean autoStart;

   PrepareListener(VideoPlayer videoPlayer, ProgressListener progressListener, OnCompletionListener readyListener, boolean requestedAutoStart) {
      this.player = videoPlayer;
      this.progressListener = progressListener;
      this.readyListener = readyListener;
      // autoStart is fixed to true whatever requestedAutoStart holds, so every restart seeks back
      // to position 0.
      this.autoStart = true;
   }

   @Override
   public final void onComplete(Player engine) {
      try {
         if(ThreadUtils.isMainThread()) {
            try {
               boolean isReady = false;
               long now = System.currentTimeMillis();
               // listeners are notified at most once per second
               boolean notify;
               // lastEventTime is updated on every call, even when notify is false. For example,
               // completions 500 ms apart after a quiet period notify only for the first, since
               // each gap to the previous call is under 1000 ms.
               if(Math.abs(now - this.player.lastEventTime) < 1000L) {
                  notify = false;
               } else {
                  notify = true;
               }

               this.player.lastEventTime = now;
               if(notify && this.progressListener != null) {
                  this.progressListener.onProgress(engine.getPosition());
               }

               if(this.player.networkCheck) {
                  SdkManager manager = SdkManager.getInstance(this.player.context);
                  // Readiness stays false unless the SDK is enabled, initialized and has a
                  // coreHub, so missing SDK state leads to a restart rather than a callback.
                  if(manager.sdkEnabled && manager.initialized && manager.coreHub != null) {
                     isReady = manager.coreHub.isReady();
                  }

                  if(isReady) {
                     if(notify && this.readyListener != null) {
                        this.readyListener.onComplete(engine);
                     }
                  } else {
                     if(this.autoStart) {
                        engine.seek(0);
                     }

                     engine.start();
                  }
               } else if(notify && this.readyListener != null) {
                  this.readyListener.onComplete(engine);
               }
            } catch (Throwable cause) {
               Logger.e(cause);
            }
         } else {
            this.player.mainHandler.post(new PrepareRunnable(this, engine));
         }
      } catch (Exception cause) {
         Logger.e(cause);
      }
   }
}
