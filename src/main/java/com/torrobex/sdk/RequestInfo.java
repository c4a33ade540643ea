/*
 * Mutable holder of per-request ad settings, mostly plain getters and setters. Only isInRange
 * computes anything: it tests a zero-based position against one-based position rules.
 */
package com.torrobex.sdk;

import java.util.Iterator;
import java.util.Set;

public class RequestInfo {

  /* placement id */
  private String placement = null;
  /* request token */
  private String token = null;
  /* request position index */
  private int requestPositionIndex = -1;
  /* placement serving frequency */
  private int placementServingFrequency = 7;

  /**
   * Defaults are width Integer.MIN_VALUE, blocking false and background true; the setters accept
   * any later value without checks.
   */
  private int width = Integer.MIN_VALUE;
  private boolean blocking = false;
  private boolean background = true;

  /**
   * The set holds exact one-based positions; each range array is read as inclusive bounds, low at
   * index 0 and high at index 1.
   */
  private Set<Integer> rulePositionSet = null;
  private Set<Integer[]> rulePositionRanges = null;

  private int serialNo = -1;

  private String appSessionId = null;

  public Set<Integer[]> getRulePositionRanges() {
    return this.rulePositionRanges;
  }

  public void setRulePositionRanges(Set<Integer[]> rulePositionRanges) {
    this.rulePositionRanges = rulePositionRanges;
  }

  public Set<Integer> getRulePositionSet() {
    return this.rulePositionSet;
  }

  public void setRulePositionSet(Set<Integer> rulePositionSet) {
    this.rulePositionSet = rulePositionSet;
  }

  /**
   * Both rule collections must be non-null, otherwise the result is false even if one of them
   * alone would match. The position is shifted by one before comparing: position 2 tests 3 in the
   * set, and a range {3, 5} accepts positions 2 through 4.
   */
  public boolean isInRange(int position) {
    if (this.rulePositionSet == null || this.rulePositionRanges == null) {
      return false;
    }

    if (this.rulePositionSet.contains(position + 1)) {
      return true;
    }

    Iterator<Integer[]> iterator = this.rulePositionRanges.iterator();
    while (iterator.hasNext()) {
      // Each array needs at least two non-null elements, because unboxing a null or reading past a
      // shorter array throws.
      Integer[] range = iterator.next();
      if (range[0] <= position + 1 && position + 1 <= range[1]) {
        return true;
      }
    }
    return false;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public int getRequestPositionIndex() {
    return requestPositionIndex;
  }

  public void setRequestPositionIndex(int requestPositionIndex) {
    this.requestPositionIndex = requestPositionIndex;
  }

  public int getPlacementServingFrequency() {
    return this.placementServingFrequency;
  }

  public void setPlacementServingFrequency(int freq) {
    this.placementServingFrequency = freq;
  }

  public String getPlacement() {
    return placement;
  }

  public void setPlacement(String placement) {
    this.placement = placement;
  }

  public boolean isBlocking() {
    return blocking;
  }

  public void setBlocking(boolean blocking) {
    this.blocking = blocking;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getWidth() {
    return this.width;
  }

  public boolean hasBackground() {
    return this.background;
  }

  public void setHasBackground(boolean hasBackground) {
    this.background = hasBackground;
  }

  public int getSerialNo() {
    return this.serialNo;
  }

  public void setSerialNo(int no) {
    this.serialNo = no;
  }

  public String getAppSessionId() {
    return this.appSessionId;
  }

  public void setAppSessionId(String appSessionId) {
    this.appSessionId = appSessionId;
  }

  @Override
  public String toString() {
    StringBuilder s = new StringBuilder();
    s.append("request info:");
    s.append("placement[").append(this.placement).append("]");
    s.append("block[").append(this.blocking).append("]");
    s.append("positionIdx[").append(this.requestPositionIndex).append("]");
    s.append("servingFreq[").append(this.placementServingFrequency).append("]");
    s.append("width[").append(width).append("]");
    s.append("hasBackground[").append(background).append("]");
    return s.toString();
  }
}
