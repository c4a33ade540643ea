/*
 * Fades the feed header out as scroll progress grows, reaching full transparency at one third of
 * the progress range, unless the stored preference marks the current card as big.
 */
package com.drarivik.screensavernew3;

import com.drarivik.screensavernew3.feed.ui.adapter.ProgressListener;

final class AlphaListener implements ProgressListener {
    private FeedHeaderHelper host;
    
    AlphaListener(FeedHeaderHelper host) {
        this.host = host;
    }
    
    @Override
    public final void onProgress(float progress) {
        boolean isBigCard = host.prefs.getBoolean("current_is_big_card", false);
        if (host.headerContainer != null && !isBigCard) {
            // Tripling makes the fade end at one third: progress 0.2 gives 0.6 and opacity 0.4,
            // while 0.34 and above clamp to opacity 0.
            float alpha = 3 * progress;
            if (alpha > 1) {
                alpha = 1;
            }
            host.headerContainer.setAlpha(1 - alpha);
        }
    }
    
    @Override
    public final void setOffset(float offset) {
    }
}
