package com.alterel.base.crash;

import java.util.Comparator;

/**
 * Descending string order by swapping arguments, so "b" comes before "a".
 */
final class ReverseStringComparator implements Comparator<Object> {
    @Override
    public final int compare(Object obj, Object obj2) {
        String str = (String) obj;
        return ((String) obj2).compareTo(str);
    }
}
