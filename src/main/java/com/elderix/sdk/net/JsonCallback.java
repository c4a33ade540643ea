package com.elderix.sdk.net;

import org.json.JSONObject;

public interface JsonCallback {
    public void onSuccess(JSONObject obj);
    public void onError(int error);
}
