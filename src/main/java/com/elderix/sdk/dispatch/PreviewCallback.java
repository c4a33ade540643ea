package com.elderix.sdk.dispatch;

import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.net.JsonCallback;
import com.elderix.sdk.util.ErrorReporter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rewrites a fetched preview ad profile so that schedule, caps and targeting no longer limit it,
 * then stores it.
 */
final class PreviewCallback implements JsonCallback {
  private AppHandler owner = null;

  PreviewCallback(AppHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void onSuccess(JSONObject jsonObject) {
    try {
      // global_capped is forced to false on every fetched profile.
      jsonObject.put("global_capped", false);
      if (jsonObject.has("delivery_setting")) {
        JSONObject js = jsonObject.getJSONObject("delivery_setting");
        long now = this.owner.config.clock.currentTimeMillis();
        // set start date to 1970 and end date to one year from now, in seconds
        js.put("start_date", 0L);
        // 86400000 ms is one day, and the long literal keeps the 365-day product out of int
        // overflow. For example, now = 1,000,000,000,000 ms gives 1,031,536,000 s.
        js.put("end_date", (now + 86400000L * 365) / 1000);
        // preview should not be limited by time slots
        js.put("time_slots", "111111111111111111111111");
        // set number of impressions to 99999999
        js.put("impressions", 99999999);
        // remove geographic target
        js.put("geographic_constraints", new JSONObject());
      }

      if (jsonObject.has("impression_setting")) {
        JSONObject js = jsonObject.getJSONObject("impression_setting");
        // remove frequency capping
        js.put("freq_caps", new JSONArray());
        js.put("sliding_window", 1);
        js.put("freq_cap", 999999);
      }

      if (jsonObject.has("audience_targeting")) {
        JSONObject js = jsonObject.getJSONObject("audience_targeting");
        // remove user targeting
        js.put("tags", new JSONArray());
      }

      // set allowed_imps to -1
      jsonObject.put("allowed_imps", -1);

      // The profile is stored only after every override succeeds. Any exception skips storing and
      // is reported.
      this.owner.config.storePadList(jsonObject);
    } catch (Throwable e) {
      ErrorReporter.report(this.owner.core.dispatcher, e);
    }
  }

  @Override
  public final void onError(int errorCode) {
    SdkManager manager = SdkManager.getInstance(this.owner.core.context);
    // The config is refreshed only when the manager is both enabled and initialized.
    if (manager.sdkEnabled && manager.initialized) {
      manager.coreHub.connectivity.startUpdate();
    }
    // if error code equals 0, set server status to NETWORK_ERROR
    if (this.owner.config != null) {
      if (errorCode == 0) {
        this.owner.config.setServerStatus("NETWORK_ERROR");
      } else {
        this.owner.config.setServerStatus("ERROR");
      }
    }
  }
}
