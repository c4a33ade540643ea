/*
 * Holders implementing this are marked visible by FeedAdapter2 when attached.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

public interface VisibilityListener {
    void setVisible(boolean visible);
}
