/*
 * Instances carry a page load's outcome to PicksCallback. The static methods build a report URL
 * and send it on AsyncRunner, without waiting or reading any reply. Every named report variant
 * funnels into the five-argument report, so query building and sending live in one place.
 */
package com.cmcm.orion.picks.api;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.orion.adsdk.AdStatus;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.utils.AsyncRunner;
import com.cmcm.orion.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The result of an Orion page load (its ads, or an error code), and the fire-and-forget reports
 * of views, clicks, status changes and events to the ad server.
 */
public final class AdReportSender {
    /**
     * Never null after the constructor: passing a null list keeps this empty default.
     */
    public List<AdItem> ads = new ArrayList<>();
    public int errorCode;

    public AdReportSender(List<AdItem> ads, int errorCode) {
        if (ads != null) {
            this.ads = ads;
        }
        this.errorCode = errorCode;
    }

    public static void report(String event, AdItem ad, String posId, String extra, Map<String, String> params) {
        // An empty or null event sends nothing; nothing is queued on the background runner.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // The host comes from the chargemaster.orion.host system property, with a built-in
        // default; the path is always /report, and event is always the first query parameter.
        Uri.Builder builder = Uri.parse(System.getProperty("chargemaster.orion.host", "http://orion.example"))
                .buildUpon().appendPath("report").appendQueryParameter("event", event);
        if (!TextUtils.isEmpty(posId)) {
            builder.appendQueryParameter("posid", posId);
        }
        // Optional parts are skipped when empty; for example, event "view", posid "12" and no ad
        // give the query event=view&posid=12.
        if (ad != null && ad.getPkg() != null) {
            builder.appendQueryParameter("pkg", ad.getPkg());
        }
        if (!TextUtils.isEmpty(extra)) {
            builder.appendQueryParameter("extra", extra);
        }
        if (params != null) {
            // Entries go after the fixed parameters, in the map's iteration order; a key that
            // repeats a fixed one is appended as a second value, not replaced.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // The URL is built on the caller's thread; only the request itself runs in the background.
        final String url = builder.build().toString();
        AsyncRunner.execute(new Runnable() {
            @Override
            public void run() {
                NetworkUtils2.sendRequest(url);
            }
        });
    }

    public static void report(String event, AdItem ad, String posId, String extra) {
        report(event, ad, posId, extra, null);
    }

    public static void sendReport(String event, AdItem ad, String posId, String extra) {
        report(event, ad, posId, extra, null);
    }

    public static void reportEvent(String event, AdItem ad, String posId, String extra) {
        report(event, ad, posId, extra, null);
    }

    /**
     * Reports the ad's status; ABANDON ads are no longer shown.
     */
    public static void report(String posId, AdItem ad, AdStatus status) {
        // posId takes priority; without it, the ad's own posid is used. A null status is sent as
        // NORMAL, and extra carries the status's mValue as text.
        report("status", ad, posId != null ? posId : ad != null ? ad.getPosid() : null,
                String.valueOf((status != null ? status : AdStatus.NORMAL).mValue), null);
    }

    public static void reportStatus(String posId, AdItem ad, AdStatus status) {
        report(posId, ad, status);
    }

    public static void updateStatus(String posId, AdItem ad, AdStatus status) {
        report(posId, ad, status);
    }

    public static void reportLoaded(String posId, AdItem ad, String extra) {
        report("loaded", ad, posId, extra, null);
    }

    public static void reportConsumed(String posId, AdItem ad, String extra) {
        report("consumed", ad, posId, extra, null);
    }

    public static void reportImpression(String posId, AdItem ad, String extra) {
        report("view", ad, posId, extra, null);
    }

    public static void reportClickUrl(final String url) {
        // The click URL is sent unchanged, without any of the report parameters.
        if (!TextUtils.isEmpty(url)) {
            AsyncRunner.execute(new Runnable() {
                @Override
                public void run() {
                    NetworkUtils2.sendRequest(url);
                }
            });
        }
    }
}
