/*
 * Builds an AlertDialogImpl from the AlertParams held in `this.params` by the AbstractBuilder
 * base. It copies the gravity, title, custom view, padding choice, button highlight, cancelability
 * and cancel listener onto the dialog's MyAlertController. The params must be filled in before
 * createDialog runs. The layout work happens later, in AlertDialogImpl.onCreate, which reads the
 * controller fields written here.
 */
package com.drarivik.ss5.ui.widget;

import android.content.Context;

import com.alterel.theme.lockscreen.chargemaster.R;

public final class AlertDialogBuilder extends
        AbstractBuilder<AlertDialogBuilder> {
    /**
     * Style resource handed to the Dialog constructor; it is set to R.style.d for every builder.
     */
    private int themeResId;

    public AlertDialogBuilder(Context context) {
        this(context, (byte) 0);
    }

    private AlertDialogBuilder(Context context, byte b) {
        super(context);
        this.themeResId = R.style.d;
    }

    /**
     * The null checks skip views the controller has not looked up yet. AlertDialogImpl.onCreate
     * later reads mGravity, hasButtons, mView and useCustomTitle from the controller and applies
     * them itself.
     */
    public final AlertDialogImpl createDialog() {
        AlertDialogImpl alertDialogImpl = new AlertDialogImpl(
                this.params.mContext, this.themeResId);
        AlertParams alertParams = this.params;
        MyAlertController myAlertController = alertDialogImpl.controller;
        myAlertController.mGravity = alertParams.mGravity;
        if (alertParams.mTitle != null) {
            myAlertController.setTitle(alertParams.mTitle);
        }
        if (myAlertController.titleView != null) {
            myAlertController.titleView.setSingleLine(true);
        }
        myAlertController.setFullScreen(false);
        // hasButtons selects the negative button's text color, both here and in onCreate: true
        // gives color e5, false gives e4.
        myAlertController.hasButtons = alertParams.mHighlightPositive;
        if (myAlertController.negativeButton != null) {
            int i;
            if (myAlertController.hasButtons) {
                i = R.color.e5;
            } else {
                i = R.color.e4;
            }
            myAlertController.negativeButton
                    .setTextColor(myAlertController.mContext.getResources()
                            .getColor(i));
        }
        if (myAlertController.positiveButton != null) {
            myAlertController.positiveButton
                    .setBackgroundResource(R.drawable.b2);
        }
        if (alertParams.mView != null) {
            myAlertController.mView = alertParams.mView;
            // mNoPadding is stored as useCustomTitle, which makes onCreate zero the padding of the
            // container rk that holds the custom view.
            myAlertController.useCustomTitle = alertParams.mNoPadding;
        }
        alertDialogImpl.setCancelable(this.params.mCancelable);
        alertDialogImpl.setOnCancelListener(this.params.mOnCancelListener);
        return alertDialogImpl;
    }
}
