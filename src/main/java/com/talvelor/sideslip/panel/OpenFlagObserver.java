/*
 * ContentObserver that SlideHandleWindow registers for SideNotifier's on notification. It reads an
 * integer flag word from the changed URI's last path segment. Nothing changes when
 * ConflictFlagUtils.hasFlag reports mask 513. Otherwise, when mask 256 is present, it clears the
 * hiddenByFlag mark that CloseFlagObserver2 sets. Callbacks run on the window's main-looper
 * Handler.
 */
package com.talvelor.sideslip.panel;

import android.content.ContentUris;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.conflict.core.ConflictFlagUtils;
import com.talvelor.ui.cover.slidehandle.SlideHandleViewContainer;

final class OpenFlagObserver extends ContentObserver {
    private SlideHandleWindow window;

    OpenFlagObserver(SlideHandleWindow slideHandleWindow, Handler handler) {
        super(handler);
        window = slideHandleWindow;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        int k = (int) ContentUris.parseId(uri);
        StringBuilder sb = new StringBuilder("mOpenObserver    flags=")
				.append(Integer.toHexString(k));
        SideSlipManager.getInstance();
        if (ConflictFlagUtils.hasFlag(k, 513)) {
            SideSlipManager.getInstance();
        } else if (ConflictFlagUtils.hasFlag(k, 256)) {
            SideSlipManager.getInstance();
            window.hiddenByFlag = false;
            SlideHandleViewContainer.isRainAlertEnabled();
        }
    }
}
