/*
 * Completes a dim-and-restore of the notification view. When the fade down to 0.3 opacity ends,
 * the count display is refreshed with the stored time and count, and the view then fades back to
 * full opacity.
 */
package com.drarivik.screensavernew3;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class FadeInAnimationListener implements Animation.AnimationListener {
    private FeedHeaderHelper host;
    private long time;
    private int count;
    
    FadeInAnimationListener(FeedHeaderHelper host, long time, int count) {
        this.host = host;
        this.time = time;
        this.count = count;
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        host.notificationView.showCount(time, count);
        AlphaAnimation anim2 = new AlphaAnimation(0.3f, 1.0f);
        anim2.setDuration(500);
        // Fill-after keeps the view at full opacity once the 500 ms animation ends, instead of
        // snapping back to its pre-animation state.
        anim2.setFillAfter(true);
        host.notificationView.startAnimation(anim2);
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
