/*
 * Coordinates one ad placement's tracking by fanning player, audio and visibility callbacks out to
 * its VideoAdTracker children and sending video-view events through the SdkManager event bus. Most
 * methods do nothing once active is false, and within this class only flush clears it. Visibility
 * drives each cycle. An off-screen event flushes at once when flushDelay is zero and otherwise
 * posts flushRunnable on a main-looper handler; coming back on screen removes that post. A flush
 * reports final progress and restarts tracker sessions. It then either opens a new cycle with a
 * fresh token and an empty fired-event set, or deactivates the slot.
 */
package com.elderix.sdk.ui.playback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.tracking.EventBuilder;
import com.elderix.sdk.util.LocationUtil;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.creative.CreativeMedia;
import com.elderix.sdk.ui.view.card.CardCallback;
import com.elderix.sdk.ui.view.card.CardCallback2;
import com.elderix.sdk.ui.view.AdContentView;
import com.elderix.sdk.ui.view.OverlayView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AdSlot implements CardCallback {
   /**
    * Event types already sent in the current cycle; flush clears it when the slot is repeatable.
    */
   private Set<AdEventType> firedEvents = new HashSet<>();
   private AdProfile adModel = null;
   public Handler handler = null;
   public Context context = null;
   private SlotType slotType = SlotType.IMAGE;
   public CardCallback2 callback = null;
   public DoneListener offScreenListener = null;
   public List<VideoAdTracker> children = null;
   public List<MessageSink> pendingEvents = null;
   private String baseToken = null;
   public String token = null;
   public String sessionId = null;
   public String clickUrl = null;
   public OverlayView overlay = null;
   public AdContentView contentView = null;
   public String extraData = null;
   public int displayMode = 1;
   /**
    * The default of 50, like viewTimeout's 2000, is always replaced in the constructor by the
    * media or non-media values from ServingConfig.
    */
   public int visibilityThreshold = 50;
   private int progress = 0;
   /**
    * Stays -1 until set; flush sends a final progress report only for VIDEO slots with a duration
    * above zero.
    */
   public int duration = -1;
   public int adIndex = 1;
   /**
    * Two-digit token suffix, counting from 0 to 99 and then wrapping back to 0.
    */
   private int cycleCount = 0;
   /**
    * Zero makes an off-screen event flush synchronously; any other value posts flushRunnable after
    * that many milliseconds instead.
    */
   public long flushDelay = 0L;
   public long viewTimeout = 2000L;
   /**
    * Set by scheduleHide and cleared by cancelHide, so at most one hideRunnable post is pending at
    * a time.
    */
   boolean hideScheduled = false;
   private boolean repeatable = false;
   public boolean autoFlush = true;
   public boolean flushScheduled = false;
   public boolean viewed = false;
   public boolean destroyed = false;
   /**
    * Debug logging needs both server flags, and they are read once when the slot is built.
    */
   boolean debug = ServerConfig.isDebug && ServerConfig.isPreloadOn;
   /**
    * Makes visibility handling edge-triggered: repeated on-screen or off-screen events are ignored
    * until the state flips.
    */
   private boolean onScreen = false;
   public boolean active = true;
   /**
    * Passed to startSession when flush restarts the session of a measurable tracker.
    */
   public boolean initialMuted = true;
   public Runnable flushRunnable = new OffScreenTimeoutTask(this);
   Runnable hideRunnable = new VolumePollTask(this);
   public Runnable offScreenRunnable = new ViewableImpressionTask(this);

   public AdSlot(Context context, ServingConfig config, AdProfile adModel, SlotType slotType, CardCallback2 callback) {
      this.context = context;
      this.adModel = adModel;
      this.callback = callback;
      // The handler is bound to the main looper, so every runnable posted here runs on the UI
      // thread; context and adModel must be non-null because both are dereferenced.
      this.handler = new Handler(context.getMainLooper());
      this.repeatable = this.adModel.isRepeatTracking();
      this.children = new ArrayList();
      this.pendingEvents = new ArrayList();
      this.slotType = slotType;
      // Media formats use their own threshold and timeout pair from the config, and every other
      // format uses the general pair.
      if(CreativeMedia.isMedia(this.adModel.getFormat())) {
         this.visibilityThreshold = config.mediaVisibilityThreshold;
         this.viewTimeout = config.mediaViewTimeout;
      } else {
         this.visibilityThreshold = config.visibilityThreshold;
         this.viewTimeout = config.viewTimeout;
      }

      this.autoFlush = config.autoFlush;
   }

   /**
    * Accepts a tracker only while the slot is active and the tracker is non-null. It hands over
    * sessionId through setPlacement and clickUrl through onInfo when they are set, and returns
    * false otherwise.
    */
   public final boolean addTracker(VideoAdTracker tracker) {
      boolean isActive = this.active;
      boolean added = false;
      if(isActive) {
         if(tracker != null) {
            added = true;
            if(this.sessionId != null) {
               tracker.setPlacement(this.sessionId);
            }

            if(this.clickUrl != null) {
               tracker.onInfo(this.clickUrl);
            }

            this.children.add(tracker);
            return true;
         }
      }

      return added;
   }

   /**
    * The token stays null until this is called; afterwards it is the base plus the current cycle
    * suffix.
    */
   public final void setBaseToken(String baseToken) {
      this.baseToken = baseToken;
      this.token = this.buildToken();
   }

   @Override
   public final void onComplete() {
   }

   /**
    * For example, base "abc" at cycle 7 gives "abc_07", and cycle 12 gives "abc_12".
    */
   private String buildToken() {
      return this.baseToken + "_" + String.format("%02d", this.cycleCount);
   }

   public final void flush() {
      try {
         if(this.debug) {
            Logger.debug(this.toString() + "offScreenTimeout");
         }

         if(!this.active) {
            return;
         }

         // The listener is notified before any tracker work, even on a repeatable slot.
         if(this.offScreenListener != null) {
            this.offScreenListener.onDone();
         }

         // For video, the last recorded position is reported and every tracker is told that
         // playback stopped there, before any sessions end.
         if(this.slotType == SlotType.VIDEO && this.duration > 0) {
            this.reportProgress(this.progress);
            Iterator stopIterator = this.children.iterator();

            while(stopIterator.hasNext()) {
               ((VideoAdTracker)stopIterator.next()).onStopped(this.progress);
            }
         }

         Iterator iterator = this.children.iterator();

         while(iterator.hasNext()) {
            VideoAdTracker tracker = (VideoAdTracker)iterator.next();
            tracker.endSession();
            // Every session is ended, then restarted with initialMuted only when the slot is not
            // destroyed and the tracker reports itself measurable.
            if(!this.destroyed && tracker.isMeasurable()) {
               tracker.startSession(this.initialMuted);
            }
         }

         // Position goes back to 0 so that the next cycle's progress starts fresh.
         this.progress = 0;
         // Repeatable slots start a new tracking cycle with a fresh token instead of shutting down
         if(this.repeatable && !this.destroyed) {
            this.firedEvents.clear();
            this.viewed = false;
            // For example, cycle 99 increments to 100, which resets to 0, so the suffix always
            // stays two digits.
            ++this.cycleCount;
            if(this.cycleCount > 99) {
               this.cycleCount = 0;
            }

            this.token = this.buildToken();
            return;
         }

         this.active = false;
      } catch (Exception e) {
         // Exceptions are logged and swallowed; if one is thrown before deactivation, the slot
         // stays active.
         Logger.e(e);
      }

   }

   public final void reportProgress(int position) {
      if(this.context != null) {
         // VIDEO_VIEW is not a repeatable type, so only the first call per cycle gets past this
         // check. The type is marked as fired even when the manager then drops the event.
         if(this.allowEvent(AdEventType.VIDEO_VIEW)) {
            int percent;
            // Percent rounds up: position 1500 of duration 10000 gives 15, while 1501 gives 16. A
            // zero duration with a positive position counts as 100.
            if(position <= 0) {
               percent = 0;
            } else if(this.duration == 0) {
               percent = 100;
            } else {
               percent = (int)Math.ceil((float)position * 100.0F / (float)this.duration);
            }

            SdkManager manager = SdkManager.getInstance(this.context);
            // Fields are copied into locals so the bundle reflects the slot's state at this
            // moment.
            String currentToken = this.token;
            String currentSession = this.sessionId;
            boolean wasViewed = this.viewed;
            AdProfile profile = this.adModel;
            int index = this.adIndex;
            int total = this.duration;
            // Dispatch happens only when the SDK is both enabled and initialized; otherwise
            // nothing is sent.
            if(manager.sdkEnabled && manager.initialized) {
               Bundle bundle = EventBuilder.buildVideoViewEvent(currentToken, currentSession, wasViewed, profile, index, position, percent, total);
               manager.eventBus.dispatch(bundle);
            }
         }

      }
   }

   @Override
   public final void onStep(int position) {
      if(this.active) {
         // This stored position is what pause, resume, stop and flush later send to the trackers.
         this.progress = position;
         Iterator iterator = this.children.iterator();

         while(iterator.hasNext()) {
            ((VideoAdTracker)iterator.next()).onProgress(this.progress);
         }

      }
   }

   public final void resume() {
      if(this.active) {
         Iterator iterator = this.children.iterator();

         while(iterator.hasNext()) {
            ((VideoAdTracker)iterator.next()).onStart(this.progress);
         }

      }
   }

   public final void pause() {
      if(this.active) {
         Iterator iterator = this.children.iterator();

         while(iterator.hasNext()) {
            ((VideoAdTracker)iterator.next()).onPause(this.progress);
         }

         // Pausing also drops any pending hideRunnable post.
         this.cancelHide();
      }
   }

   public final void stop() {
      if(this.active) {
         Iterator iterator = this.children.iterator();

         while(iterator.hasNext()) {
            ((VideoAdTracker)iterator.next()).onStopped(this.progress);
         }

      }
   }

   public final void cancelHide() {
      // removeCallbacks clears every pending post of hideRunnable, and the flag skips the call
      // when none was scheduled.
      if(this.handler != null && this.hideScheduled) {
         this.handler.removeCallbacks(this.hideRunnable);
         this.hideScheduled = false;
      }
   }

   public final void scheduleHide() {
      if(this.active && this.handler != null && !this.hideScheduled) {
         this.hideScheduled = true;
         // Posts hideRunnable after 500 ms; the flag prevents stacking further posts while one is
         // pending.
         this.handler.postDelayed(this.hideRunnable, 500L);
      }
   }

   public final void resetAudio() {
      if(this.active) {
         LocationUtil.getVolume(this.context);
         Iterator iterator = this.children.iterator();

         while(iterator.hasNext()) {
            ((VideoAdTracker)iterator.next()).mute();
         }

         this.cancelHide();
      }
   }

   public final void updateVolume() {
      if(this.active) {
         // Reads the current volume once and passes the same value to every tracker's unmute
         // before scheduling hideRunnable.
         double volume = LocationUtil.getVolume(this.context);
         Iterator iterator = this.children.iterator();

         while(iterator.hasNext()) {
            ((VideoAdTracker)iterator.next()).unmute(volume);
         }

         this.scheduleHide();
      }
   }

   /**
    * Runs regardless of active, calling onReady on each tracker and then the callback's onStop.
    */
   public final void destroy() {
      Iterator iterator = this.children.iterator();

      while(iterator.hasNext()) {
         ((VideoAdTracker)iterator.next()).onReady();
      }

      if(this.callback != null) {
         this.callback.onStop();
      }

   }

   public final void cancelOffScreen() {
      // Acts only when autoFlush is on and flushScheduled is set, and then clears the flag.
      if(this.handler != null && this.autoFlush && this.flushScheduled) {
         this.handler.removeCallbacks(this.offScreenRunnable);
         this.flushScheduled = false;
      }
   }

   public final void onScreenEvent() {
      if(this.active && !this.onScreen) {
         this.onScreen = true;
         if(this.debug) {
            Logger.debug(this.toString() + "onScreen");
         }

         if(this.handler != null) {
            // Removes any flushRunnable posted by onOffScreenEvent, so returning within flushDelay
            // keeps the current cycle going.
            this.handler.removeCallbacks(this.flushRunnable);
         }

      }
   }

   public final void onOffScreenEvent() {
      if(this.active && this.onScreen) {
         this.onScreen = false;
         if(this.debug) {
            Logger.debug(this.toString() + "onOffScreen");
         }

         // With autoFlush on, any pending offScreenRunnable is dropped because the slot has left
         // the screen.
         if(this.handler != null && this.autoFlush) {
            this.handler.removeCallbacks(this.offScreenRunnable);
         }

         // For example, flushDelay 0 flushes now, while flushDelay 1000 posts flushRunnable, which
         // onScreenEvent removes if the slot reappears within that second.
         if(this.flushDelay == 0L) {
            this.flush();
         } else {
            if(this.handler != null) {
               this.handler.postDelayed(this.flushRunnable, this.flushDelay);
               return;
            }

         }
      }
   }

   // Each event fires once per cycle, except the types listed in the switch which may fire repeatedly
   public final boolean allowEvent(AdEventType eventType) {
      // An inactive slot rejects every event. For example, VIDEO_VIEW passes once and then fails
      // until flush clears the set, while CLICK passes every time.
      boolean isActive = this.active;
      boolean allowed = false;
      if(isActive) {
         boolean firstTime;
         if(!this.firedEvents.contains(eventType)) {
            firstTime = true;
         } else {
            firstTime = false;
         }

         if(firstTime) {
            this.firedEvents.add(eventType);
            return true;
         }

         switch (eventType) {
            case MUTE:
            case UNMUTE:
            case CLICK:
            case CLICK_TRACKING:
            case PROGRESS:
            case AD_MARKER_CLICK:
               return true;
         }
      }

      return allowed;
   }

   @Override
   public final String toString() {
      // The result is empty when there is no ad model. Otherwise it labels the ad id (or the unit
      // id when the ad id is -1), then the type, delay, repeat, destroyed and token values, and
      // each tracker name. It ends with "=>\t" so that debug messages can follow it.
      String result = "";
      String id;
      if(this.adModel != null) {
         StringBuilder builder = (new StringBuilder()).append("ID[");
         if(this.adModel.getAdId() != -1) {
            id = String.valueOf(this.adModel.getAdId());
         } else {
            id = String.valueOf(this.adModel.getUnitId());
         }

         result = builder.append(id).append("]").append("TYPE[").append(this.slotType.toString()).append("]").append("FLUSH[").append(String.valueOf(this.flushDelay)).append("]").append("REPEAT[").append(String.valueOf(this.repeatable)).append("]").append("DESTROY[").append(String.valueOf(this.destroyed)).append("]").append("TKN[").append(this.token).append("]").toString();
         Iterator iterator = this.children.iterator();

         while(iterator.hasNext()) {
            VideoAdTracker tracker = (VideoAdTracker)iterator.next();
            String name = tracker.getName();
            result = result + name + "[" + true + "]";
         }

         result = result + "=>\t";
      }

      return result;
   }
}
