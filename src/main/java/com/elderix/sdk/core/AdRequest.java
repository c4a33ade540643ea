/*
 * A plain holder that callers fill field by field before recording an ad event. Every field is
 * public and mutable, and a field left unset keeps the default shown here.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.model.AdProfile;

import java.util.List;

/**
 * One ad event to record (SdkManager.recordAdEvent): which campaign, where it showed and what
 * happened, with the tracking details the card adds.
 */
public final class AdRequest {
    public AdProfile campaign = null;
    public int place = 0;
    public String placement = null;
    /** "*" or the CTA key the event belongs to. */
    public String scope = "*";
    public String token = null;
    /**
     * Starts as UNKNOWN, so an event whose type is never set is recorded under that constant.
     */
    public AdEventType eventType = AdEventType.UNKNOWN;
    public int reason = 0;
    public String description = null;
    public long fillTime = 0L;
    public List<String> audienceTags = null;
    /** False for a repeat that the campaign does not want reported again. */
    public boolean shouldSend = true;
    public List<String> trackingUrls = null;
    /**
     * In layoutMode and slotIndex, -1 means not set.
     */
    public int layoutMode = -1;
    public int slotIndex = -1;
    public String errorCode = null;
}
