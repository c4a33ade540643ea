/*
 * Holds one public state flag, which starts at 1 in each new instance.
 */
package com.drarivik.screensavernew3.record;

public final class SlotRecordC {
    public int stateFlag = 1;
}
