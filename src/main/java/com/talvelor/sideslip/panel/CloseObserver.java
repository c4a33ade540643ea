/*
 * Hides a FeedPanel when a watched content URI changes. It does nothing if the panel is already
 * hidden, or if ConflictFlagUtils reports the 0x201 bits in the change flags.
 */
package com.talvelor.sideslip.panel;

import android.content.ContentUris;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.conflict.core.ConflictFlagUtils;

final class CloseObserver extends ContentObserver {
    private FeedPanel panel;
    CloseObserver(FeedPanel panel, Handler handler) {
        super(handler);
        this.panel = panel;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (!panel.isVisible()) {
            SideSlipManager.getInstance();
            return;
        }
        // The flags travel as the URI's trailing numeric id. parseId returns a long, and the cast
        // keeps only its low 32 bits.
        int flags = (int) ContentUris.parseId(uri);
        new StringBuilder("mCloseObserver  flags=").append(Integer.toHexString(flags));
        SideSlipManager.getInstance();
        if (ConflictFlagUtils.hasFlag(flags, 0x201)) {
            SideSlipManager.getInstance();
            return;
        }
        SideSlipManager.getInstance();
        panel.hide();
    }
}
