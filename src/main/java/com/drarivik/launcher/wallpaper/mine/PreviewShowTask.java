/*
 * Shows the clipped wallpaper preview: it hides the clip page's loading state, inflates a pager
 * page, sets the given bitmap as its background, and pushes the page onto the activity with the
 * activity's entry source.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.pager.PreviewPager;
import com.ixvatra.security.AppContext;

final class PreviewShowTask implements Runnable {

    private Bitmap bitmap;

    private ShowClipBitmapTask host;

    PreviewShowTask(ShowClipBitmapTask host, Bitmap bitmap) {
        this.host = host;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        host.clip.hideLoading();

        // Inflated with no parent, so the layout root's own layout parameters are not applied
        // here.
        PreviewPager preview = (PreviewPager) LayoutInflater.from(
                AppContext.getContext()).inflate(R.layout.dd, null);
        BitmapDrawable bd = new BitmapDrawable(host.clip.mContext
                .getResources(), bitmap);
        preview.setBackgroundImage(bd);
        preview.setStartFrom(host.clip.activity.startFrom);
        host.clip.activity.pushPage(preview);
    }

}
