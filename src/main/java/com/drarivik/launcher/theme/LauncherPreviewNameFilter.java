/*
 * Name filter that accepts only names starting with "launcher_preview" and ignores the directory
 * argument.
 */
package com.drarivik.launcher.theme;

import java.io.File;
import java.io.FilenameFilter;

final class LauncherPreviewNameFilter implements FilenameFilter {
    LauncherPreviewNameFilter() {
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith("launcher_preview");
    }
}
