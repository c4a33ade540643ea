/*
 * Orders RequestState objects by startTime, ascending, returning -1, 0 or 1 from explicit
 * comparisons so no long subtraction can overflow an int.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.model.RequestState;

import java.util.Comparator;

final class ExpiryComparator implements Comparator {
    ExpiryComparator() {
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        return ((RequestState)lhs).startTime < ((RequestState)rhs).startTime?-1:(((RequestState)lhs).startTime == ((RequestState)rhs).startTime?0:1);
    }
}
