/*
 * Wraps one placement id string taken from a group's "placements" array.
 */
package com.elderix.sdk.model;

public final class Placement {
  public String placementId = null;

  public Placement(String id) {
    this.placementId = id;
  }
}
