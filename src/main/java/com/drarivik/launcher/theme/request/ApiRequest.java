/*
 * Assembles a GET URL from the subclass's host and query path followed by name=value pairs in the
 * order they were added; getUrl inserts no separator of its own between these parts.
 */
package com.drarivik.launcher.theme.request;

import android.net.Uri;

/**
 * A GET request to the theme API: host, then the query path, then the added parameters.
 */
public abstract class ApiRequest {
    private final StringBuilder params = new StringBuilder();

    protected abstract String getHost();

    protected abstract String getQuery();

    protected final void addParam(String name, String value) {
        if (params.length() > 0) {
            params.append('&');
        }
        // Only the value is URI-encoded, and a null value becomes empty: ("a","x y") then
        // ("b",null) give a=x%20y&b=.
        params.append(name).append('=').append(Uri.encode(value == null ? "" : value));
    }

    public final String getUrl() {
        return getHost() + getQuery() + params;
    }
}
