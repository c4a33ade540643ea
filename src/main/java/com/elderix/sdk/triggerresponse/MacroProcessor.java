/*
 * Fills the [KEY] macros of a url from up to three sources in a fixed order, then requests each
 * tracking url on its own new thread. The ad's TriggerCallback is asked first, then the SDK
 * parameters from the TriggerContext, and TIMESTAMP only when neither has a value.
 */
package com.elderix.sdk.triggerresponse;

import com.elderix.sdk.ad.ActionContext;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Replaces the [KEY] macros of trigger urls (the ad's values first, then the SDK's parameters,
 * TIMESTAMP last) and fires tracking urls.
 */
public final class MacroProcessor {
    /**
     * A macro is upper-case letters, digits, underscores or colons in square brackets, so [ad_id]
     * or [A-B] do not match and stay as written.
     */
    private static final Pattern MACRO = Pattern.compile("\\[([A-Z0-9_:]+)\\]");
    private static TriggerContext registered = null;

    public static void register(TriggerContext context) {
        registered = context;
    }

    /** A macro with no value is left as it is. */
    public static String replaceMacros(String url, ActionContext params, TriggerCallback callback) {
        if (url == null) {
            return null;
        }
        Matcher matcher = MACRO.matcher(url);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = callback != null ? callback.getValue(key) : null;
            // An empty parameter counts as absent, so the search goes on to the TIMESTAMP case.
            if (value == null && params != null && !StringUtils.isEmpty(params.getParam(key))) {
                value = params.getParam(key);
            }
            if (value == null && key.equals("TIMESTAMP")) {
                value = String.valueOf(System.currentTimeMillis());
            }
            // quoteReplacement keeps a $ or backslash in a value literal, which appendReplacement
            // would otherwise read as a group reference. An unresolved macro is replaced by its
            // own text, so [FOO] stays [FOO].
            matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Requests each url off the calling thread: a GET, or a POST of the i-th entry of posts when
     * there is one.
     */
    public static void fireTracking(final TriggerContext context, String[] urls, final JSONArray posts) {
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.length; i++) {
            // Macros are resolved here on the calling thread, so TIMESTAMP is the time of this
            // call, not of the later request.
            final String url = replaceMacros(urls[i], context != null ? context.getParams() : null, context != null ? context.callback : null);
            // opt gives null past the end of posts, so with three urls and one post only the first
            // url is sent as a POST.
            final Object post = posts != null ? posts.opt(i) : null;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    send(url, post);
                }
            }).start();
        }
    }

    static void send(String url, Object post) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (post != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(post.toString().getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request and waits for the answer, with at most 10 s to
            // connect and 10 s to read. Any failure is only logged and never retried.
            Logger.debug("tracking %s: %d", url, connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
