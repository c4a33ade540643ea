/*
 * RecyclerView row holder that looks up the row's icon, title and switch once, at construction, so
 * binding code can use the package-visible fields without repeated findViewById calls.
 */
package com.drarivik.ss5.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.ss5.ui.widget.CommonSwitchButton;

final class SettingItemHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the same view as the inherited itemView and is used only by the constructor.
     */
    private View itemView;
    ImageView iconView;
    TextView titleView;
    CommonSwitchButton switchButton;

    public SettingItemHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.iconView = (ImageView) this.itemView.findViewById(R.id.wg);
        this.titleView = (TextView) this.itemView.findViewById(R.id.wh);
        this.switchButton = (CommonSwitchButton) this.itemView.findViewById(R.id.wi);
    }

}
