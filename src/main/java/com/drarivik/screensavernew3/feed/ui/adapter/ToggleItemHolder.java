/*
 * A RecyclerView holder for toggle cards. It finds its child views once in the constructor, and
 * bindActions fills the thumbnail and the status and action text from the item's autoScroll flag.
 * Clicks on the inner button go to ToggleClickListener, and long presses on the action area go to
 * LongPressListener. Both share the adapter for strings, colors and confirmation.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * feed list adapter中带切换按钮的View Holder
 */
public final class ToggleItemHolder extends RecyclerView.ViewHolder {
    private ImageView thumbView;
    private TextView statusText;
    private TextView actionText;

    ImageView iconView;
    TextView titleView;
    RelativeLayout actionContainer;
    TextView summaryView;
    TextView countView;
    ToggleListener toggleListener;
    final FeedAdapter3 adapter;

    public ToggleItemHolder(FeedAdapter3 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.eh);
        summaryView = (TextView) itemView.findViewById(R.id.iu);
        countView = (TextView) itemView.findViewById(R.id.lk);
        iconView = (ImageView) itemView.findViewById(R.id.mt);
        actionContainer = (RelativeLayout) itemView.findViewById(R.id.z1);
        thumbView = (ImageView) itemView.findViewById(R.id.z2);
        statusText = (TextView) itemView.findViewById(R.id.z3);
        actionText = (TextView) itemView.findViewById(R.id.z5);
    }

    /**
     * A null item leaves the views unchanged. Each bind attaches a new click listener holding the
     * current item, so a reused holder acts on the item it last bound.
     */
    public final void bindActions(HeaderState item, Bitmap screenShot) {
        if (item != null) {
            thumbView.setImageBitmap(screenShot);
            if (item.autoScroll) {
                statusText.setText(adapter.mContext.getString(R.string.lq));
                actionText.setTextColor(adapter.mContext.getResources().getColor(R.color.rv));
                actionText.setText(adapter.mContext.getString(R.string.lp));
            } else {
                statusText.setText(adapter.mContext.getString(R.string.ls));
                actionText.setTextColor(adapter.mContext.getResources().getColor(R.color.rw));
                actionText.setText(adapter.mContext.getString(R.string.lr));
            }
            actionContainer.findViewById(R.id.z4).setOnClickListener(new ToggleClickListener(this , item));
        }

    }

    /**
     * A null state keeps any earlier long-press listener; otherwise it is replaced.
     */
    public final void updateActions(HeaderState headerState) {
        if (headerState != null) {
            actionContainer.setOnLongClickListener(new LongPressListener(this, headerState));
        }
    }

    /**
     * 计算给定点到区域最远角的距离
     */
    static float distanceFromCorner(final int pivotX, final int pivotY, final int width, final
    int height) {
        // Takes the farther edge on each axis. For pivot (30,40) in 100x100, that gives 70 and 60,
        // and a distance of sqrt(8500), about 92.2.
        final int distanceX = pivotX > width - pivotX ? pivotX : width - pivotX;
        final int distanceY = pivotY > height - pivotY ? pivotY : height - pivotY;
        return (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
    }
}
