/*
 * Applies each animated height to the notification view during its expand animation. On the frame
 * that reaches the full notification height, it reports a package status event naming the first
 * message's package. It then schedules handler message 2, which rebinds the first message 4.5
 * seconds later.
 */
package com.drarivik.screensavernew3;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KMultiMessage;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.PackageStatusReport;

final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private FeedHeaderHelper host;
    private KMultiMessage message;
    private int slotIndex;
    
    HeightAnimatorListener(FeedHeaderHelper host, KMultiMessage message, int slotIndex) {
        this.host = host;
        this.message = message;
        this.slotIndex = slotIndex;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Integer height = (Integer) animation.getAnimatedValue();
        // At the target height the view switches to wrap-content rather than staying pinned to a
        // fixed pixel height; the Integer is unboxed for this comparison.
        host.notificationView.getLayoutParams().height = (height == FeedHeaderHelper.notificationHeight) ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        host.notificationView.requestLayout();
        
        // The placeholder name stays when the message or its list is null; a non-null list is
        // assumed non-empty, since get(0) on an empty list throws.
        String pkgName = "no data";
        if (message != null && message.getList() != null) {
            IMessage msg = (IMessage) message.getList().get(0);
            if (msg != null) {
                pkgName = msg.getPackageName();
            }
        }
        
        if (height == FeedHeaderHelper.notificationHeight) {
            if (!host.hasPendingMessage) {
                ReportManager.getInstance().report(new PackageStatusReport((byte) 7, (byte) slotIndex, pkgName));
            } else {
                ReportManager.getInstance().report(new PackageStatusReport((byte) 6, (byte) slotIndex, pkgName));
            }
            
            // Dropping any queued message 2 first makes a repeated completion restart the 4.5
            // second delay rather than queue a second rebind.
            host.mHandler.removeMessages(2);
            host.mHandler.sendEmptyMessageDelayed(2, 4500);
        }
    }
}
