/*
 * Runnable that has a ThemeDetail mark which of the given themes are local, but only once that
 * detail's items field is non-null.
 */
package com.drarivik.launcher.theme;

import java.util.List;

/**
 *
 * 更新theme列表
 */
final class DetailListUpdater implements Runnable {

    private ThemeDetail detail;
    private List  themes;

    DetailListUpdater(final ThemeDetail detail, List themes) {
        this.detail = detail;
        this.themes = themes;
    }

    @Override
    public final void run() {
        if(detail.items != null) {
            detail.markLocalThemes(this.themes);
        }
    }
}
