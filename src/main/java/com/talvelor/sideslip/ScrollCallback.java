/*
 * Sets the handle's x offset to screen width minus progress; on a 1080-wide screen, progress 300
 * gives 780 and progress 0 gives the right edge.
 */
package com.talvelor.sideslip;

import com.drarivik.screensavernew.util.DisplayUtils;
import com.talvelor.sideslip.panel.ProgressCallback;

final class ScrollCallback implements ProgressCallback {
    private SlideSlipService mService;

    ScrollCallback(SlideSlipService service) {
        this.mService = service;
    }

    @Override
    public final void onProgress(int progress) {
        this.mService.handlePanel.setOffsetX(DisplayUtils.getScreenWidth() - progress);
    }
}
