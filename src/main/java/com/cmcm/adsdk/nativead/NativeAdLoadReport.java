package com.cmcm.adsdk.nativead;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects one load attempt for a placement plus one record per ad source tried, serialized by
 * getResult.
 */
public final class NativeAdLoadReport {

    final ArrayList<AdSourceRecord> requests;

    int posId;
    long startTime;
    int result;
    int loadTime;

    NativeAdLoadReport(String posId) {
        this.requests = new ArrayList<AdSourceRecord>();

        // Throws NumberFormatException if posId is null or not a decimal integer.
        this.posId = Integer.parseInt(posId);
        this.startTime = System.currentTimeMillis();
    }

    static boolean isErrorCode(String str) {
        // Starts at -1 so a null or unparsable string falls to the default branch and counts as
        // unknown.
        int errorCode = -1;
        if (str != null) {
            try {
                errorCode = Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        switch (errorCode) {
            case 10001:
            case 10002:
            case 10003:
            case 10004:
            case 10005:
            case 10006:
            case 10007:
                return true;
            default:
                return false;
        }
    }

    final void recordResult(boolean result) {
        this.result = result ? 1 : 0;
        // Elapsed milliseconds since construction; calling again overwrites both fields.
        this.loadTime = (int) (System.currentTimeMillis() - startTime);
    }

    public final String getResult() {
        JSONObject jSONObject = new JSONObject();
        JSONException jSONException;
        try {
            jSONObject.put("posid", this.posId);
            // Reported in whole seconds, e.g. a start of 5,250 ms becomes 5.
            jSONObject.put("time", (int) (this.startTime / 1000));
            jSONObject.put("loadtime", this.loadTime);
            jSONObject.put("result", this.result);
            JSONArray jSONArray = new JSONArray();
            for (AdSourceRecord weight : this.requests) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("weight", weight.weight);
                jSONObject2.put("key", weight.key);
                jSONObject2.put("placement", weight.placement);
                jSONObject2.put("result", weight.result);
                // Successful requests report no error code; unknown codes fall back to 10002
                int i = 10002;
                String str = weight.errorCode;
                if (weight.result == 1) {
                    str = "";
                } else if (!isErrorCode(weight.errorCode)) {
                    str = Integer.toString(i);
                }
                jSONObject2.put("errorcode", str);
                jSONObject2.put("loadtime", weight.loadTime);
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("title", weight.title);
                jSONObject2.put("meta", jSONObject3);
                jSONArray.put(jSONObject2);
            }
            jSONObject.put("requests", jSONArray);
            return jSONObject.toString();
        } catch (JSONException e) {
            jSONException = e;
            jSONException.printStackTrace();
            // Callers get null instead of a partial JSON string.
            return null;
        }
    }
}
