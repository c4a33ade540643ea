/*
 * Compares pairs by their KeyInfo values, but compare returns 0 for every pair, so all pairs rank
 * equal.
 */
package com.talvelor.sideslip.conflict.sideslip;

import android.util.Pair;

import java.util.Comparator;

/**
 * Pair比较器
 */
final class PairComparator implements Comparator<Pair<String, KeyInfo>> {

  @Override
  public final int compare(Pair<String, KeyInfo> lhs, Pair<String, KeyInfo> rhs) {

    KeyInfo l = lhs.second;
    KeyInfo r = rhs.second;

    return 0;
  }
}
