package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * The RecyclerView view holder that holds the icon and label views
 * of one item in a scan result row
 */
final class IconLabelViewHolder extends RecyclerView.ViewHolder
{
    ImageView iconView;
    TextView labelView;

    public IconLabelViewHolder(final View itemView)
    {
        super(itemView);

        // Both views are found once per holder, so each bind only sets icon and label.
        this.iconView = (ImageView)itemView.findViewById(R.id.kc);
        this.labelView = (TextView)itemView.findViewById(R.id.mx);
    }
}
