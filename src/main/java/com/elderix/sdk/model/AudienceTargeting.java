/*
 * Builds targeting from a tags array whose entries are either an array of tags, which forms one
 * group, or a single string, which forms a one-tag group. For example, ["a", ["b","c"]] gives the
 * groups [a] and [b, c].
 */
package com.elderix.sdk.model;

import android.annotation.SuppressLint;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AudienceTargeting {	
	public TagGroup[] tagGroups = null;
		
    private AudienceTargeting(TagGroup[] tagGroups) {
    	this.tagGroups = tagGroups;
    }
    
    @SuppressLint("UseSparseArrays")
	public static AudienceTargeting fromJson(JSONObject json) {
    	AudienceTargeting audienceTargeting = null;
    	
    	try {
    		if (json != null && json.has("tags")) {
    			JSONArray tags = json.getJSONArray("tags");
    			TagGroup[] tagGroups = new TagGroup[tags.length()];
    			for (int i = 0; i < tags.length(); ++i) {
    				JSONArray array = tags.optJSONArray(i);
    				TagGroup group = new TagGroup();
    				if (array != null) {
    					for (int j = 0; j < array.length(); ++j) {
    						group.addTag(array.optString(j));
    					}
    				} else {
    					group.addTag(tags.optString(i));
    				}
    				
    				tagGroups[i] = group;
    			}
    			audienceTargeting = new AudienceTargeting(tagGroups);
    		}
    	} catch (Exception ex) {/* ignore */}
    	
    	// Null input, a missing tags key or any parse error yields one empty tag group instead of
    	// null, so callers always get an object.
    	if (audienceTargeting == null) {
			TagGroup[] tagGroups = new TagGroup[] { new TagGroup() };
			audienceTargeting = new AudienceTargeting(tagGroups);
    	}
		
		return audienceTargeting;
    }
}
