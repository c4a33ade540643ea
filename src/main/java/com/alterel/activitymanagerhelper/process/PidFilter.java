/*
 * Accepts a directory entry only when its whole name is decimal digits, so "1234" passes and
 * "self" or "12a" do not.
 */
package com.alterel.activitymanagerhelper.process;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

final class PidFilter implements FilenameFilter {
    private Pattern pidPattern = Pattern.compile("^[0-9]+$");

    @Override
    public final boolean accept(File file, String str) {
        return this.pidPattern.matcher(str).matches();
    }
}
