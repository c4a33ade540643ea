/*
 * Builds the page-request URI for one slot. The chained setters add named query parameters in call
 * order. toURI then joins them after the host, the "page" path, the publisher id and, when a
 * client id is set, the client id and key.
 */
package com.cmcm.orion.picks.util;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.orion.adsdk.AdSdkManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.net.URI;
import java.util.Map;

/**
 * The page request of a slot on the ad server, whose host comes from the setting
 * chargemaster.orion.host.
 */
public final class UrlBuilder extends RequestParams {

    public UrlBuilder setSlotId(String slotId) {
        // Each setter goes through addParam and returns this, so calls can be chained.
        return addParam("posid", slotId);
    }

    public UrlBuilder setPageIndex(int pageIndex) {
        return addParam("pg", pageIndex);
    }

    public UrlBuilder setPageSize(int pageSize) {
        return addParam("size", pageSize);
    }

    public UrlBuilder setOffset(int offset) {
        return addParam("offset", offset);
    }

    public UrlBuilder setVersion(String version) {
        return addParam("version", version);
    }

    public UrlBuilder setVext(int vext) {
        return addParam("vext", vext);
    }

    public UrlBuilder addParam(String name, Object value) {
        // Appends and never replaces. Calling setSlotId twice sends two posid parameters. A null
        // value is sent as the text "null".
        params.add(new BasicNameValuePair(name, String.valueOf(value)));
        return this;
    }

    public UrlBuilder addParams(Map<String, String> extra) {
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            // Parameters follow the map's own iteration order.
            addParam(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public URI toURI() {
        try {
            // The host comes from the system property, with a built-in fallback, and "page" is
            // added as a path segment. mid is always the first query parameter.
            Uri.Builder builder = Uri.parse(System.getProperty("chargemaster.orion.host", "http://orion.example"))
                    .buildUpon().appendPath("page").appendQueryParameter("mid", AdSdkManager.getPublisherId());
            // client_key is added only together with a non-empty client_id, and never on its own.
            if (!TextUtils.isEmpty(clientId)) {
                builder.appendQueryParameter("client_id", clientId).appendQueryParameter("client_key", clientKey);
            }
            // Parameters keep the order they were added in, after mid and the client pair.
            for (NameValuePair pair : params) {
                builder.appendQueryParameter(pair.getName(), pair.getValue());
            }
            return new URI(builder.build().toString());
        } catch (Exception e) {
            // Any error while building or parsing gives null, so callers must check for it.
            return null;
        }
    }
}
