/*
 * Parses a geo target from JSON: a required group name and id, optional IPv4 and IPv6 strings, and
 * a list of tags. An empty or literal "null" group name makes parse return null, and so does any
 * parse error, which is also logged.
 */
package com.elderix.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.elderix.sdk.util.Logger;

public final class GeoTarget {
  public String geoGroup = null;

  /**
   * This default only shows on instances not built by parse, which always sets geo_id or returns
   * null.
   */
  public int geoId = -321;

  public String ip = null;
  public String ipv6 = null;

  public List<String> tags = new ArrayList<String>();

  public static GeoTarget parse(JSONObject geoTarget_json) {
    try {

      GeoTarget geoTarget = new GeoTarget();
      geoTarget.geoGroup = geoTarget_json.getString("geo_group");
      if (geoTarget.geoGroup.isEmpty() || geoTarget.geoGroup.equalsIgnoreCase("null")) {
        return null;
      }
      geoTarget.geoId = geoTarget_json.getInt("geo_id");
      // An absent key leaves the field null rather than empty text.
      geoTarget.ip = geoTarget_json.optString("ip", null);
      geoTarget.ipv6 = geoTarget_json.optString("ipv6", null);
      JSONArray tags = geoTarget_json.optJSONArray("tags");
      if (tags != null) {
        for (int i = 0; i < tags.length(); i++) {
          geoTarget.tags.add(tags.optString(i));
        }
      }
      return geoTarget;
    } catch (Exception ex) {
      Logger.e(ex);
    }
    return null;
  }
}
