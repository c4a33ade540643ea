package com.drarivik.screensavernew3.feed.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.launcher.wallpaper.WallpaperUtils;
import com.drarivik.screensavernew4.ScreenSaver4Activity;
import com.talvelor.ui.cover.CoverBroadcasts;

class ScreenSaverNewFragment$ChangeWallpaperReceiver extends CMBaseReceiver {

    private ScreenSaverNewFragment fragment;

    ScreenSaverNewFragment$ChangeWallpaperReceiver(ScreenSaverNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent inten) {
    }

    /**
     * Applies the same wallpaper and 30% dark overlay as initViews. It does nothing if
     * fragment.getActivity() is null, or if the image views or the cached drawable are missing.
     */
    @Override
    public void onReceiveInter(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // The action is checked again even though this receiver is registered only for this
        // action.
        if (CoverBroadcasts.ACTION_CHANGE_WALLPAPER.equals(intent.getAction()) && fragment.getActivity() != null) {
            Drawable cachedDrawable = WallpaperUtils.getCachedDrawable();
            ImageView wallpaperImages[] = ((ScreenSaver4Activity) fragment.getActivity()).getImageViews();
            if (wallpaperImages != null && cachedDrawable != null) {
                wallpaperImages[0].setVisibility(View.VISIBLE);
                wallpaperImages[1].setVisibility(View.VISIBLE);
                wallpaperImages[1].setBackgroundColor(Color.parseColor("#4D000000"));
                wallpaperImages[0].setImageDrawable(cachedDrawable);
            }
        }
    }
}
