/*
 * Builds the RecyclerView holder for one feed ad. A static helper creates an outer FrameLayout
 * wrapping an inner coloured container, and inflates either the video or the non-video ad layout
 * into it. The constructor passes that outer frame to the base holder. It then looks up the cover,
 * body, call-to-action, title and action-container views beneath it, and keeps the context and
 * display manager for later use.
 */
package com.talvelor.sideslip.feed.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.sideslip.feed.ui.common.NetworkImageView;

public final class AdViewHolder extends RecyclerView.ViewHolder {
    @SuppressWarnings("unused")
    public final Context mContext;
    @SuppressWarnings("unused")
    public final AdDisplayManager manager;
    public AdItem ad = null;
    /**
     * Holds the outer frame, not the inner container with id jd.
     */
    public ViewGroup adContainer = null;

    /**
     * Each view is null if the inflated layout lacks its id.
     */
    @Nullable
    public TextView titleView = null;
    @Nullable
    public TextView bodyView = null;
    @Nullable
    public TextView callToActionView = null;
    @Nullable
    public NetworkImageView coverView = null;
    public final ViewGroup actionContainer;

    public AdViewHolder(final Context context, final AdDisplayManager manager, boolean isVideo) {
        // The layout is built in a static method because it must exist before the super call.
        super(createLayout(context, isVideo));

        this.mContext = context;
        this.manager = manager;

        adContainer = (ViewGroup) itemView;
        // findViewById searches all descendants, so these lookups reach through the inner
        // container.
        coverView = (NetworkImageView)adContainer.findViewById(R.id.jf);
        bodyView = (TextView)adContainer.findViewById(R.id.jh);
        callToActionView = (TextView)adContainer.findViewById(R.id.ji);
        titleView = (TextView)adContainer.findViewById(R.id.jg);

        actionContainer = (ViewGroup)adContainer.findViewById(R.id.jj);
    }
    private static FrameLayout createLayout(@NonNull Context context, boolean isVideo) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        FrameLayout outer = new FrameLayout(context);
        outer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout adContainer = new FrameLayout(context);
        adContainer.setId(R.id.jd);
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adContainer.setBackgroundColor(context.getResources().getColor(R.color.mp));

        // Chooses the layout resource by isVideo.
        int layout = isVideo ? R.layout.b3 : R.layout.b2;
        // Passing adContainer as root attaches the inflated views to it.
        View.inflate(context, layout, adContainer);
        outer.addView(adContainer);
        return outer;
    }
}
