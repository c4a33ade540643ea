/*
 * Handles data-change messages and skips all of them while the core is paused. Most cases refresh
 * the reporter's config, and some reschedule it under the message type. A serving-config change
 * also copies the cache limits into the core settings and reconfigures the event recorder. An
 * asset-ready message sets the reporter flag. A resolved unit starts a fetch for its group unless
 * the reporter is blocked or the unit is no longer allowed.
 */
package com.elderix.sdk.dispatch;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.elderix.sdk.callback.SessionContext;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.core.EventScheduler;
import com.elderix.sdk.core.MessageHandler;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.prefetch.FetchPlanner;
import com.elderix.sdk.util.ErrorReporter;
import com.elderix.sdk.util.Logger;

import java.io.File;

public final class DataHandler implements MessageHandler {
  private EventScheduler core = null;
  private SessionContext adStore = null;

  public DataHandler(EventScheduler core,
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
      // A missing "type" reads as 0. An out-of-range ordinal throws and is reported by the catch
      // below.
      EventType evtype   = EventType.values()[data.getInt("type")];

      switch (evtype) {
        case DATA_ADLIST_CHANGED: {
          this.core.reporter.refreshConfig();

          // A missing "is_unit_resolved" key reads as 0, so the reporter is then rescheduled too.
          if (data.getInt("is_unit_resolved") != 1) {
            this.core.reporter.reschedule(EventType.DATA_ADLIST_CHANGED);
          }
          break;
        }
        case DATA_SERVING_CFG_CHANGED: {
          ServingConfig settings = this.adStore.getSettings();
          // With no settings, none of the limits, the reporter config or the recorder change.
          if (settings != null) {
            // The cache limits are copied into the core settings before the reporter refreshes its
            // config.
            this.core.settings.maxUsedSize = settings.maxCacheSize;
            this.core.settings.reserveSize = settings.minCacheSize;

            this.core.reporter.refreshConfig();

            // getDir creates the directory under the app's private storage if it does not exist
            // yet.
            File eventDir = this.core.context.getDir("I2WEVENTS", Context.MODE_PRIVATE);
            this.core.resourceLoader.configure(this.core.handler, settings, eventDir, this.adStore, this.adStore.isDebug());

            SessionHandler.logBackgroundFetchDisabled();
          }
          break;
        }
        case DATA_PH_CFG_CHANGED: {
          this.core.reporter.refreshConfig();
          this.core.reporter.reschedule(EventType.DATA_PH_CFG_CHANGED);
          break;
        }
        case DATA_ASSET_READY: {
          this.core.reporter.assetReady = true;
          if (this.core.reporter.debugEnabled) {
            Logger.logDebug("isAssetReady[true]");
          }
          break;
        }
        case DATA_UNIT_RESOLVE_COMPLETE: {
          String group = data.getString("group");
          // A missing "unit_id" reads as 0 and goes through the allowed check like any other id.
          int unitId = data.getInt("unit_id");
          if (!this.core.reporter.isBlocked()) {
            // A unit the repository no longer allows stops the group's fetch. The break also
            // skips the fetch below.
            if (!this.core.reporter.repository.isAllowed(unitId)) {
              if (this.core.reporter.debugEnabled) {
                Logger.logDebug("    [" + group + "] stop by invalid unit");
              }
              break;
            }
            // The profile store's start time, not the wall clock, serves as both the due time and
            // the reference time of the fetch.
            long now = this.core.reporter.profileStore.getStartTime();
            // The fetch is named by type 4 plus the unit id, e.g. unit 12 gives "<name>[12]". It is
            // due now and has no deadline.
            this.core.reporter.fetchForGroup(FetchPlanner.describeSelectType(4) + "[" + unitId + "]", group, null,
                now, now, Long.MAX_VALUE, 4);
          }
          break;
        }
        default:
          break;
      }
    } catch (Throwable ex) {
      ErrorReporter.report(this.core.dispatcher, ex);
    }
  }
}
