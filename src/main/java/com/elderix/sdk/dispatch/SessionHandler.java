/*
 * Handles session and preload messages while the core is not paused. A session start sets the core
 * state to 1 and records an OPEN event with device level, DNT and location. It then registers the
 * trigger response and refreshes config if due. A session end sets state 2, records CLOSE with the
 * duration, cleans the settings, refreshes and reschedules the reporter. A preload records PRELOAD
 * events for external calls, then asks the reporter to preload each placement found in the store.
 */
package com.elderix.sdk.dispatch;

import android.os.Bundle;
import android.os.Message;

import com.elderix.sdk.callback.SessionContext;
import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.core.EventScheduler;
import com.elderix.sdk.core.MessageHandler;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.tracking.EventKey;
import com.elderix.sdk.tracking.EventOrigin;
import com.elderix.sdk.tracking.EventRecorder;
import com.elderix.sdk.tracking.JsonHelper;
import com.elderix.sdk.util.DeviceInfo;
import com.elderix.sdk.util.DeviceLevel;
import com.elderix.sdk.util.ErrorReporter;
import com.elderix.sdk.util.LocationUtil;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.model.AdGroup;
import com.torrobex.sdk.log.SdkLog;

import java.io.IOException;

import org.json.JSONException;

public final class SessionHandler implements MessageHandler {
  private EventScheduler core = null;
  private SessionContext adStore = null;

  public SessionHandler(EventScheduler core,
                        SessionContext adStore) {
    this.core = core;
    this.adStore = adStore;
  }

  @Override
  public final void handleMessage(Message msg) {
    try {
      if (this.core.paused) {
        return;
      }

      Bundle data             = msg.getData();
      EventType evtype   = EventType.values()[data.getInt("type")];

      switch (evtype) {
        case SESSION_START: {
          this.onSessionStart();
          break;
        }
        case SESSION_END: {
          int duration = data.getInt("duration");
          onSessionEnd(duration);
          break;
        }
        case TASK_BACKGROUND_FETCH: {
          logBackgroundFetchDisabled();
          break;
        }
        case PRELOAD_PROCESS: {
          this.preloadPlacements(data);
          break;
        }
        case AD_MODE_CHANGED: {
          this.onAdModeChanged();
          break;
        }
        default:
          break;
      }
    } catch (Throwable ex) {
      ErrorReporter.report(this.core.dispatcher, ex);
    }
  }

  private void onSessionStart() {
    // The core state is 1 after a session start and 2 after a session end.
    this.core.state                 = 1;

    EventRecorder recorder = this.core.resourceLoader;
    double[] location = LocationUtil.getLocation(this.core.context);
    int level = DeviceLevel.getLevel();
    try {
      JsonHelper event = recorder.newEvent(AdEventType.OPEN, EventOrigin.APP);
      if (level != -1) {
        event.put(EventKey.DEVICE_LEVEL, level);
      }
      // The stored DNT preference goes into the event as the no-retargeting flag.
      boolean noRetargeting = recorder.preferences.getDNT();
      JsonHelper.putInto(event.json, EventKey.NO_RETARGETING, Boolean.valueOf(noRetargeting));
      event.urgent = true;
      // Coordinates are added only when a location is found: index 0 is latitude and index 1 is
      // longitude.
      if (location != null) {
        event.put(EventKey.LATITUDE, location[0]);
        event.put(EventKey.LONGITUDE, location[1]);
      }
      recorder.record(event);
    } catch (JSONException ex) {
      Logger.logError(ex);
    }

    this.logBackgroundFetchDisabled();

    this.core.registerTriggerResponse();

    this.refreshAdState();

    if (ServerConfig.isDebug) {
      if (this.core.logger != null) {
        new StringBuilder("Session open: Core verion[").append(DeviceInfo.getSdkVersion()).append("]");
      }
    }
  }

  private void onSessionEnd(int duration) throws IOException {
    this.core.state                 = 2;

    EventRecorder recorder = this.core.resourceLoader;
    try {
      recorder.record(recorder.newEvent(AdEventType.CLOSE, EventOrigin.APP)
          .put(EventKey.DURATION, duration));
    } catch (JSONException ex) {
      Logger.logError(ex);
    }

    this.core.settings.cleanup();

    this.refreshAdState();

    this.core.reporter.reschedule(EventType.SESSION_END);
  }

  private void onAdModeChanged() {
    // Unlike refreshAdState, this ignores whether a refresh is due. It only avoids starting an
    // update while one is already running.
    if (!this.core.connectivity.isUpdating()) {
      this.core.connectivity.startUpdate();
    }
  }

  private void refreshAdState() {
    if (this.core.shouldRefreshConfig()) {
      this.core.connectivity.startUpdate();
    }
  }

  /**
   * Public and static because DataHandler calls it on a serving-config change.
   */
  public static void logBackgroundFetchDisabled() {
    SdkLog.logVerbose("I2WAPI", "DISABLE_BACKGROUND_FETCH");
  }

  private void preloadPlacements(Bundle data)
      throws IOException {

    // Placement names and counts are paired by index.
    String[] placements = data.getStringArray("placement");
    int[] preloadCount = data.getIntArray("preload_count");
    int isInternal = data.getInt("is_internal");

    // call from caller
    if (isInternal == 0) {
      // A missing "is_internal" key reads as 0, so the call is treated as external and recorded.
      EventRecorder recorder = this.core.resourceLoader;
      if (placements != null) {
        try {
          JsonHelper event = recorder.newEvent(AdEventType.PRELOAD, EventOrigin.ADREQ);
          for (int i = 0; i < placements.length; i++) {
            event.put(EventKey.PLACEMENT, placements[i]);
            // A placement with no count at its index is sent with -1. For example, placements
            // ["a","b"] with counts [3] give a:3 and b:-1.
            if (preloadCount != null && i < preloadCount.length) {
              event.put(EventKey.COUNT, preloadCount[i]);
            } else {
              event.put(EventKey.COUNT, -1);
            }
            // The one event object is refilled and recorded once for each placement.
            recorder.record(event);
          }
        } catch (JSONException ex) {
          Logger.logError(ex);
        }
      }
    }

    // Runs for internal calls too. Names the store does not find are skipped.
    for (String item : placements) {
      AdGroup adGroup = this.adStore.findItem(item);
      if (adGroup != null) {
        this.core.reporter.requestPreload(adGroup.name);
      }
    }
  }
}
