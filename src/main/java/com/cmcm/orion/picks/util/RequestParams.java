/*
 * Base request parameters: client id and key are read from PrefUtils at construction, the request
 * type stays -1 until set, and the constructor seeds the list with v set to 25.
 */
package com.cmcm.orion.picks.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
    protected String clientId = PrefUtils.getClientId();
    protected String clientKey = PrefUtils.getClientKey();
    protected int requestType = -1;
    protected List<NameValuePair> params = new ArrayList<>();

    public RequestParams() {
        this.params.add(new BasicNameValuePair("v", "25"));
    }
}
