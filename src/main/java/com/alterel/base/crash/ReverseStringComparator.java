/*
 * Sorts Strings in descending order by swapping the arguments, so "b" comes before "a".
 */
package com.alterel.base.crash;

import java.util.Comparator;

final class ReverseStringComparator implements Comparator<Object> {
    @Override
    public final int compare(Object first, Object second) {
        return ((String) second).compareTo((String) first);
    }
}
