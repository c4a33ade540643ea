/*
 * Keeps SDK-wide state in static fields: the context, publisher id, extra parameter and an enabled
 * flag. init checks the id, stores all three values, then hands a PublisherInitTask to AsyncRunner
 * for background setup. initFromSavedId restores the id from preferences and then calls init. The
 * getters read the static fields directly, so the publisher id and extra parameter stay null until
 * init has run.
 */
package com.cmcm.orion.adsdk;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.orion.picks.util.PrefUtils;
import com.cmcm.orion.utils.AsyncRunner;

import java.util.Hashtable;

public abstract class AdSdkManager {
    static String publisherId;
    private static String extraParam;
    static Context mContext;
    /**
     * Volatile so that reads on other threads see the latest write; only the static block assigns
     * it.
     */
    private static volatile boolean enabled;
    
    static {
        enabled = true;
        new Hashtable();
    }
    
    /**
     * Stores the context before the checks, so getContext returns it even when this returns false.
     * Returns false for a null context or no saved id; otherwise it calls init with an empty extra
     * parameter.
     */
    public static boolean initFromSavedId(Context context) {
        AdSdkManager.mContext = context;
        String value = PrefUtils.getSavedPublisherId();
        if((context == null) || (TextUtils.isEmpty(value))) {
            return false;
        }
        AdSdkManager.init(context, value, "");
        return true;
    }

    /**
     * A null or empty id throws before any field changes. Setup runs asynchronously, so this
     * returns before the task has finished.
     */
    public static void init(Context context, String s, String s2) {
        if(TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException("PublisherID cannot be null or empty");
        }
        AdSdkManager.mContext = context;
        AdSdkManager.publisherId = s;
        AdSdkManager.extraParam = s2;
        AsyncRunner.execute(new PublisherInitTask(s));
    }

    public static Context getContext() {
        return AdSdkManager.mContext;
    }

    public static String getPublisherId() {
        return AdSdkManager.publisherId;
    }

    public static String getExtraParam() {
        return AdSdkManager.extraParam;
    }

    public static boolean isTestMode() {
        return false;
    }

    public static boolean isEnabled() {
        return AdSdkManager.enabled;
    }

    public static String getCustomKey() {
        return null;
    }

    public static String getCustomValue() {
        return null;
    }

    public static void resetState() {
    }

    public static void clearState() {
    }

    public static void validateKey(String s) {
        TextUtils.isEmpty(s);
    }

    public static void validateSlot(String s) {
        TextUtils.isEmpty(s);
    }

    public static void releaseResources() {    	
    }

    public static void reportEvent() {
    }

    public static void onRequestFinished(String slotId) {
    }

    public static void flushEvents() {
    }

    public static void onEventReported() {
    }
}
