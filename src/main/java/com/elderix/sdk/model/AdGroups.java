/*
 * Parses the ad-group configuration, which is an "updated_time" stamp plus a "groups" array whose
 * entries go through AdGroup.parse. Parsed groups are kept in input order and their names are
 * added to a set. Each placement id is mapped to its group, so a lookup by placement is one hash
 * probe, while a lookup by name scans the list. An entry that fails to parse is skipped, but a
 * missing top-level field makes parse return null.
 */
package com.elderix.sdk.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdGroups {
  public List<AdGroup> groups = null;

  public HashSet<String> groupNames = null;

  /** map from placement id to its group */
  private Map<String, AdGroup> placementGroups = null;

  /** last update time */
  public long updatedTime;

  public AdGroups() {
    groups = new ArrayList<AdGroup>();
    placementGroups = new HashMap<String, AdGroup>();
    groupNames = new HashSet<String>();

    updatedTime = 0;
  }

  public static AdGroups parse(JSONObject config_json) {
    AdGroups adGroups = null;
    try {
      adGroups = new AdGroups();

      long updated_time = config_json.getLong("updated_time");
      adGroups.updatedTime = updated_time;

      JSONArray groups_json = config_json.getJSONArray("groups");

      int groupCount = groups_json.length();
      for (int i = 0; i < groupCount; i++) {
        AdGroup group = AdGroup.parse(groups_json.getJSONObject(i));

        // AdGroup.parse returns null for a bad entry, and skipping it keeps the rest of the
        // configuration usable.
        if (group != null) {
          adGroups.groups.add(group);
          adGroups.groupNames.add(group.name);
          Iterator<Placement> placementIte = group.placements.iterator();
          while (placementIte.hasNext()) {
            Placement placement = placementIte.next();

            // If two groups list the same placement id, the later group overwrites the earlier
            // mapping.
            adGroups.placementGroups.put(placement.placementId, group);
          }
        }
      }
    } catch (Exception ex) {
      adGroups = null;
    }

    return adGroups;
  }

  /**
   * Scans the list and returns the first group with that name, or null for a null name or no
   * match.
   */
  public final AdGroup getGroupByName(String name) {
    if (this.groups != null && name != null) {
      Iterator<AdGroup> ite = this.groups.iterator();
      while (ite.hasNext()) {
        AdGroup group = ite.next();
        if (group.name.equals(name)) {
          return group;
        }
      }
    }

    return null;
  }

  public final AdGroup getGroupByPlacement(String placementId) {
    if (placementGroups != null) {
      return placementGroups.get(placementId);
    }

    return null;
  }
}
