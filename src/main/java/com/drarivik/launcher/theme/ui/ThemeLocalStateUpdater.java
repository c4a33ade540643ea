/*
 * Marks which themes in the list's grid rows are installed locally by comparing each cell's
 * package name with names taken from a list of local themes, then refreshes the adapter. Every
 * grid cell is first reset to not-local, so themes no longer installed lose the mark. Banner rows
 * are skipped.
 */
package com.drarivik.launcher.theme.ui;

import com.drarivik.launcher.theme.CMTTheme;
import com.drarivik.launcher.theme.Theme;
import com.drarivik.launcher.theme.ZipTheme;

import java.util.List;

final class ThemeLocalStateUpdater implements Runnable {
    private ThemeAllList themeList;
    /**
     * A raw list of local themes; entries may be null, which the loop below tolerates.
     */
    private List loadedThemes;

    ThemeLocalStateUpdater(ThemeAllList themeList, List list) {
        this.themeList = themeList;
        this.loadedThemes = list;
    }

    @Override
    public final void run() {
        // While rows is null nothing happens, not even a notify.
        if (themeList.rows != null) {

            for (ThemeRow themeRow : themeList.rows) {
                if (themeRow.banner == null) {
                    Theme leftTheme = themeRow.leftTheme;
                    Theme midTheme = themeRow.midTheme;
                    Theme rightTheme = themeRow.rightTheme;
                    // Grid rows built by ThemeHotList always have a left theme, so only the middle
                    // and right cells need null checks.
                    leftTheme.setIsLocal(false);
                    if (midTheme != null) {
                        midTheme.setIsLocal(false);
                    }

                    if (rightTheme != null) {
                        rightTheme.setIsLocal(false);
                    }

                    // Compares every grid row against every local theme, costing rows times local
                    // themes comparisons.
                    for (Theme localTheme : (List<Theme>) this.loadedThemes) {
                        String remoteThemeName = null;
                        // A null entry gives no name, and a ZipTheme gives one only when it is
                        // also a CMTTheme, through getOnlineThemePcName. Any other theme uses its
                        // own package name.
                        if (localTheme == null || (localTheme instanceof ZipTheme)) {
                            if (localTheme instanceof CMTTheme) {
                                remoteThemeName = ((CMTTheme) localTheme).getOnlineThemePcName();
                            }
                        } else {
                            remoteThemeName = localTheme.getPackageName();
                        }
                        if (remoteThemeName != null) {
                            if (remoteThemeName.equals(leftTheme.getPackageName())) {
                                leftTheme.setIsLocal(true);
                            }

                            if (midTheme != null && remoteThemeName.equals(midTheme.getPackageName())) {
                                midTheme.setIsLocal(true);
                            }

                            if (rightTheme != null && remoteThemeName.equals(rightTheme.getPackageName())) {
                                rightTheme.setIsLocal(true);
                            }
                        }
                    }
                }
            }
            // Notifies even when no mark changed, so the views redraw from the current flags.
            themeList.adapter.notifyDataSetChanged();
        }
    }
}
