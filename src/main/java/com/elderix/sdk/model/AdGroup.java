/*
 * Builds one ad group from a JSON object: its name, display type, group type, blocking flag and a
 * list of placements made from the ids in its "placements" array. The group type is taken from
 * "group_type" when that names a known value, and otherwise it is derived from the display type.
 * Any missing required field or parse error makes parse return null instead of a partial group.
 */
package com.elderix.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdGroup {
  public String name = null;

  public DisplayType type = null;

  public GroupType groupType = null;

  public List<Placement> placements = null;

  public boolean blocking = false;

  private AdGroup(DisplayType type, GroupType groupType, String name, boolean blocking) {
    this.placements = new ArrayList<Placement>();
    this.type = type;
    this.groupType = groupType;
    this.name = name;
    this.blocking = blocking;
  }

  public static AdGroup parse(JSONObject group_json) {
    AdGroup group = null;
    try {
      String name = group_json.getString("name");
      String strType = group_json.getString("type");
      // An absent "group_type" gives null here, which GroupType.parse turns into UNKNOWN, and that
      // triggers the fallback below.
      String strGroupType = group_json.has("group_type") ? group_json.getString("group_type") : null;

      DisplayType type = DisplayType.parse(strType);

      // optBoolean gives false when "blocking" is absent.
      boolean blocking = group_json.optBoolean("blocking");

      GroupType groupType = GroupType.parse(strGroupType);

      // The fallback maps from the display type: for example, type SPLASH with no group_type
      // yields GroupType.SPLASH, while CARD and UNKNOWN leave it UNKNOWN.
      if (groupType == GroupType.UNKNOWN && type != null) {
        switch (type) {
          case SPLASH:
          {
            groupType = GroupType.SPLASH;
            break;
          }

          case CARD:
          {
            groupType = GroupType.UNKNOWN;
            break;
          }

          case STREAM:
          {
            groupType = GroupType.STREAM;
            break;
          }

          case CONTENT:
          {
            groupType = GroupType.CONTENT;
            break;
          }

          case UNKNOWN:
          {
            groupType = GroupType.UNKNOWN;
            break;
          }
        }
      }
      
      group = new AdGroup(type, groupType, name, blocking);

      // A missing "placements" array throws, so the group built above is discarded and parse
      // returns null.
      JSONArray placements_json = group_json.getJSONArray("placements");

      int placementCount = placements_json.length();
      for (int i = 0; i < placementCount; i++) {
        String placementId = placements_json.getString(i);

        Placement placement = new Placement(placementId);

        group.placements.add(placement);
      }
    } catch (Exception ex) {
      group = null;
    }

    return group;
  }
}
