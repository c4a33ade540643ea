/*
 * A Dialog whose layout is put together by a MyAlertController created in the constructor around
 * the dialog's window. Settings are first written into the controller, by AlertDialogBuilder or
 * setTitle. onCreate then sets content layout d7, sizes the window, hides the panels and buttons
 * that have nothing to show, and places the custom view. Key events reach the controller's scroll
 * view before default Dialog handling. show and the back key check whether the owning Activity is
 * finishing.
 */
package com.drarivik.ss5.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alterel.base.util.ui.TextUnitConverter;
import com.alterel.theme.lockscreen.chargemaster.R;

public final class AlertDialogImpl extends Dialog implements DialogInterface {
    /**
     * Kept so that show and onKeyUp can test whether the owner is an Activity that is finishing.
     */
    private Context context;
    MyAlertController controller;

    protected AlertDialogImpl(Context context, int themeResId) {
        super(context, themeResId);
        this.controller = new MyAlertController(context, this, getWindow());
        this.context = context;
    }

    /**
     * Keeps the window title and the controller's title in step; onCreate uses the controller's
     * mTitle to decide whether the title panel is shown.
     */
    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        this.controller.setTitle(title);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        int i;
        int buttonStatus;
        View buttonBar;
        super.onCreate(bundle);
        MyAlertController controller = this.controller;
        // requestFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        if (controller.window != null) {
            controller.window.requestFeature(Window.FEATURE_NO_TITLE);
            controller.rootView = controller.window.getDecorView();
            // FLAG_ALT_FOCUSABLE_IM is set unless MyAlertController.hasEditText reports that the
            // custom view contains text input, so only dialogs with input fields work with the
            // input method.
            if (controller.mView == null
                    || !MyAlertController.hasEditText(controller.mView)) {
                controller.window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            controller.window.setContentView(R.layout.d7);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            controller.window.getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            float density = displayMetrics.density;
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            WindowManager.LayoutParams attributes = controller.window.getAttributes();
            // Screens larger than 240x320 px get a fixed 315 dp width, for example 630 px at
            // density 2.0; smaller screens use their full pixel width. A height of -2 is
            // WRAP_CONTENT.
            if (widthPixels > 240 && heightPixels > 320) {
                attributes.width = (int) (315.0f * density);
            } else {
                attributes.width = widthPixels;
            }
            attributes.gravity = controller.mGravity;
            attributes.height = -2;
            controller.window.setAttributes(attributes);
            controller.window.setBackgroundDrawableResource(R.drawable.x1);
        } else {
            controller.rootView.setBackgroundResource(R.drawable.bt);
        }
        LinearLayout linearLayout = (LinearLayout) controller.rootView
                .findViewById(R.id.re);
        controller.rootView.findViewById(R.id.rf).setVisibility(
                View.GONE);
        controller.rootView.findViewById(R.id.ri).setVisibility(
                View.VISIBLE);
        controller.scrollView = (ScrollView) controller.rootView
                .findViewById(R.id.ri);
        controller.scrollView.setFocusable(false);
        // MaxHeightLayoutListener re-caps the scroll view's height after every layout pass, so
        // long content scrolls instead of growing the dialog.
        controller.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new MaxHeightLayoutListener(controller));
        controller.horizontalScrollView = (HorizontalScrollView) controller.rootView
                .findViewById(R.id.rg);
        controller.horizontalScrollView.setFocusable(false);
        controller.footerView = (TextView) controller.rootView
                .findViewById(R.id.lf);
        // When footer lf exists, it is taken out of the scroll view and container re is hidden.
        // Container rc is hidden too when custom-view frame rj is already gone.
        if (controller.footerView != null) {
            controller.footerView.setVisibility(View.GONE);
            controller.scrollView.removeView(controller.footerView);
            linearLayout.setVisibility(View.GONE);
            if (controller.rootView.findViewById(R.id.rj).getVisibility() == View.GONE) {
                controller.rootView.findViewById(R.id.rc).setVisibility(
                        View.GONE);
            }
        }
        // Half of cornerRadius becomes the button side margins and the bar padding; for example,
        // cornerRadius 12 gives 6 px. The variable i is reused further down as the title flag.
        i = controller.cornerRadius / 2;
        controller.positiveButton = (Button) controller.rootView
                .findViewById(R.id.rq);
        controller.positiveButton.setOnClickListener(controller.buttonClickListener);
        if (!TextUtils.isEmpty(null)) {
            controller.positiveButton.setText(null);
            controller.positiveButton.setVisibility(View.VISIBLE);
            controller.positiveButton.getPaint().setFakeBoldText(true);
            controller.positiveButton
                    .setBackgroundResource(R.drawable.b2);
            TextUnitConverter.setSideMargins(controller.positiveButton, i, i);
            buttonStatus = 1;
        } else {
            controller.positiveButton.setVisibility(View.GONE);
            buttonStatus = 0;
        }
        controller.negativeButton = (Button) controller.rootView
                .findViewById(R.id.rm);
        controller.negativeButton.setOnClickListener(controller.buttonClickListener);
        if (!TextUtils.isEmpty(null)) {
            controller.negativeButton.setText(null);
            controller.negativeButton.setVisibility(View.VISIBLE);
            controller.negativeButton.getPaint().setFakeBoldText(true);
            int colorRes = controller.hasButtons ?
                            R.color.e5 : R.color.e4;
            controller.negativeButton.setTextColor(controller.mContext
                    .getResources().getColor(colorRes));
            TextUnitConverter.setSideMargins(controller.negativeButton, i, i);
            buttonStatus |= 2;
        } else {
            controller.negativeButton.setVisibility(View.GONE);
            controller.rootView.findViewById(R.id.rp).setVisibility(
                    View.GONE);
        }
        controller.neutralButton = (Button) controller.rootView
                .findViewById(R.id.ro);
        controller.neutralButton.setOnClickListener(controller.buttonClickListener);
        if (!TextUtils.isEmpty(null)) {
            controller.neutralButton.setText(null);
            controller.neutralButton.setVisibility(View.VISIBLE);
            controller.neutralButton.getPaint().setFakeBoldText(true);
            TextUnitConverter.setSideMargins(controller.neutralButton, i, i);
            buttonStatus |= 4;
        } else {
            controller.neutralButton.setVisibility(View.GONE);
            controller.rootView.findViewById(R.id.rn).setVisibility(
                    View.GONE);
        }
        // adjustButton runs only when exactly one button bit is set (1 positive, 2 negative, 4
        // neutral); a combination such as 3 skips it.
        if (buttonStatus == 1) {
            controller.adjustButton(controller.positiveButton);
        } else if (buttonStatus == 2) {
            controller.adjustButton(controller.negativeButton);
        } else if (buttonStatus == 4) {
            controller.adjustButton(controller.neutralButton);
        }
        buttonBar = controller.rootView.findViewById(R.id.q5);
        // The bar padding is i plus 1 dp on the left and right, i on top and i plus 3 dp at the
        // bottom; with i = 6 at density 2 that is 8, 6, 8, 12 px.
        buttonBar.setPadding(i + (int) TextUnitConverter.dipToPx(controller.mContext, 1.0f), i, (int) TextUnitConverter.dipToPx(controller.mContext, 1.0f) + i, i
                + (int) TextUnitConverter.dipToPx(controller.mContext, 3.0f));
        // With no visible button (status 0), the button bar and the view rl are hidden.
        if (buttonStatus == 0) {
            buttonBar.setVisibility(View.GONE);
            controller.rootView.findViewById(R.id.rl).setVisibility(
                    View.GONE);
        }
        controller.panel = (LinearLayout) controller.rootView
                .findViewById(R.id.r7);
        // From here on, i is 1 when a title exists and 0 when it does not; this flag later decides
        // whether rc is shown above the custom view.
        if (!TextUtils.isEmpty(controller.mTitle)) {
            i = 1;
        } else {
            i = 0;
        }
        if (i != 0) {
            controller.titleView = (TextView) controller.rootView
                    .findViewById(R.id.ra);
            controller.titleView.getPaint().setFakeBoldText(true);
            controller.titleView.setText(controller.mTitle);
            controller.titleView.setSingleLine(true);
            if (!TextUtils.isEmpty(null)) {
                controller.messageView = (TextView) controller.rootView
                        .findViewById(R.id.rb);
                controller.messageView.setVisibility(View.VISIBLE);
                controller.messageView.getPaint().setFakeBoldText(true);
                controller.messageView.setText(null);
            }
            controller.titleDivider = controller.rootView
                    .findViewById(R.id.r9);
            controller.messageDivider = controller.rootView
                    .findViewById(R.id.r_);
            // Applied again now that the dividers have been found, so the fullScreen setting
            // reaches them.
            controller.setFullScreen(controller.fullScreen);
        } else {
            controller.rootView.findViewById(R.id.r8).setVisibility(
                    View.GONE);
            controller.panel.setVisibility(View.GONE);
            i = 0;
        }
        // With a custom view, frame rj is shown and rc follows the title flag. The view fills rk
        // (MATCH_PARENT both ways, centered). If the view is already a child of rk, it is removed
        // first, so running onCreate again does not add a child that still has a parent.
        if (controller.mView != null) {
            ((FrameLayout) controller.rootView
                    .findViewById(R.id.rj)).setVisibility(View.VISIBLE);
            if (i != 0) {
                controller.rootView.findViewById(R.id.rc).setVisibility(View.VISIBLE);
            } else {
                controller.rootView.findViewById(R.id.rc).setVisibility(View.GONE);
            }
            LinearLayout frameLayout = (LinearLayout) controller.rootView
                    .findViewById(R.id.rk);
            if (controller.useCustomTitle) {
                frameLayout.setPadding(0, 0, 0, 0);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            layoutParams.gravity = Gravity.CENTER;
            if (controller.mView.getParent() == frameLayout) {
                frameLayout.removeView(controller.mView);
            }
            frameLayout.addView(controller.mView, layoutParams);
            // Returning here skips the no-custom-view cleanup below.
            return;
        }
        // Without a custom view, frame rj is hidden, and rc is also hidden when container re is
        // gone, so no empty section remains.
        controller.rootView.findViewById(R.id.rj).setVisibility(
                View.GONE);
        if (controller.rootView.findViewById(R.id.re).getVisibility() == View.GONE) {
            controller.rootView.findViewById(R.id.rc).setVisibility(
                    View.GONE);
        }
    }

    /**
     * The scroll view gets the key first, so keys it consumes, such as arrow keys that scroll long
     * content, are not passed on; other keys go to Dialog.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        MyAlertController myAlertController = this.controller;
        return myAlertController.scrollView != null
                && myAlertController.scrollView.executeKeyEvent(event) ?
                        true : super.onKeyDown(keyCode, event);
    }

    /**
     * The back key is reported unhandled while the owning Activity is finishing, instead of going to
     * the default Dialog handling.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        MyAlertController myAlertController = this.controller;
        // As in onKeyDown, a key consumed by the scroll view returns true before the back-key
        // check is reached.
        return (myAlertController.scrollView != null && myAlertController.scrollView
                .executeKeyEvent(event)) ?
                        true : keyCode == KeyEvent.KEYCODE_BACK && this.context != null
                        && (this.context instanceof Activity)
                        && ((Activity) this.context).isFinishing() ?
                                false : super.onKeyUp(keyCode, event);
    }

    /**
     * The dialog is not shown when its context is an Activity that is finishing, so no window is
     * attached to an Activity on its way out; a null or non-Activity context shows normally.
     */
    @Override
    public final void show() {
        if (this.context == null
                || !(this.context instanceof Activity)
                || !((Activity) this.context).isFinishing()) {
            super.show();
        }
    }
}
