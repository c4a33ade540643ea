/*
 * An immutable value read by CampaignRules.isFreqCapped, which counts the label's impressions over
 * the last period seconds and compares the count against limit.
 */
package com.elderix.sdk.core.filter;

/**
 * One frequency cap of a label: at most limit impressions within period seconds.
 */
public final class SuggestionFilter {
    public final String label;
    public final int period;
    public final int limit;

    public SuggestionFilter(String label, int period, int limit) {
        this.label = label;
        this.period = period;
        this.limit = limit;
    }
}
