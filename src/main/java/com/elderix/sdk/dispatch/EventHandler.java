/*
 * Builds an event from the message's type name and its JSON properties and hands it to the
 * scheduler's recorder. A paused scheduler drops the message, and failures are reported through
 * the dispatcher.
 */
package com.elderix.sdk.dispatch;

import android.os.Bundle;
import android.os.Message;

import com.elderix.sdk.core.EventScheduler;
import com.elderix.sdk.core.MessageHandler;
import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.tracking.EventOrigin;
import com.elderix.sdk.tracking.EventRecorder;
import com.elderix.sdk.tracking.JsonHelper;
import com.elderix.sdk.util.ErrorReporter;

import org.json.JSONObject;

/**
 * Records the ad events that reach the bus as EVENT_TRACKING (the event's type and its
 * properties); an impression or click goes out at once.
 */
public final class EventHandler implements MessageHandler {
  private EventScheduler core = null;

  public EventHandler(EventScheduler core) {
    this.core = core;
  }

  @Override
  public final void handleMessage(Message msg) {
    try {
      if (this.core.paused) {
        return;
      }
      Bundle data = msg.getData();
      // valueOf needs an exact constant name, so an unknown or missing name throws and is reported
      // instead of being recorded as UNKNOWN.
      AdEventType type = AdEventType.valueOf(data.getString("event_type"));
      String props = data.getString("event_props");
      EventRecorder recorder = this.core.resourceLoader;
      JsonHelper event = recorder.newEvent(type, EventOrigin.ADREQ);
      if (props != null) {
        // Malformed property JSON throws here, and the event is not recorded.
        event.putAll(new JSONObject(props));
      }
      // Only impressions and clicks are marked urgent; every other type is left non-urgent.
      event.urgent = type == AdEventType.IMPRESSION || type == AdEventType.CLICK;
      recorder.record(event);
    } catch (Throwable ex) {
      ErrorReporter.report(this.core.dispatcher, ex);
    }
  }
}
