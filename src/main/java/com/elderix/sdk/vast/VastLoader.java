package com.elderix.sdk.vast;

import com.elderix.sdk.net.DownloadRequester;
import com.elderix.sdk.net.TextCallback;
import com.elderix.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches a VAST document (GET through the requester, or a POST of postData) and hands the parsed
 * result to the callback; a failed request or document gives onError.
 */
public final class VastLoader {

    public static void load(final VastParser parser, DownloadRequester requester, final String url, JSONObject inspector,
            final VastCallback callback, final String postData) {
        final TextCallback onText = new TextCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject vast;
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
                callback.onError(error);
            }
        };
        if (postData == null) {
            requester.getText(url, onText);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(postData.getBytes("UTF-8"));
                    out.close();
                    int code = connection.getResponseCode();
                    if (code != 200) {
                        onText.onError(code);
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    onText.onSuccess(body.toString("UTF-8"));
                } catch (Exception e) {
                    Logger.e(e);
                    onText.onError(100);
                }
            }
        }).start();
    }
}
