/*
 * Holds one companion ad parsed from a VAST response: its pixel size, id, static resource urls and
 * per-event report urls, linked to the VastModel passed in at construction. Fields stay null or
 * zero until their setters run, except the report-url map, which is created on first access.
 */
package com.cmcm.orion.picks.impl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CompanionAd implements Serializable {
    private static final long serialVersionUID = -580978257827271543L;
    private int adWidth;
    private int adHeight;
    private String adId;
    private List<String> staticResources;
    private Map<VastEvent, List<String>> companionReportUrls;
    /**
     * Model this companion belongs to; fixed at construction and readable within the package.
     */
    final VastModel owner;

    public CompanionAd(VastModel model) {
        this.owner = model;
    }

    public final String getAdId() {
        return this.adId;
    }

    public final List<String> getStaticResources() {
        return this.staticResources;
    }

    /**
     * Created lazily and then the same mutable map is returned on every call, so entries a caller
     * puts into it stay on this ad and appear in toString.
     */
    public final Map<VastEvent, List<String>> getCompanionReportUrls() {
        if (this.companionReportUrls == null) {
            this.companionReportUrls = new HashMap();
        }

        return this.companionReportUrls;
    }

    public final void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public final void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final void setStaticResources(List<String> staticResources) {
        this.staticResources = staticResources;
    }

    public final String toString() {
        return "CompanionAds{adWidth=" + this.adWidth + ", adHeight=" + this.adHeight + ", adId=" + this.adId + ", staticResourceList=" + this.staticResources + ", companionReportUrls=" + this.companionReportUrls + '}';
    }
}
