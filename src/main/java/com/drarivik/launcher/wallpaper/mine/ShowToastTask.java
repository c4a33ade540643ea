/*
 * Clears the clip page's loading state, then shows a long toast with a fixed string resource.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.widget.Toast;

import com.alterel.theme.lockscreen.chargemaster.R;

final class ShowToastTask implements Runnable {

    private ShowClipBitmapTask host;

    ShowToastTask(ShowClipBitmapTask host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.clip.hideLoading();
        Toast.makeText(host.clip.activity,
                R.string.h6,
                Toast.LENGTH_LONG).show();
    }

}
