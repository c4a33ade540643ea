/*
 * Holds no data; instances are what ScanHandler appends to scanEntries.
 */
package com.drarivik.screensavernew.ui.widget.ScanVerticalView;

final class ScanEntry {

    public ScanEntry() {
    }
}
