/*
 * Holds the views and state of a custom alert dialog in package-visible fields, and updates them
 * when the title or full-screen mode changes. setTitle and setFullScreen null-check every view
 * they touch, so they can run before the views are bound. The constructor derives a 6 dp corner
 * radius from the application context and wraps the DialogInterface in a DialogHandler.
 * hasEditText is a static recursive search over a view tree. adjustButton restyles one button and
 * hides two fixed views under rootView.
 */
package com.drarivik.ss5.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alterel.AppInitializer;
import com.alterel.base.util.ui.TextUnitConverter;
import com.alterel.theme.lockscreen.chargemaster.R;

public final class MyAlertController {
    View rootView;
    LinearLayout panel;
    boolean fullScreen;
    boolean useCustomTitle;
    boolean stackedButtons;
    /**
     * Set from AlertParams.mHighlightPositive; picks the negative button colour.
     */
    boolean hasButtons;
    Button positiveButton;
    Button negativeButton;
    Button neutralButton;
    ScrollView scrollView;
    HorizontalScrollView horizontalScrollView;
    TextView titleView;
    TextView messageView;
    View titleDivider;
    View messageDivider;
    TextView footerView;
    int mGravity;
    CharSequence mTitle;
    View mView;
    /**
     * Runs as a field initializer before the constructor body, so the listener receives a
     * controller whose final fields are still unassigned.
     */
    View.OnClickListener buttonClickListener = new ButtonClickListener(this);
    final int cornerRadius;
    final Context mContext;
    final DialogInterface dialogInterface;
    final Window window;
    Handler mHandler;

    /**
     * ListView whose recycleOnMeasure returns mRecycleOnMeasure; the flag starts true and nothing
     * shown here changes it.
     */
    public static class RecycleListView extends ListView {
        private boolean mRecycleOnMeasure = true;

        public RecycleListView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        public RecycleListView(Context context, AttributeSet attributeSet, int defStyle) {
            super(context, attributeSet, defStyle);
        }

        @Override // android.widget.AbsListView
        protected boolean recycleOnMeasure() {
            return this.mRecycleOnMeasure;
        }
    }

    public MyAlertController(Context context, DialogInterface dialogInterface, Window window) {
        // Uses the application context from AppInitializer rather than the context argument, so
        // AppInitializer must already hold a context before any controller is built.
        Context applicationContext = AppInitializer.getContext().getApplicationContext();
        this.cornerRadius = TextUnitConverter.dpToPx(applicationContext, 6.0f);
        this.mContext = context;
        this.dialogInterface = dialogInterface;
        this.window = window;
        this.mHandler = new DialogHandler(dialogInterface);
    }

    /**
     * Depth-first search that returns true as soon as the view, or any descendant, reports itself
     * as a text editor. A non-group view that is not an editor gives false.
     */
    static boolean hasEditText(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        while (true) {
            // i is taken before the bound check, so with 3 children the loop tests indexes 2, 1,
            // then 0 and stops when childCount reaches 0; an empty group returns false at once.
            int i = childCount - 1;
            if (childCount <= 0) {
                return false;
            }
            if (hasEditText(viewGroup.getChildAt(i))) {
                return true;
            }
            childCount = i;
        }
    }

    public final void setTitle(CharSequence title) {
        // The title is stored even while titleView is null and is only pushed to the view when one
        // exists.
        this.mTitle = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /**
     * Full screen puts drawable oc on the panel, hides title and message, and shows both dividers.
     * Leaving full screen clears the background and reverses each visibility, so the two modes are
     * exact opposites.
     */
    public final void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            if (this.panel != null) {
                this.panel.setBackgroundResource(R.drawable.oc);
            }
            if (this.titleView != null) {
                this.titleView.setVisibility(View.GONE);
            }
            if (this.messageView != null) {
                this.messageView.setVisibility(View.GONE);
            }
            if (this.titleDivider != null) {
                this.titleDivider.setVisibility(View.VISIBLE);
            }
            if (this.messageDivider != null) {
                this.messageDivider.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (this.panel != null) {
            this.panel.setBackgroundDrawable(null);
        }
        if (this.titleView != null) {
            this.titleView.setVisibility(View.VISIBLE);
        }
        if (this.messageView != null) {
            this.messageView.setVisibility(View.VISIBLE);
        }
        if (this.titleDivider != null) {
            this.titleDivider.setVisibility(View.GONE);
        }
        if (this.messageDivider != null) {
            this.messageDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The button's layout params must be LinearLayout.LayoutParams, or the cast throws. The gravity
     * centres it horizontally and width -1 fills the parent. The neutral button keeps its
     * background. rootView must already be set.
     */
    final void adjustButton(Button button) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.width = -1;
        button.setLayoutParams(layoutParams);
        if (button == this.positiveButton) {
            button.setBackgroundResource(R.drawable.b2);
        } else if (button == this.negativeButton) {
            button.setBackgroundResource(R.drawable.b1);
        }
        // Views rp and rn are hidden on every call, whichever button is passed.
        this.rootView.findViewById(R.id.rp).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.rn).setVisibility(View.GONE);
    }
}
