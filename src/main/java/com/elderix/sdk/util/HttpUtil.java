/*
 * Helpers for HttpURLConnection requests: copying a header map onto a connection and resolving a
 * redirect's Location header.
 */
package com.elderix.sdk.util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpUtil {

    public static void applyHeaders(Map<String, String> headers, HttpURLConnection conn) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Each entry replaces any earlier value set for the same header name.
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
    }

    /**
     * The absolute URL a redirect response points at, resolved against the requested URL; the
     * requested URL when the response has no Location.
     */
    public static String getRedirectLocation(HttpURLConnection conn, String url) {
        String location = conn.getHeaderField("Location");
        if (location == null) {
            return url;
        }
        try {
            // A relative Location such as "/b" keeps the request's scheme and host and replaces
            // its path; if either URL can't be parsed, the raw Location is returned.
            return new URL(new URL(url), location).toString();
        } catch (Exception e) {
            return location;
        }
    }
}
