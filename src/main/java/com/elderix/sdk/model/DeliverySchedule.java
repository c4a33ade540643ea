/*
 * Parses an ad's delivery schedule from JSON into start and end times in milliseconds, hourly time
 * slots, optional weekly slots, whitelist and blacklist sets of integer geo ids, timezone settings
 * and an optional deadline. Values given in seconds are multiplied by 1000. Absent optional parts
 * either fall back to defaults in the constructor or stay null. Any error while reading a required
 * field is logged, and parse then returns null.
 */
package com.elderix.sdk.model;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.elderix.sdk.util.Logger;

public final class DeliverySchedule {
  public long startTime = 0;

  public long endTime = 0;

  public String timeSlots = null;

  public JSONArray weekTimeSlots = null;

  /** whether the schedule uses the user's local timezone */
  public boolean userTimezone = true;

  public float timezoneOffset = 0.0f;

  /** deadline in milliseconds, -1 if none */
  public long deadline = -1;

  /** geographic constraints */
  public Set<Integer> whitelist = null;

  /**
   * Stays null when the JSON has no blacklist or an empty one, the same as the whitelist.
   */
  public Set<Integer> blacklist = null;

  private DeliverySchedule(
      long startT,
      long end,
      String timeSlotString,
      JSONArray weekTimeString,
      Set<Integer> wl,
      Set<Integer> bl,
      boolean isUserTimezone,
      float timezoneOffset,
      long deadline) {
    startTime = startT;
    endTime = end;
    timeSlots = timeSlotString;
    // parse passes null here when "time_slots" is absent.
    if (timeSlots == null) {
      // 24 hourly slots (0:00-23:00), all enabled
      timeSlots = "111111111111111111111111";
    }

    weekTimeSlots = weekTimeString;

    whitelist = wl;
    blacklist = bl;

    this.userTimezone = isUserTimezone;
    this.timezoneOffset = timezoneOffset;
    this.deadline = deadline;
  }

  public static DeliverySchedule parse(JSONObject schedule_json) {
    DeliverySchedule schedule = null;
    try {
      // Converts seconds to milliseconds, so a start_date of 60 becomes 60000; a missing key
      // throws and no schedule is built.
      long startTime = schedule_json.getLong("start_date") * 1000;
      long endTime = schedule_json.getLong("end_date") * 1000;
      String timeSlots = schedule_json.optString("time_slots", null);
      JSONArray weekTimeSlots = schedule_json.optJSONArray("week_time_slots");
      // throws if "impressions" is missing
      schedule_json.getInt("impressions");
      long deadlinetime = -1;
      if (schedule_json.has("deadline")) {
        // A present deadline is scaled the same way; when it is absent the value stays -1.
        deadlinetime = schedule_json.optLong("deadline") * 1000;
      }

      // for geo call:
      Set<Integer> whitelist = null;
      Set<Integer> blacklist = null;
      if (schedule_json.has("geographic_constraints")) {
        JSONObject obj = schedule_json.getJSONObject("geographic_constraints");
        if (obj.has("whitelist")) {
          JSONArray geoArray = obj.getJSONArray("whitelist");
          // An empty list leaves the set null rather than empty.
          if (geoArray.length() > 0) {
            whitelist = new HashSet<Integer>(geoArray.length());
            for (int i = 0; i < geoArray.length(); i++) {
              whitelist.add(geoArray.getInt(i));
            }
          }
        }
        if (obj.has("blacklist")) {
          JSONArray geoArray = obj.getJSONArray("blacklist");
          if (geoArray.length() > 0) {
            blacklist = new HashSet<Integer>(geoArray.length());
            for (int i = 0; i < geoArray.length(); i++) {
              blacklist.add(geoArray.getInt(i));
            }
          }
        }
      }

      // for user local timezone
      boolean isUserTimezone = true;
      float timezoneOffset = 0;
      if (schedule_json.has("is_user_tz")) {
        // Only the value 1 means the user's timezone; any other integer turns it off.
        isUserTimezone = schedule_json.getInt("is_user_tz") == 0x01;
        // When "is_user_tz" is present, "tz_offset" is required as text that Float.valueOf
        // accepts; otherwise the exception rejects the whole schedule.
        String offset = schedule_json.getString("tz_offset");
        timezoneOffset = Float.valueOf(offset);
      }

      schedule =
          new DeliverySchedule(
              startTime,
              endTime,
              timeSlots,
              weekTimeSlots,
              whitelist,
              blacklist,
              isUserTimezone,
              timezoneOffset,
              deadlinetime);
    } catch (Exception ex) {
      Logger.e(ex);
    }
    return schedule;
  }
}
