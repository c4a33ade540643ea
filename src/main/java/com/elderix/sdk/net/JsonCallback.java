/*
 * Outcome of a JSON request: the parsed body, or an integer error code.
 */
package com.elderix.sdk.net;

import org.json.JSONObject;

public interface JsonCallback {
    public void onSuccess(JSONObject result);
    public void onError(int error);
}
