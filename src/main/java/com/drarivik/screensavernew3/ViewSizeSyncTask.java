/*
 * Resizes one view in the root so its aspect ratio matches the clock text view's measured size,
 * then schedules the header sync 100 ms later.
 */
package com.drarivik.screensavernew3;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;

final class ViewSizeSyncTask implements Runnable {
    private FeedHeaderHelper host;
    
    ViewSizeSyncTask(FeedHeaderHelper host) {
        this.host = host;
    }
    
    @Override
    public final void run() {
        if (host.headerContainer == null || host.rootView == null) {
            return;
        }
        
        TextView clockView = (TextView) host.headerContainer.findViewById(R.id.vt);
        int width = clockView.getMeasuredWidth();
        int height = clockView.getMeasuredHeight();
        
        // A zero width or height means the clock has not been measured yet, so resizing is
        // skipped, but the delayed sync still runs.
        if (width != 0 && height != 0) {
            View extraView = host.rootView.findViewById(R.id.uo);
            int finalHeight = extraView.getMeasuredHeight();
            ViewGroup.LayoutParams params = extraView.getLayoutParams();
            // Keeps the clock's ratio at the target's current height: a 300 by 100 clock with a 60
            // pixel height gives a width of 180.
            params.width = (int) ((float) width / height * finalHeight);
            params.height = finalHeight;
            extraView.setLayoutParams(params);
            extraView.requestLayout();
        }
        
        new Handler().postDelayed(new DelayedCallback(host), 100);
    }
}
