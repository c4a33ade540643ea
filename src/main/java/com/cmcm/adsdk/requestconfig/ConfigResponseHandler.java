package com.cmcm.adsdk.requestconfig;

import com.cmcm.adsdk.requestconfig.request.ConfigCallback;

import org.json.JSONObject;

final class ConfigResponseHandler implements ConfigCallback {
    private RequestConfigLoader loader;

    ConfigResponseHandler(RequestConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("poslist")) {
                RequestConfigLoader.access$900(this.loader, jSONObject.toString());
            } else {
                RequestConfigLoader.access$900(this.loader, null);
            }
        } catch (Exception e) {
            RequestConfigLoader.access$900(this.loader, null);
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        new StringBuilder("request failed...").append((String) null);
        RequestConfigLoader.access$900(this.loader, null);
    }
}
