/*
 * Parses one server response into a page of AdItems. It records whether the body had an "ads" key,
 * the page version and the offset for the next request. Each ad is stamped with the slot id and
 * the page version, the same way AdCache rebuilds them. hasFlag is a bit test on masks such as
 * AdItem's mtType.
 */
package com.cmcm.orion.picks.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of ads of a slot as the server sends it:
 * {"version":"1","offset":10,"ads":[{AdItem},...]}.
 */
public final class PickPage {
    public List<AdItem> adItems = new ArrayList<>();
    public String version;
    public int offset;
    /**
     * Stays true only when parse found an "ads" key. A page built directly keeps it true.
     */
    private boolean valid = true;

    /**
     * Null with 113 in the holder when the body is not a page.
     */
    public static PickPage parse(String slotId, String version, String body, IntHolder holder) {
        try {
            JSONObject json = new JSONObject(body);
            PickPage page = new PickPage();
            // The presence of the key decides this, not its contents, so "ads":[] still gives a
            // valid page with no items.
            page.valid = json.has("ads");
            // The body's version wins, and the caller's version is the fallback. Without either
            // the result is null.
            page.version = json.optString("version", version);
            // A missing offset reads as 0.
            page.offset = json.optInt("offset");
            JSONArray ads = json.optJSONArray("ads");
            for (int i = 0; ads != null && i < ads.length(); i++) {
                // getJSONObject throws on a non-object entry. That fails the whole parse, so no
                // partial page is returned.
                page.adItems.add(AdItem.fromJson(ads.getJSONObject(i), slotId, page.version));
            }
            return page;
        } catch (Exception e) {
            // Any JSON error returns null, so callers must check for null before using the page.
            IntHolder.setValue(holder, 113);
            return null;
        }
    }

    /**
     * True if every bit of flag is set in mask.
     */
    public static boolean hasFlag(int mask, int flag) {
        // With mask 520 and flag 512 the result is true. With flag 0 the result is always true,
        // whatever the mask.
        return (mask & flag) == flag;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAdItems(List<AdItem> items) {
        // Replaces the list reference. Later changes to the caller's list show in this page.
        this.adItems = items;
    }
}
