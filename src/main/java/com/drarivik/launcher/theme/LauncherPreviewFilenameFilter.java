/*
 * Accepts only file names that begin with "launcher_preview", case-sensitive, so
 * "launcher_preview_1.png" passes and "Launcher_preview.png" does not.
 */
package com.drarivik.launcher.theme;

import java.io.File;
import java.io.FilenameFilter;

final class LauncherPreviewFilenameFilter implements FilenameFilter {
    LauncherPreviewFilenameFilter() {
    }

    @Override
    public final boolean accept(File directory, String filename) {
        return filename.startsWith("launcher_preview");
    }
}
