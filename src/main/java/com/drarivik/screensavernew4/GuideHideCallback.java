/*
 * Callback the guide layout invokes once its hide animation has ended.
 */
package com.drarivik.screensavernew4;

public interface GuideHideCallback {
    void onGuideHidden();
}
