/*
 * ContentObserver that SlideHandleWindow registers for SideNotifier's all-off notification. It
 * reads an integer flag word from the changed URI. Unless ConflictFlagUtils.hasFlag reports mask
 * 513, it marks the handle window as hiddenByFlag and hides it. Null URIs are ignored, and
 * callbacks run on the main-looper Handler supplied by the window.
 */
package com.talvelor.sideslip.panel;

import android.content.ContentUris;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.conflict.core.ConflictFlagUtils;

final class CloseFlagObserver2 extends ContentObserver {
    private SlideHandleWindow window;

    CloseFlagObserver2(SlideHandleWindow slideHandleWindow, Handler handler) {
        super(handler);
        window = slideHandleWindow;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (uri != null) {
            // parseId reads the URI's last path segment as a long, and the cast keeps its low 32
            // bits as the flag word.
            int k = (int) ContentUris.parseId(uri);
            StringBuilder sb2 = new StringBuilder("mCloseObserver  flags=").append(Integer.toHexString(k));// 16进制
            SideSlipManager.getInstance();
            if (ConflictFlagUtils.hasFlag(k, 513)) {
                SideSlipManager.getInstance();
            } else {
                window.hiddenByFlag = true;
                SideSlipManager.getInstance();
                window.hide();
            }
        }
    }
}
