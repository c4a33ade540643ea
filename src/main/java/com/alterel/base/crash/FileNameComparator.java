package com.alterel.base.crash;

import java.io.File;
import java.util.Comparator;

/**
 * Ascending, case-sensitive order by file name. Non-File arguments throw ClassCastException.
 */
final class FileNameComparator implements Comparator<Object> {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((File) obj).getName().compareTo(((File) obj2).getName());
    }
}
