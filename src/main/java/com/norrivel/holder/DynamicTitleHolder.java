/*
 * Holder with annotated view fields, created and filled by DynamicView.createView when it is given
 * as rootClass.
 */
package com.norrivel.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrivel.DynamicViewId;


public class DynamicTitleHolder {

    @DynamicViewId(id = "logo")
    public ImageView mLogo;

    @DynamicViewId(id = "setting")
    public ImageView mSetting;

    @DynamicViewId(id = "date")
    public TextView mDate;

    @DynamicViewId(id = "time")
    public TextView mTime;

    @DynamicViewId(id = "list_container")
    public RelativeLayout mFlowContainer;

}
