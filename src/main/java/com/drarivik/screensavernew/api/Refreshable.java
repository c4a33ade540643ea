/*
 * Something that can be refreshed on demand and reports its current frame mode as an int.
 */
package com.drarivik.screensavernew.api;

public interface Refreshable {
    int getFrameMode();

    void refresh();
}
