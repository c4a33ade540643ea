/*
 * Wraps either a parsed AdProfile or a LegacyAd as a selection candidate. Layer, priority and id
 * come from the profile when set, otherwise from the legacy ad, and 0 when neither is set.
 */
package com.elderix.sdk.model;

import com.elderix.sdk.ad.LegacyAd;

public final class AdSelection {
	public LegacyAd legacyAd = null;
	public AdProfile ad = null;
	public SlotState state = null;
	public boolean selected = false;
	public double score = 0;
	
	public AdSelection(LegacyAd ad) {
		this.legacyAd = ad;
	}
	
	public AdSelection(AdProfile ad) {
		this.ad = ad;
	}
	
	public final int getLayer() {
		return this.ad != null ? this.ad.getLayer() :
			   this.legacyAd != null ? this.legacyAd.layer : 0; 
	}
	
	public final int getPriority() {
		return this.ad != null ? this.ad.getPriority() :
			   this.legacyAd != null ? (int)this.legacyAd.priority : 0; 
	}
	
	public final int getAdId() {		
		return this.ad != null ? this.ad.getAdId() :
			   this.legacyAd != null ? this.legacyAd.adId : 0; 
	}
	
	/**
	 * Legacy ads have no delivery window here, so they report 0.
	 */
	public final long getDeliveryMin() {
		return this.ad != null ? this.ad.getDeliveryMin() : 0; 
	}
	
	@Override
	public final String toString() {
		// Prints as [tag][id], using the profile's unit id when set and its ad id otherwise; a
		// missing state prints an empty tag.
		int adId = 0;		
		if (this.ad != null) {
			adId = this.ad.getUnitId() != -1 ? this.ad.getUnitId() :
					this.ad.getAdId();
		} else if (this.legacyAd != null) {
			adId = this.legacyAd.adId;		
		}
		
		return new StringBuilder().append("[")
			   					  .append(this.state != null ? this.state.tag : "")
			   					  .append("][").append(adId).append("]")
			   					  .toString();
	}
}
