/*
 * Queues HTTP requests on an executor. get and postJson run GetTask and PostTask with JSON
 * callbacks, while getText and getWithHeaders run GetRequestTask and PostRequestTask with text
 * callbacks. Every call passes the request headers that getDefaultHeaders fetches once from
 * headerProvider; because the methods are synchronized, that fetch runs under this object's lock.
 */
package com.elderix.sdk.net;

import com.elderix.sdk.state.AppStateManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class DownloadRequester {
    public final synchronized void get(String baseUrl, String path, JsonCallback callback) {
        this.executor.execute(new GetTask(baseUrl, path, callback, getDefaultHeaders()));
    }

    public final synchronized void postJson(String url, JSONObject body, JsonCallback callback) {
        this.executor.execute(new PostTask(url, body, callback, getDefaultHeaders()));
    }

    /**
     * Caller headers are put after the defaults, so they win on shared keys. headers must not be
     * null, since HashMap.putAll throws on null. The merged map goes to PostRequestTask.
     */
    public final synchronized void getWithHeaders(String baseUrl, String path, TextCallback callback, Map<String, String> headers) {
        Map<String, String> defaultHeaders = getDefaultHeaders();
        Map<String, String> newHeaders = new HashMap<String, String>();

        if (defaultHeaders != null) {
            newHeaders.putAll(defaultHeaders);
        }

        newHeaders.putAll(headers);
        this.executor.execute(new PostRequestTask(baseUrl, path, callback, newHeaders));
    }

    public final synchronized void getText(String url, TextCallback callback) {
        this.executor.execute(new GetRequestTask(url, callback, getDefaultHeaders()));
    }

    /**
     * Cached once non-null; a null from the provider means it is asked again on the next call.
     * GetTask and PostTask copy the map, so headers they add do not reach this cache.
     */
    private Map<String, String> getDefaultHeaders() {
        if (this.headers == null) {
            this.headers = this.headerProvider.getRequestHeaders();
        }

        return this.headers;
    }

    public DownloadRequester(ExecutorService executor, AppStateManager headerProvider) {
        this.executor = executor;
        this.headerProvider = headerProvider;
    }

    private ExecutorService executor = null;
    private Map<String, String> headers = null;
    private AppStateManager headerProvider = null;
}
