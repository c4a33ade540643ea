/*
 * Handles the app-level messages: SDK start-up, shut-down, download traffic reports, and ad
 * preview fetch and readiness. Each message carries its kind as an EventType ordinal under "type"
 * in its Bundle. Start-up starts a thread to load the advertising id, refreshes config when due,
 * and records either a one-time REGISTER event or an UPGRADE event when the app version has risen.
 * A preview request fetches the preview URL with PreviewCallback as the response handler. A
 * TASK_DOWNLOAD_PREVIEW_OK message then shows a toast. After the shut-down message, every later
 * message is ignored.
 */
package com.elderix.sdk.dispatch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.core.EventScheduler;
import com.elderix.sdk.core.MessageHandler;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.tracking.EventOrigin;
import com.elderix.sdk.tracking.EventRecorder;
import com.elderix.sdk.tracking.EventKey;
import com.elderix.sdk.tracking.JsonHelper;
import com.elderix.sdk.util.DeviceInfo;
import com.elderix.sdk.util.DeviceLevel;
import com.elderix.sdk.util.ErrorReporter;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;
import com.elderix.sdk.util.Toaster;
import com.elderix.sdk.util.PreviewReadyRunnable;
import com.elderix.sdk.model.AdGroup;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.state.AppStateManager;

import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppHandler implements MessageHandler {
  /**
   * Package-private so PreviewCallback, PreviewInitRunnable and TrafficRunnable can read it
   * through their owner reference.
   */
  EventScheduler core = null;
  /**
   * Also read by the preview callback and the advertising id runnable, which write preview ads,
   * server status, DNT and the advertising id into it.
   */
  AppStateManager config = null;
  /**
   * Set only by SDK_SHUT_DOWN and never cleared here, so once true the handler drops every message
   * for good.
   */
  private boolean shutDown = false;

  private ExecutorService executor = null;

  public AppHandler(EventScheduler core,
                    AppStateManager config,
                    ExecutorService executor) {
    this.core       = core;
    this.config     = config;
    this.executor   = executor;
  }

  @Override
  public final void handleMessage(Message msg) {
    try {
      if (this.shutDown) {
        return;
      }

      Bundle data             = msg.getData();
      // A missing "type" key reads as 0 and maps to the first constant. An out-of-range value
      // throws, and the outer catch reports it.
      EventType evtype   = EventType.values()[data.getInt("type")];

      switch (evtype) {
        case SDK_INIT: {
          // advertising id
          new Thread(new PreviewInitRunnable(this)).start();

          // Refreshes config before the events below are recorded, and only if the core reports a
          // refresh as due.
          this.refreshAdState();

          String appVer = DeviceInfo.getAppVersion(this.core.context);

          // On the first run a REGISTER event is recorded. The welcome flag and the current
          // version are then stored, so later starts take the upgrade branch only when the version
          // grows.
          if (!this.config.isWelcomeShown()) {
            EventRecorder recorder = this.core.resourceLoader;
            String osVersion = DeviceInfo.getOsVersion();
            String deviceModel = DeviceInfo.getDeviceModel();
            String manufacturer = DeviceInfo.getManufacturer();
            int sdkVersion = DeviceInfo.getSdkVersion();
            int level = DeviceLevel.getLevel();
            String carrier = DeviceInfo.getCarrier(this.core.context);
            try {
              JsonHelper event = recorder.newEvent(AdEventType.REGISTER, EventOrigin.APP)
                  .put(EventKey.OS_VERSION, osVersion).put(EventKey.DEVICE_MODEL, deviceModel)
                  .put(EventKey.MANUFACTURER, manufacturer).put(EventKey.APP_VERSION, appVer)
                  .put(EventKey.SDK_VERSION, sdkVersion).put(EventKey.CARRIER, carrier);
              // A level of -1 is left out of the event rather than sent.
              if (level != -1) {
                event.put(EventKey.DEVICE_LEVEL, level);
              }
              recorder.record(event);
            } catch (JSONException ex) {
              Logger.logError(ex);
            }
            // Runs even when building the event failed, so a failed REGISTER is not retried on the
            // next start.
            this.config.markWelcomeShown();
            this.config.setAppVersion(appVer);
          } else if (compareVersions(appVer, this.config.getAppVersion()) > 0) {
            EventRecorder recorder = this.core.resourceLoader;
            String osVersion = DeviceInfo.getOsVersion();
            String deviceModel = DeviceInfo.getDeviceModel();
            String manufacturer = DeviceInfo.getManufacturer();
            int sdkVersion = DeviceInfo.getSdkVersion();
            int level = DeviceLevel.getLevel();
            String carrier = DeviceInfo.getCarrier(this.core.context);
            try {
              JsonHelper event = recorder.newEvent(AdEventType.UPGRADE, EventOrigin.APP)
                  .put(EventKey.OS_VERSION, osVersion).put(EventKey.DEVICE_MODEL, deviceModel)
                  .put(EventKey.MANUFACTURER, manufacturer).put(EventKey.APP_VERSION, appVer)
                  .put(EventKey.SDK_VERSION, sdkVersion).put(EventKey.CARRIER, carrier);
              if (level != -1) {
                event.put(EventKey.DEVICE_LEVEL, level);
              }
              recorder.record(event);
            } catch (JSONException ex) {
              Logger.logError(ex);
            }
            this.config.setAppVersion(appVer);
          }

          break;
        }
        case SDK_SHUT_DOWN: {
          this.shutDown = true;
          break;
        }
        case SDK_DOWNLOAD_TRAFFIC: {
          // The listener callback is queued on the executor whatever the serving config says. The
          // TRAFFIC event below is recorded only when traffic tracking is enabled.
          this.executor.execute(new TrafficRunnable(this, data));

          ServingConfig servingConfig = this.config.getServingConfig();
          if (servingConfig != null && servingConfig.trafficEnabled) {
            if (data.containsKey("props")) {
              try {
                // "props" holds a JSON string whose fields are copied into the event. A parse or
                // record failure is only logged.
                JSONObject props = new JSONObject(data.getString("props"));
                EventRecorder recorder = this.core.resourceLoader;
                recorder.record(recorder.newEvent(AdEventType.TRAFFIC, EventOrigin.APP).putAll(props));
              } catch (Exception ex) {
                Logger.logError(ex);
              }
            }
            else {
              Logger.logWarning("Tracking download traffic error");
            }
          }

          break;
        }
        case TASK_ADPREVIEW: {
          // For example, base "base", adid 7, level 3 and device key "k" give
          // "base?adid=7&level=3&crystal_id=k".
          final String previewUrlTemp = "%s?adid=%d&level=%d&crystal_id=%s";

          int adid = data.getInt("adid");

          // The preview is fetched only once data assets are ready and the serving config has a
          // non-empty preview URL. Otherwise the request is dropped without notice.
          if (this.config.isDataAssetReady() &&
              (this.config.getServingConfig() != null) &&
              (!StringUtils.isEmpty(this.config.getServingConfig().previewUrl))) {
            String previewUrl = String.format(previewUrlTemp,
                this.config.getServingConfig().previewUrl,
                adid,
                DeviceLevel.getLevel(),
                this.config.deviceKey);
            this.core.assetManager.get(previewUrl, null, new PreviewCallback(this));
          }
          break;
        }
        case TASK_DOWNLOAD_PREVIEW_OK: {
          try {
            // The profile's first placement group picks the toast. An empty group array throws,
            // and the catch below reports it.
            JSONObject adProfileJson = new JSONObject(data.getString("ADPROFILE"));
            AdProfile adProfile = AdProfile.fromJson(adProfileJson);

            AdGroup adGroup = this.config.getPlacementById(adProfile.getPlacementGroups()[0]);
            // The match is a case-insensitive substring test on the group name. A splash preview
            // asks the user to re-enter the app. Any other preview gets the shorter toast and a
            // delayed start.
            if (adGroup != null && adGroup.name != null && adGroup.name.length() != 0 &&
                adGroup.name.toUpperCase().indexOf("OPEN_SPLASH") != -1) {
              Toaster.show(this.core.context,
                  "Open Splash for preview is ready. Please use back button to exit and reenter", 5000);
            }
            else {
              Toaster.show(this.core.context,
                  "Ads for preview is ready. Please go to the corresponding ad space", 1000);

              // new Handler() binds to the calling thread's Looper, so PreviewReadyRunnable runs
              // on this thread 3000 ms later.
              Handler handler = new Handler();
              Runnable startAppRunnable = new PreviewReadyRunnable(this.core.context);
              handler.postDelayed(startAppRunnable, 3000);
            }

          } catch (Throwable ex) {
            ErrorReporter.report(this.core.dispatcher, ex);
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

  /**
   * Synchronized so concurrent callers cannot both pass the due check and start an update
   * together.
   */
  private synchronized void refreshAdState() {
    if (this.core.shouldRefreshConfig()) {
      this.core.connectivity.startUpdate();
    }
  }

  /**
   * Compares dotted versions part by part, numerically where both parts are digits.
   */
  private static int compareVersions(String a, String b) {
    // Parts are compared left to right, and the first unequal pair decides the sign.
    String[] pa = a.split("\\.");
    String[] pb = b.split("\\.");
    for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
      // A missing part becomes "", which is not numeric and sorts before any non-empty string, so
      // "1.2" is lower than "1.2.0".
      String x = i < pa.length ? pa[i] : "";
      String y = i < pb.length ? pb[i] : "";
      int c;
      if (x.matches("\\d+") && y.matches("\\d+")) {
        // Leading zeros are stripped but one digit is kept, so "007" becomes "7" and "000" becomes
        // "0".
        x = x.replaceFirst("^0+(?=\\d)", "");
        y = y.replaceFirst("^0+(?=\\d)", "");
        // Among digit-only parts the longer number is larger, and at equal length string order
        // equals numeric order. This works for parts of any length without parsing: "10" against
        // "9" gives 2 - 1 = 1.
        c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
      } else {
        // A part holding anything other than digits, such as "1a", is compared as a plain string.
        c = x.compareTo(y);
      }
      if (c != 0) {
        return c;
      }
    }
    return 0;
  }
}
