/*
 * Sends a JSON body by POST and reads a 200 reply into a JSONObject. It reports through the same
 * onSuccess and onError rules as GetTask: onError gets a status, -1 when no response code was
 * read, or 200 when parsing failed. Redirects are not followed, and gzip is not requested.
 */
package com.elderix.sdk.net;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.util.HttpUtil;
import com.elderix.sdk.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class PostTask implements Runnable {
    @Override
    public final void run() {
        HttpURLConnection c = null;
        int status = -1;
        JSONObject json = null;

        try {
            URL url = new URL(this.url);
            if (ServerConfig.isDebug) {
                Logger.i("HTTP_POST[%s]", this.url);
            }

            c = (HttpURLConnection)url.openConnection();
            c.setConnectTimeout(30000);
            c.setReadTimeout(60000);
            c.setRequestMethod("POST");
            c.setInstanceFollowRedirects(false);
            // Output must be enabled before getOutputStream is called, or that call throws.
            c.setDoOutput(true);
            c.setDoInput(true);

            // These override any caller values for the same keys in this task's copy.
            this.headers.put("Content-Type", "application/json");
            this.headers.put("Accept", "*/*");
            HttpUtil.applyHeaders(this.headers, c);
            // Opening the output stream already connects, so the connect call after it has no
            // effect.
            c.getOutputStream().write(this.body.toString().getBytes("UTF-8"));
            c.connect();
            status = c.getResponseCode();

            if (status == HttpURLConnection.HTTP_OK) {
                StringBuilder sbResult = new StringBuilder();
                BufferedReader reader = null;

                // The reply is decoded with the platform default charset, while the body was sent
                // as UTF-8.
                reader = new BufferedReader(new InputStreamReader(c.getInputStream()));

                String line = null;
                while ((line = reader.readLine()) != null) {
                    sbResult.append(line);
                }

                json = new JSONObject(sbResult.toString());
            }
        } catch (Throwable e) {
            if (c != null) {
                try {
                    c.disconnect();
                } catch (Throwable e1) {
                    // ignore
                }
            }
            // status is still -1 when the failure came before a response, such as while writing
            // the body.
            this.callback.onError(status);
            return;
        }

        if (c != null) {
            try {
                c.disconnect();
            } catch (Throwable e) {
                // ignore
            }
        }

        if (status == HttpURLConnection.HTTP_OK) {
            this.callback.onSuccess(json);
        } else {
            this.callback.onError(status);
        }
    }

    /**
     * body must not be null; a null body fails in run and reports onError(-1).
     */
    public PostTask(String url, JSONObject body, JsonCallback callback, Map<String, String> headers) {
        this.url = url;
        this.body = body;
        this.callback = callback;
        // Copied so the header changes made in run stay inside this task.
        this.headers = new HashMap<String, String>();

        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    private String url;
    private JSONObject body;
    private JsonCallback callback;
    private Map<String, String> headers;
}
