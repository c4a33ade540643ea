/*
 * Mutable record filled and updated by CreativeStateStore, with every field defaulting to zero or
 * null until set.
 */
package com.elderix.sdk.storage.records;

/**
 * The stored state of one campaign's creative: its CreativeState ordinal, size and times.
 */
public final class CreativeStatus {
    public String campaignId = null;
    public int state = 0;
    public String creativeInfo = null;
    public int reused = 0;
    public long fileSize = 0L;
    public long createTime = 0L;
    public long updateTime = 0L;
    public int retryCount = 0;
    public String extraInfo = null;
}
