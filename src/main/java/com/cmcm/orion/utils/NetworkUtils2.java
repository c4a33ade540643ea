/*
 * Performs blocking GETs with HttpURLConnection, each set up by open with 15-second connect and
 * read timeouts. httpGet reads a 200 body into a UTF-8 string, and sendRequest keeps only the
 * code. loadUrl and download instead pass the body stream to a PicksCallback, and report non-200
 * codes or exceptions through onErrorCode. Every call blocks its thread until the server answers
 * or a timeout fires, so callers run them off the main thread.
 */
package com.cmcm.orion.utils;

import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.impl.PicksCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GETs of the Orion SDK.
 */
public final class NetworkUtils2 {
    private static final int TIMEOUT_MS = 15000;

    /**
     * A response code (-1 when no connection could be made) and the body text.
     */
    public static final class HttpResult {
        public int responseCode = -1;
        public String content;
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        return conn;
    }

    public static HttpResult httpGet(String url) {
        HttpResult result = new HttpResult();
        try {
            HttpURLConnection conn = open(url);
            result.responseCode = conn.getResponseCode();
            // Only a 200 gets a body; any other code is kept with content left null, e.g. a 404
            // gives responseCode 404 and content null.
            if (result.responseCode == 200) {
                result.content = readString(conn.getInputStream(), conn.getContentType());
            }
            conn.disconnect();
        } catch (Exception e) {
            // Any exception resets the code to -1, even one thrown after a code was read, so
            // callers can't tell a bad url from a failed read.
            result.responseCode = -1;
        }
        return result;
    }

    /**
     * Fire-and-forget GET, for reports and tracking urls; returns the response code or -1.
     */
    public static int sendRequest(String url) {
        return httpGet(url).responseCode;
    }

    /**
     * Hands the response stream to callback.onStreamReady, or the failure to onErrorCode.
     */
    public static void loadUrl(String url, PicksCallback callback) {
        try {
            HttpURLConnection conn = open(url);
            int code = conn.getResponseCode();
            if (code == 200) {
                InputStream in = conn.getInputStream();
                // The stream is closed as soon as onStreamReady returns, so the callback must read
                // it before returning.
                callback.onStreamReady(code, in, conn.getContentType(), conn.getContentLength());
                in.close();
            } else {
                callback.onErrorCode(code, InternalAdError.NETWORK_OTHER_ERROR.withMessage("http " + code));
            }
            conn.disconnect();
        } catch (Exception e) {
            callback.onErrorCode(-1, InternalAdError.NETWORK_URL_ERROR.withException(e));
        }
    }

    public static void download(String url, PicksCallback callback) {
        loadUrl(url, callback);
    }

    public static String readString(InputStream in, String contentType) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies until read returns -1 at end of stream; a full 4096-byte buffer just loops
            // again.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The content type is not consulted: bytes are always decoded as UTF-8, and any read
            // error gives null.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
