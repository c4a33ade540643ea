/*
 * Enumerates ad-group kinds; parse matches a string without regard to case and silently returns
 * UNKNOWN for null or unmatched input.
 */
package com.elderix.sdk.model;

public enum GroupType
{
  UNKNOWN,
  SPLASH,
  STREAM,
  CONTENT;
  
  public static GroupType parse(String groupType)
  {
    try
    {
      return GroupType.valueOf(groupType.toUpperCase());
    }
    catch (Exception ex)
    {
    }
    
    return GroupType.UNKNOWN;
  }
}
