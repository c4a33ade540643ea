/*
 * Live-stream card holder. The constructor collects three photo slots, a cover image and two text
 * views, then makes the whole row clickable. A click marks the bound item as clicked. It then
 * opens the live app if that app is installed, or otherwise a web activity loaded by class name
 * with a configured URL. Finally it starts the keyguard-dismiss activity, unless the class lookup
 * failed.
 */
package com.drarivik.screensavernew3.feed.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.dalnevex.CloudConfigReader;
import com.drarivik.screensavernew.DismissKeyguardActivity;
import com.drarivik.screensavernew3.feed.loader.FeedLoadState;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedViewHolder;
import com.ixvatra.security.AppContext;
import com.talvelor.util.PackageUtils;

import java.util.ArrayList;

/**
 * 文件描述：live直播流view holder
 */
public final class LiveHolder extends FeedViewHolder implements View.OnClickListener {
    // 云端未配置时使用的跳转地址
    private static final String DEFAULT_LIVE_URL =
            "http://stream.example/activity/push/list/?countryCode=US&source=500012";

    public LiveFeedItem feedItem = null;
    public ArrayList<PhotoItemHolder> photoItems = new ArrayList<PhotoItemHolder>();
    public ImageView coverImage;
    public TextView subtitleView;
    public TextView titleView;

    public LiveHolder(View view) {
        super(view);
        photoItems.add(new PhotoItemHolder(view.findViewById(R.id.tn)));
        photoItems.add(new PhotoItemHolder(view.findViewById(R.id.to)));
        photoItems.add(new PhotoItemHolder(view.findViewById(R.id.tp)));
        coverImage = (ImageView) view.findViewById(R.id.tm);
        titleView = (TextView) view.findViewById(R.id.tl);
        subtitleView = (TextView) view.findViewById(R.id.tk);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        try {
            // feedItem stays null until a caller binds one, so the click flag is set only for a
            // bound item.
            if (feedItem != null) {
                feedItem.mIsClicked = true;
            }
            if (PackageUtils.isAppInstalled(AppContext.getContext(), "com.cmcm.live")) {
                Context context = AppContext.getContext();
                Intent launchIntent = PackageUtils.getLaunchIntent(context, "com.cmcm.live");
                if (launchIntent != null) {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    PackageUtils.startActivitySafely(context, launchIntent);
                }
            } else {
                // A missing class throws ClassNotFoundException, which is caught below and also
                // skips the keyguard dismissal.
                Class<?> cls = Class.forName("com.alterel.ui.app.market.activity.MarketAppWebActivity");
                Intent intent = new Intent(AppContext.getContext(), cls);
                Bundle bundle = new Bundle();
                Integer.valueOf(FeedLoadState.getInstance().loadLimit);
                String url = CloudConfigReader.getString("section_screensaver_live", "live_jump_url",
                        DEFAULT_LIVE_URL);
                // An empty configured URL also falls back to DEFAULT_LIVE_URL.
                bundle.putString("app_web_url", TextUtils.isEmpty(url) ? DEFAULT_LIVE_URL : url);
                bundle.putString("app_web_title", "Live.me");
                bundle.putInt("is_raiders", 23);
                intent.putExtras(bundle);
                // NEW_TASK is always added here because the application context starts this
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
            }
            // Runs after either launch path, but is skipped when the class lookup throws.
            DismissKeyguardActivity.startDismissActivity(AppContext.getContext());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
