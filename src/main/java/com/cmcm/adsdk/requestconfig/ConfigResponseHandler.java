/*
 * Turns the outcome of the config request into one saveConfig call. A response that parses as a
 * JSON object with a "poslist" key is saved. Every other outcome saves null: a missing key, a
 * parse error, or a failed request.
 */
package com.cmcm.adsdk.requestconfig;

import com.cmcm.adsdk.requestconfig.request.ConfigCallback;

import org.json.JSONObject;

final class ConfigResponseHandler implements ConfigCallback {
    private RequestConfigLoader loader;

    ConfigResponseHandler(RequestConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject.has("poslist")) {
                // Saves the re-serialized object, so its formatting may differ from the raw
                // response.
                this.loader.saveConfig(jSONObject.toString());
            } else {
                this.loader.saveConfig(null);
            }
        } catch (Exception e) {
            this.loader.saveConfig(null);
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        new StringBuilder("request failed...");
        this.loader.saveConfig(null);
    }
}
