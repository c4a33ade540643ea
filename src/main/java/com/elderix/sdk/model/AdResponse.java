/*
 * Parses a server ad list into valid AdProfile items, tags each with the list reference, and
 * corrects count to the number actually kept. When the first item carries a required impression
 * budget, it reorders the items by a weighted random draw and assigns descending priorities. Any
 * exception empties the list and sets count to zero.
 */
package com.elderix.sdk.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.elderix.sdk.util.Logger;

public final class AdResponse {
    private String adListRef = null;
    private int count = 0;
    public List<AdProfile> items = new ArrayList<AdProfile>();

    private AdResponse() {
        super();
    }

    public static AdResponse fromJson(JSONObject json) {
        AdResponse response = new AdResponse();
        try {
            if (json.has("server_time")) {
                long serverTime = json.getLong("server_time");
            }
            if (json.has("ad_list_ref")) {
                response.adListRef = json.getString("ad_list_ref");
            }

            JSONArray items = json.getJSONArray("items");
            for (int i = 0; i < items.length(); ++i) {
                JSONObject jsonItem = items.getJSONObject(i);
                AdProfile item = AdProfile.fromJson(jsonItem);
                // Invalid or unparseable items are dropped here; AdProfile.fromJson has already
                // logged why.
                if (item != null && item.valid) {
                    if (response.adListRef != null) {
                        item.adListRef = response.adListRef;
                    }
                    response.items.add(item);
                }
            }

            response.count = json.optInt("count", 0);
            if (response.count != response.items.size()) {
                Logger.warn("Mismatch property : count != items.length");
                response.count = response.items.size();
            }

            // Only the first item is checked: the shuffle runs when it has a budget, and every
            // item's budget then feeds the totals.
            if (response.count == 0 || response.items.get(0).getRequiredImpression() == -1L) {
                return response;
            }

            // weighted random ordering by required impressions; earlier picks get a higher priority
            long totalBudget = 0L;
            for (AdProfile adProfile : response.items) {
                totalBudget += adProfile.getRequiredImpression();
            }
            Random r = new Random();

            // Each pass draws a point in the remaining budget and picks the first item from i
            // onward whose running sum reaches it, swapping it into position i. Example with
            // budgets 10, 30 and 60: the total is 100, and a draw of 35 picks the 30 item (10,
            // then 40 >= 35) with priority 3. The total then drops to 70 for the next pass over
            // the remaining items.
            for (int i = 0; i < response.count; ++i) {
                long budget = (long)(r.nextDouble() * (double)totalBudget);
                long accBudget = 0L;

                for (int j = i; j < response.count; ++j) {
                    AdProfile item = response.items.get(j);
                    accBudget += item.getRequiredImpression();
                    if (accBudget >= budget) {
                        item.priority = response.count - i;
                        Collections.swap(response.items, i, j);
                        break;
                    }
                }
                // Removes the chosen item's budget so later draws cover only items not yet placed.
                totalBudget -= response.items.get(i).getRequiredImpression();
            }

        } catch (Exception ex) {
            Logger.error(ex);
            response.count = 0;
            response.items = new ArrayList<AdProfile>();
        }

        return response;
    }
}
