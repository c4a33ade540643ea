/*
 * Reacts to connectivity messages while the core is not paused. A network change stores the new
 * type and derives a download mode from it. When the type differs from the stored one, it
 * dispatches DOWNLOAD_STRATEGY_CHANGED. When the type is known, it refreshes config if due,
 * registers the trigger response and takes the recorder online with a flush; when it is not known,
 * the recorder goes offline. The strategy message then notifies the listener, resets the reporter
 * and reschedules it.
 */
package com.elderix.sdk.dispatch;

import android.os.Bundle;
import android.os.Message;

import com.elderix.sdk.core.EventScheduler;
import com.elderix.sdk.core.MessageHandler;
import com.elderix.sdk.core.SchedulerOptions;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.core.SchedulerSignal;
import com.elderix.sdk.tracking.EventRecorder;
import com.elderix.sdk.common.NetworkUtil;
import com.elderix.sdk.util.ErrorReporter;

public final class NetworkHandler implements MessageHandler {
  private EventScheduler core = null;

  public NetworkHandler(EventScheduler core) {
    this.core = core;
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
        case NETWORK_CHANGED: {
          int connType = data.getInt("network_type");
          this.core.errorCount = connType;

          // download limit update
          SchedulerOptions options = this.core.options;
          // Repeated messages with the same type skip the mode update and the re-dispatch.
          if (options.networkType != connType) {
            options.networkType = connType;
            // An unknown type leaves the mode at 0.
            int strategy = 0;
            if (NetworkUtil.isKnownType(options.networkType)) {
              int type = options.networkType;
              // Known types 2 and 5 get MODE_SECONDARY and every other known type gets
              // MODE_PRIMARY. For example, type 5 gives MODE_SECONDARY.
              if (type != 2 && type != 5) {
                strategy = SchedulerOptions.MODE_PRIMARY;
              } else {
                strategy = SchedulerOptions.MODE_SECONDARY;
              }
            }
            // The chosen mode is kept in retryCount and sent under "download_strategy".
            options.retryCount = strategy;

            Bundle message = new Bundle();
            message.putInt("type", EventType.DOWNLOAD_STRATEGY_CHANGED.ordinal());
            message.putInt("download_strategy", options.retryCount);
            options.dispatcher.dispatch(message);
          }

          if (NetworkUtil.isKnownType(connType)) {
            if (this.core.shouldRefreshConfig()) {
              this.core.connectivity.startUpdate();
            }

            this.core.registerTriggerResponse();

            EventRecorder recorder = this.core.resourceLoader;
            // Clears the offline flag before flushing the recorder.
            recorder.offline = false;
            recorder.flush();
          } else {
            this.core.resourceLoader.offline = true;
          }
          break;
        }
        case DOWNLOAD_STRATEGY_CHANGED: {
          if (this.core.notifier != null) {
            this.core.notifier.onResult(null, SchedulerSignal.NETWORK_CHANGE);
          }

          // The reporter is reset before it is rescheduled under this message type.
          this.core.reporter.reset();

          this.core.reporter.reschedule(EventType.DOWNLOAD_STRATEGY_CHANGED);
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
