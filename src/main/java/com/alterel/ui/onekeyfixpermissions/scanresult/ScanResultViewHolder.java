/*
 * Looks up the row's ScanResultLayout by id je once, when the holder is built, so binding reuses
 * it without another search.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;

final class ScanResultViewHolder extends RecyclerView.ViewHolder
{
    ScanResultLayout resultLayout;

    public ScanResultViewHolder(View view)
    {
        super(view);
        this.resultLayout = (ScanResultLayout)view.findViewById(R.id.je);
    }
}
