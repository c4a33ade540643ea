/*
 * Row holder whose inflated layout supplies a ViewGroup (R.id.kx) to host an ad view, with public
 * fields for a cached ad, its request id and an attach flag.
 */
package com.drarivik.screensavernew3.feed.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * 文件描述：用于装载广告的view
 */
public class AdContainerHolder extends RecyclerView.ViewHolder {
    public com.talvelor.ui.cover.ad.CoverAd cachedAd;
    public long adRequestId;
    public ViewGroup adContainer;
    public final String TAG = AdContainerHolder.class.getSimpleName();
    public boolean viewAttached = false;
    private AdContainerHolder(View view) {
        super(view);
        adContainer = (ViewGroup) view.findViewById(R.id.kx);
    }

    public static AdContainerHolder create(ViewGroup viewGroup) {
        // Inflates with the application context and passes false so the inflater does not attach
        // the row, leaving that to RecyclerView.
        View inflate = LayoutInflater.from(viewGroup.getContext().getApplicationContext()).
                inflate(R.layout.ex, viewGroup, false);
        return new AdContainerHolder(inflate);
    }
}
