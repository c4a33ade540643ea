/*
 * Receives each VastLoader.load result; a parse failure arrives as onError with code 101.
 */
package com.elderix.sdk.vast;

import org.json.JSONObject;

/** The result of loading a VAST document: the parsed JSON and the raw XML, or an error code. */
public interface VastCallback {
    void onSuccess(JSONObject vast, String rawVast);

    void onError(int code);
}
