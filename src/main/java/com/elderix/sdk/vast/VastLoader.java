/*
 * Loads a VAST document and parses it before calling back, so callers only ever see the parsed
 * JSON paired with its raw text, or an error code.
 */
package com.elderix.sdk.vast;

import com.elderix.sdk.net.DownloadRequester;
import com.elderix.sdk.net.TextCallback;
import com.elderix.sdk.util.Logger;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Fetches a VAST document through the requester (a GET, or a POST of postData) and hands the
 * parsed result to the callback; a failed request or document gives onError.
 */
public final class VastLoader {

    public static void load(final VastParser parser, DownloadRequester requester, final String url, JSONObject inspector,
            final VastCallback callback, final String postData) {
        final TextCallback onText = new TextCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject vast;
                // Any parse failure, such as malformed XML or a document without an element, is
                // logged and reported as code 101 instead of reaching onSuccess.
                try {
                    vast = parser.parse(result);
                } catch (Exception e) {
                    Logger.e(e);
                    callback.onError(101);
                    return;
                }
                callback.onSuccess(vast, result);
            }

            @Override
            public void onError(int error) {
                // Request errors pass through with the requester's own code unchanged.
                callback.onError(error);
            }
        };
        if (postData == null) {
            requester.getText(url, onText);
        } else {
            // the requester's POST of a text body (PostRequestTask), with its default headers
            requester.getWithHeaders(url, postData, onText, Collections.<String, String>emptyMap());
        }
    }
}
