/*
 * Picks the event type from the ordinal stored under "type" in the message data, then acts through
 * the scheduler. Trigger responses run against the session context, requests ask the reporter for
 * a dynamic fetch, removals mark the campaign deleted in the data manager, and video views become
 * an event for the recorder. While the scheduler is paused every message is dropped. Any
 * throwable, including a bad ordinal or a missing key, is reported through the scheduler's
 * dispatcher instead of escaping the handler.
 */
package com.elderix.sdk.dispatch;

import android.os.Bundle;
import android.os.Message;

import com.elderix.sdk.callback.SessionContext;
import com.elderix.sdk.core.EventScheduler;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.core.MessageHandler;
import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.model.AdGroup;
import com.elderix.sdk.model.CreativeState;
import com.elderix.sdk.model.actions.TriggerResponse;
import com.elderix.sdk.state.AppStateManager;
import com.elderix.sdk.tracking.EventKey;
import com.elderix.sdk.tracking.EventOrigin;
import com.elderix.sdk.tracking.EventRecorder;
import com.elderix.sdk.tracking.JsonHelper;
import com.elderix.sdk.triggerresponse.TriggerContext;
import com.elderix.sdk.util.ErrorReporter;

/**
 * Handles the ad messages: runs a campaign's trigger response for an event, fetches for a
 * placement group that a request found empty, drops removed campaigns and records video views.
 */
public final class AdHandler implements MessageHandler {
  private EventScheduler core = null;
  private AppStateManager config = null;
  private SessionContext adStore = null;

  public AdHandler(EventScheduler core, AppStateManager config, SessionContext adStore) {
    this.core = core;
    this.config = config;
    this.adStore = adStore;
  }

  @Override
  public final void handleMessage(Message msg) {
    try {
      if (this.core.paused) {
        return;
      }

      Bundle data = msg.getData();
      // An ordinal outside the enum throws here and lands in the catch below.
      EventType evtype = EventType.values()[data.getInt("type")];

      switch (evtype) {
        case AD_EVENT: {
          TriggerResponse response = (TriggerResponse) data.getParcelable("response");
          if (response != null) {
            response.execute(new TriggerContext(this.adStore));
          }
          break;
        }
        case AD_REQUEST:
        case AD_NETWORK_REQUEST: {
          // A request for a placement starts a dynamic fetch for its group.
          String placement = data.getString("placement");
          // A placement unknown to the hierarchy, or a hierarchy not yet loaded, starts no fetch.
          AdGroup group = placement == null ? null : this.adStore.findItem(placement);
          if (group != null) {
            this.core.reporter.requestDynamic(group.name, placement);
          }
          break;
        }
        case AD_FLYING_REQUEST: {
          String group = data.getString("group");
          if (group != null) {
            // The group comes with the message, so no hierarchy lookup is needed here, and the
            // placement may be null.
            this.core.reporter.requestDynamic(group, data.getString("placement"));
          }
          break;
        }
        case AD_REMOVE: {
          String campaignId = data.getString("campaign_id");
          if (campaignId != null) {
            // The campaign is not removed; its state is set to the MARK_DELETED ordinal.
            this.core.dataManager.updateState(campaignId, CreativeState.MARK_DELETED.ordinal());
          }
          break;
        }
        case VIDEO_VIEW: {
          EventRecorder recorder = this.core.resourceLoader;
          JsonHelper event = recorder.newEvent(AdEventType.VIDEO_VIEW, EventOrigin.ADREQ)
              .put(EventKey.CAMPAIGN_ID, data.getString("campaign_id"))
              .put(EventKey.DURATION, data.getInt("duration"));
          // These fields go straight into the JSON rather than through EventKey, and a missing int
          // reads as 0 from the bundle.
          event.json.put("adid", data.getInt("adid"));
          event.json.put("percentage", data.getInt("percentage"));
          event.json.put("token", data.getString("token"));
          recorder.record(event);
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
