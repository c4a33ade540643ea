/*
 * Holds the dialog settings that AlertDialogBuilder copies into MyAlertController. The defaults
 * are centered gravity, cancelable, and a highlighted positive button (hasButtons true).
 */
package com.drarivik.ss5.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

public final class AlertParams {
    public final Context mContext;
    public boolean mCancelable;
    public DialogInterface.OnCancelListener mOnCancelListener;
    public CharSequence mTitle;
    public View mView;

    public int mGravity = Gravity.CENTER;
    public int mTitleTextSize = 18;
    public int mMessageTextSize = 16;
    /**
     * Becomes the controller's hasButtons flag, which picks the negative button's text color.
     */
    public boolean mHighlightPositive = true;
    public boolean mNoPadding;

    public AlertParams(Context context) {
        this.mContext = context;
        this.mCancelable = true;
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
