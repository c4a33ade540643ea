/*
 * Orders CoverInfo entries so that enabled ones come before disabled ones; for example, comparing
 * a disabled entry with an enabled one gives 1. Two entries in the same state compare as 0.
 */
package com.drarivik.ss5.ui.activity;

import com.drarivik.ss5.CoverInfo;

import java.util.Comparator;

final class SwitchStateComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        CoverInfo info1 = (CoverInfo) o1;
        CoverInfo info2 = (CoverInfo) o2;
        if (!info1.enabled && info2.enabled) {
            return 1;
        } else if (info1.enabled && !info2.enabled) {
            return -1;
        }
        return 0;
    }
}
