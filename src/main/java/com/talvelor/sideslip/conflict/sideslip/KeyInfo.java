/*
 * Separates the write-once preference keys from all other keys, and renders a fixed text summary
 * of key state.
 */
package com.talvelor.sideslip.conflict.sideslip;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * KEY信息
 */
public final class KeyInfo {

  /**
   * Keys in this array are write-once: KeyInfoHandler.update skips any of them that the
   * preferences already hold.
   */
  private static String[] PROPERTY_KEYS = {
      "manual_closed_ever",
      "first_default_on_time",
  };

  static {
    new PairComparator();
  }

  /**
   * KEY不为空且不属于只写一次的KEY时返回true
   */
  public static boolean isSideKey(String key) {

    // A null or empty key counts as not a side key, so update treats it like a write-once key.
    if (TextUtils.isEmpty(key)) {
      return false;
    }
    for (String k : PROPERTY_KEYS) {
      if (TextUtils.equals(k, key)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("KeyInfo{");
    // Each value printed here is a constant: flags 0x0, all three booleans false, and both times
    // formatted from epoch zero.
    sb.append("mFlags=0x").append(Integer.toHexString(0));
    sb.append(", mOpenByAuto=").append(false);
    sb.append(", mOpenByManual=").append(false);
    sb.append(", mManualClosedEver=").append(false);
    sb.append(", mLastManualTime=").append(format(0));
    sb.append(", mFirstAutoTime=").append(format(0));
    sb.append('}');
    return sb.toString();
  }

  private static String format(long time) {

    return new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS").format(new Date(time));
  }
}
