/*
 * Receives changes of this app's guide and show judgments from MutualManager.
 */
package com.drarivik.screensavershared.mutual;

public interface GuideCallback {
    void onGuideChanged(boolean useExternalGuide);
    void onShowChanged(boolean judgeResult);
}
