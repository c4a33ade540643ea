/*
 * Accepts a file when its name starts with the stored prefix and ignores the directory; an empty
 * prefix accepts every name.
 */
package com.alterel.base.crash;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFilenameFilter implements FilenameFilter {
    private String prefix;

    PrefixFilenameFilter(String str) {
        this.prefix = str;
    }

    @Override
    public final boolean accept(File file, String str) {
        return str.startsWith(this.prefix);
    }
}
