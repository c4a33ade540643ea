/*
 * Collects the timing and outcome of one native ad load for a numeric position and serializes them
 * as JSON. The clock starts at construction, and each AdSourceRecord measures its own load time
 * against that start. recordResult stamps the overall outcome and elapsed time, and getResult
 * builds the JSON from the report fields plus every record in the requests list. Calling getResult
 * before recordResult reports result and loadtime as 0.
 */
package com.cmcm.adsdk.nativead;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NativeAdLoadReport {

    final ArrayList<AdSourceRecord> requests;

    int posId;
    long startTime;
    int result;
    int loadTime;

    NativeAdLoadReport(String posId) {
        this.requests = new ArrayList<AdSourceRecord>();

        // Throws NumberFormatException if posId is not a decimal integer, so no report is created.
        this.posId = Integer.parseInt(posId);
        this.startTime = System.currentTimeMillis();
    }

    /**
     * A null or non-numeric code stays -1 and returns false; only 10001 through 10007 count as
     * known codes.
     */
    static boolean isErrorCode(String code) {
        int errorCode = -1;
        if (code != null) {
            try {
                errorCode = Integer.parseInt(code);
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
        this.loadTime = (int) (System.currentTimeMillis() - startTime);
    }

    public final String getResult() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("posid", this.posId);
            // Converts the start time from milliseconds to whole seconds; for example, 12345 ms
            // becomes 12.
            jSONObject.put("time", (int) (this.startTime / 1000));
            jSONObject.put("loadtime", this.loadTime);
            jSONObject.put("result", this.result);
            JSONArray jSONArray = new JSONArray();
            for (AdSourceRecord record : this.requests) {
                JSONObject requestJson = new JSONObject();
                requestJson.put("weight", record.weight);
                requestJson.put("key", record.key);
                requestJson.put("placement", record.placement);
                requestJson.put("result", record.result);
                // Successful requests report no error code; unknown codes fall back to 10002
                String errorCode = record.errorCode;
                if (record.result == 1) {
                    errorCode = "";
                } else if (!isErrorCode(record.errorCode)) {
                    errorCode = Integer.toString(10002);
                }
                requestJson.put("errorcode", errorCode);
                requestJson.put("loadtime", record.loadTime);
                JSONObject meta = new JSONObject();
                meta.put("title", record.title);
                requestJson.put("meta", meta);
                jSONArray.put(requestJson);
            }
            jSONObject.put("requests", jSONArray);
            return jSONObject.toString();
        } catch (JSONException e) {
            // Any JSON failure yields null, so callers must handle a missing report.
            e.printStackTrace();
            return null;
        }
    }
}
