/*
 * Runs on the Handler's thread and edits the owner's scanEntries list: what 1 appends msg.obj,
 * what 2 clears the list, and other codes are ignored.
 */
package com.drarivik.screensavernew.ui.widget.ScanVerticalView;

import android.os.Handler;
import android.os.Message;

final class ScanHandler extends Handler {
    private ScanningShieldView owner;
    ScanHandler(ScanningShieldView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // add scan entry
                // A null list is skipped, and msg.obj must be a ScanEntry or the cast throws.
                if (owner.scanEntries != null) {
                    owner.scanEntries.add((ScanEntry) msg.obj);
                }
                break;
            case 2: // clear scan entries
                if (owner.scanEntries != null) {
                    owner.scanEntries.clear();
                }
        }
    }
}
