/*
 * Declares a test deciding whether a possibly null ad is accepted.
 */
package com.talvelor.sideslip.feed.ad;

import android.support.annotation.Nullable;

public interface AdFilter {
    boolean matches(@Nullable AdItem ad);
}
