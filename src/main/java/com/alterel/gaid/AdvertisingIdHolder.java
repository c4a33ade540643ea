/*
 * One shared instance whose volatile fields make a worker's writes visible to other threads; the
 * initial values stand until a fetch succeeds.
 */
package com.alterel.gaid;

/**
 * The advertising id and limit-ad-tracking flag, filled in by AdvertisingIdFetcher at start.
 */
public final class AdvertisingIdHolder {
    private static final AdvertisingIdHolder instance = new AdvertisingIdHolder();
    public volatile String advertisingId = "";
    public volatile boolean limitAdTracking = false;

    public static AdvertisingIdHolder getInstance() {
        return instance;
    }
}
