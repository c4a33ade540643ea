/*
 * Performs a blocking HTTP GET and returns the body as a string, retrying on failure. Each attempt
 * opens a new connection with the given connect timeout and accepts only status codes 200 to 207.
 * Any other status, an empty body or any exception counts as a failure, and the method calls
 * itself with retryTimes reduced by one. A null URL, a timeout of zero or less, or retryTimes of
 * zero or less returns null at once, so retryTimes 3 allows at most three attempts.
 */
package com.drarivik.cloudconfig.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil {

    public static String httpGetWithRetry(String strUrl, int connectTimeout,
            int retryTimes) {
        String res = null;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        if (strUrl != null && connectTimeout > 0 && retryTimes > 0) {
            try {
                URL url = new URL(strUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(connectTimeout);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Charset", "utf8");
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(false);
                conn.connect();
                int responseCode = conn.getResponseCode();
                if ((responseCode >= HttpURLConnection.HTTP_OK)
                        && (responseCode <= 207)) {
                    StringBuilder sb = new StringBuilder();
                    char[] buffer = new char[1024];
                    // The body is decoded with the platform default charset; the Charset request
                    // header does not change that.
                    reader = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    int num;
                    while ((num = reader.read(buffer)) >= 0) {
                        if (num > 0) {
                            sb.append(buffer, 0, num);
                        }
                    }
                    if (sb.length() > 0) {
                        res = sb.toString();
                    }
                }
            } catch (Exception e) {
                res = null;
            } finally {
                // The connection and the reader are both released before any retry starts, so each
                // attempt begins with fresh resources.
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception e) {
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
            }
            // The recursion ends once retryTimes reaches 0, because the guard above then skips the
            // request and returns null.
            if (res == null) {
                return httpGetWithRetry(strUrl, connectTimeout, retryTimes - 1);
            } else {
                return res;
            }
        }
        return res;
    }
}
