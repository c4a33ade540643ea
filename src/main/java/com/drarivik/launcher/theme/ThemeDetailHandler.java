/*
 * Handles messages for ThemeDetail; only what 0 is acted on, and other codes are ignored.
 */
package com.drarivik.launcher.theme;

import android.os.Handler;
import android.os.Message;

final class ThemeDetailHandler extends Handler {
    private ThemeDetail detail;

    ThemeDetailHandler(ThemeDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (this.detail.container != null) {
                    // Returns Activity.RESULT_OK (-1) to the caller, then closes the container. A
                    // null container is skipped, and the notify and report calls below still run.
                    this.detail.container.setResult(-1);
                    this.detail.container.finish();
                }
                if (this.detail.theme instanceof CMTTheme) {
                    ((CMTTheme) this.detail.theme).isIsLpTheme();
                }
                ThemeDetail.notifyThemeApplied();
                ThemeDetail.reportThemeApplied();
                return;
            default:
                return;
        }
    }
}
