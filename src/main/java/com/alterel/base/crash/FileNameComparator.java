/*
 * Orders File objects by name in ascending String order, so "crash_10" sorts before "crash_9";
 * non-File arguments throw ClassCastException.
 */
package com.alterel.base.crash;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator<Object> {
    @Override
    public final int compare(Object first, Object second) {
        return ((File) first).getName().compareTo(((File) second).getName());
    }
}
