/*
 * Storage and policy contract for ads: listing entries and profiles, building keys from publisher
 * and format, expiry and store checks, scoring, submission with privacy JSON, per-id timestamps,
 * permission checks by minimum age or by key, recorded reasons per format, stored JSON responses
 * by id, group lock times and per-slot counts.
 */
package com.elderix.sdk.callback;

import com.elderix.sdk.ad.LegacyAd;
import com.elderix.sdk.ad.ResolveCallback;
import com.elderix.sdk.model.AdProfile;

import java.util.List;

import org.json.JSONObject;

public interface Repository {
	List<LegacyAd> getEntries();
	List<AdProfile> getAll();
	public String formatKey(String publisher, int format);
	boolean contains(String key);
	boolean isExpired(String key, long minimumSize);
	boolean tryStore(String key, AdProfile profile);
	void clearAll();
	double computeScore(double daysOffset, LegacyAd ad, double density);
	void submit(LegacyAd ad, ResolveCallback callback, JSONObject privacy, String reason);
	long getTimestamp(String id);
	boolean isAllowed(int minimumAge);
	void record(int format, String reason);
	boolean isAllowed(String key);
	void store(int respId, String json);
	long getLockUntil(String group);
	int countOf(String slot);
}
