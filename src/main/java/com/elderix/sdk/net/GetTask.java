/*
 * Sends a GET to baseUrl plus path, asking for JSON and gzip, and reads the whole body into a
 * JSONObject. Only a 200 response that parses calls onSuccess; any other status, or any exception,
 * calls onError. Redirects are not followed, so a 3xx arrives as onError with that code. The
 * connection is disconnected before the callback on every path.
 */
package com.elderix.sdk.net;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.core.MultiMemberGzipInputStream;
import com.elderix.sdk.util.HttpUtil;
import com.elderix.sdk.util.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class GetTask implements Runnable {
    @Override
    public final void run() {
        HttpURLConnection c = null;
        InputStream is = null;
        // Stays -1 until a response code is read, so onError(-1) means no response; a 200 whose
        // body fails to parse reports onError(200).
        int status = -1;
        JSONObject json = null;

        try {
            URL url = new URL(this.url);
            if (ServerConfig.isDebug) {
                Logger.i("HTTP_GET[%s]", this.url);
            }

            c = (HttpURLConnection)url.openConnection();
            c.setConnectTimeout(30000);
            c.setReadTimeout(60000);
            c.setRequestMethod("GET");
            c.setInstanceFollowRedirects(false);

            // Written into this task's own copy, overriding any caller value for these two keys.
            this.headers.put("Accept", "application/json");
            this.headers.put("Accept-Encoding", "gzip");
            HttpUtil.applyHeaders(this.headers, c);
            c.connect();
            status = c.getResponseCode();

            if (status == HttpURLConnection.HTTP_OK) {
                String contentEncoding = c.getContentEncoding();
                StringBuilder sbResult = new StringBuilder();
                BufferedReader reader = null;

                // Matches gzip in any letter case. Gzip bodies are decoded as UTF-8, and others
                // with the platform default charset.
                if (contentEncoding != null && contentEncoding.toLowerCase().indexOf("gzip") != -1) {
                    is = new MultiMemberGzipInputStream(c.getInputStream());
                    reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                } else {
                    reader = new BufferedReader(new InputStreamReader(c.getInputStream()));
                }

                String line = null;
                // readLine drops line breaks, so lines are joined with nothing between them.
                while ((line = reader.readLine()) != null) {
                    sbResult.append(line);
                }

                json = new JSONObject(sbResult.toString());
            }
        } catch (Throwable e) {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e1) {
                    // ignore
                }
            }
            if (c != null) {
                try {
                    c.disconnect();
                } catch (Throwable e1) {
                    // ignore
                }
            }
            this.callback.onError(status);
            return;
        }

        if (is != null) {
            try {
                is.close();
            } catch (Throwable e) {
                // ignore
            }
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

    public GetTask(String baseUrl, String path, JsonCallback callback, Map<String, String> headers) {
        // A null path adds nothing, so url is baseUrl alone.
        if (path == null) {
            path = "";
        }

        this.url = baseUrl + path;
        this.callback = callback;
        // Copied so the headers added in run leave the caller's map unchanged.
        this.headers = new HashMap<String, String>();

        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    private String url;
    private JsonCallback callback;
    private Map<String, String> headers;
}
