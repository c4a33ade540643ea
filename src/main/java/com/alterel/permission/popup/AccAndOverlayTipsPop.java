/*
 * Builds a full-screen tip window that guides the user to a settings toggle, using the title,
 * desc, an int type and a twoType flag from the bundle. Type 2, which OverlayChecker passes, shows
 * the desc text and a switch whose icon is shifted left, and sends a message to the handler after
 * one second. Type 1 hides the desc, shows a hand hint and starts a ripple once the view is
 * attached. A receiver finishes the pop when system dialogs close or on its own close broadcast,
 * and onDestroy undoes the receiver, ripple, message and animator.
 */
package com.alterel.permission.popup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.permission.widget.NCRippleView;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.ss5.ui.widget.CommonSwitchButton;

/**
 *@Description：无障碍，悬浮窗提示window
 */

public class AccAndOverlayTipsPop extends BackPressPopWindow {

    /**
     * Horizontal icon shift in pixels, computed from -30 dp in onCreate.
     */
    float offsetX;
    ImageView iconView;
    CommonSwitchButton switchButton;
    NCRippleView rippleView;
    ValueAnimator animator;
    /**
     * Main-looper handler; onCreate sends it message 1 in type 2, and onDestroy removes that
     * message.
     */
    Handler mHandler;
    private HomeWatcherReceiver homeReceiver;
    /**
     * When arguments exist but have no bundle_type key, this becomes 0 and neither the ripple
     * block nor the switch block runs; with no arguments it stays 1.
     */
    private int type = 1;    //type = 1，无障碍  type = 2 ，悬浮窗
    /**
     * When true, the title gets a leading icon chosen by type.
     */
    private boolean twoType = false;

    public AccAndOverlayTipsPop() {
        this.homeReceiver = null;
        this.mHandler = new AccAndOverlayTipsHandler(this, Looper.getMainLooper());
    }

    @Override
    protected final WindowManager.LayoutParams createLayoutParams() {
        // Replaces the base layout params entirely, so none of PopWindow's flags or system UI
        // settings apply to this pop.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = -1;
        lp.height = -1;
        lp.flags |= 0x20020;
        lp.format = -3;
        lp.screenOrientation = 1;
        if (Build.VERSION.SDK_INT >= 19) {
            lp.type = 2005;
        } else {
            lp.type = 2002;
        }
        lp.packageName = mContext.getPackageName();
        return lp;
    }

    @Override
    protected final void onCreate() {
        pendingCreate = false;
        String title = "";
        String desc = "";
        // Without arguments, the title and desc stay empty and type keeps its default of 1.
        if (arguments != null) {
            arguments.getByte("bundle_source", (byte) 0);
            desc = arguments.getString("bundle_desc");
            title = arguments.getString("bundle_title");
            type = arguments.getInt("bundle_type");
            twoType = arguments.getBoolean("bundle_two_type");
        }

        setContentView(R.layout.cc);

        TextView titleView = (TextView) findViewById(R.id.nf);
        titleView.setText(title);
        if (twoType) {
            Drawable titleIcon;
            // Example: twoType true with type 2 puts drawable c_ left of the title, and any other
            // type uses ca. Bounds come from the drawable's minimum size, since
            // setCompoundDrawables needs explicit bounds.
            if (type == 2) {
                titleIcon = this.mContext.getResources().getDrawable(R.drawable.c_);
            } else {
                titleIcon = this.mContext.getResources().getDrawable(R.drawable.ca);
            }
            titleIcon.setBounds(0, 0, titleIcon.getMinimumWidth(), titleIcon.getMinimumHeight());
            titleView.setCompoundDrawables(titleIcon, null, null, null);
            titleView.setCompoundDrawablePadding(16);
        }

        TextView tipsView = (TextView) findViewById(R.id.nj);
        tipsView.setText(desc);
        ImageView handView = (ImageView) findViewById(R.id.nh);
        TextView handDescView = (TextView) findViewById(R.id.ni);
        handDescView.setText(this.mContext.getString(R.string.a4));
        // Type 2 shows the desc text; every other type, including 0, shows the hand image and hint
        // instead.
        if (type == 2) {
            tipsView.setVisibility(View.VISIBLE);
            handView.setVisibility(View.GONE);
            handDescView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.GONE);
            handView.setVisibility(View.VISIBLE);
            handDescView.setVisibility(View.VISIBLE);
        }

        ImageView closeView = (ImageView) findViewById(R.id.ng);
        // The close listener is attached only when the layout has that view.
        if (closeView != null) {
            closeView.setOnClickListener(new AccAndOverlayTipsCloseListener(this));
        }

        View containerView = findViewById(R.id.nc);
        containerView.setVisibility(View.VISIBLE);
        containerView.setOnClickListener(new AccAndOverlayTipsBackListener(this));

        this.iconView = (ImageView) findViewById(R.id.nm);
        this.switchButton = (CommonSwitchButton) findViewById(R.id.nk);
        this.switchButton.setChecked(false);

        this.rippleView = (NCRippleView) findViewById(R.id.nl);

        if (type == 1) {
            rippleView.setVisibility(View.VISIBLE);
            this.switchButton.setVisibility(View.INVISIBLE);
            this.rippleView.setOnClickListener(new AccAndOverlayTipsNoOpListener());
            // Posting to the view delays the ripple start until the view is attached to a window.
            this.rippleView.post(new AccAndOverlayTipsRippleStarter(this));
        }

        if (type == 2) {
            switchButton.setVisibility(View.VISIBLE);
            rippleView.setVisibility(View.INVISIBLE);
            // Converting -30 dp to pixels gives, for example, -90 px at density 3, which shifts
            // the icon left before the delayed message 1 arrives.
            this.offsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -30,
                    this.mContext.getResources().getDisplayMetrics());
            iconView.setTranslationX(offsetX);
            this.mHandler.sendEmptyMessageDelayed(1, 1000);
        }

        SystemClock.elapsedRealtime();
        Context context = this.mContext;
        // Registered once per pop; the filter takes the system dialog close broadcast and this
        // pop's own close action.
        if (homeReceiver == null) {
            homeReceiver = new HomeWatcherReceiver(this, (byte) 0);
            IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            filter.addAction("action.accandoverlaytipspop.close");
            context.registerReceiver(this.homeReceiver, filter);
        }
    }

    @Override
    protected final void animateOut() {
        // Finishes at once instead of running the base slide-out animation.
        finish();
    }

    @Override
    protected final void onDestroy() {
        Context context = this.mContext;
        if (homeReceiver != null) {
            context.unregisterReceiver(homeReceiver);
        }
        if (rippleView != null) {
            rippleView.stopAnimation();
        }
        // Removing message 1 keeps a pending delayed message from reaching the handler after
        // teardown.
        mHandler.removeMessages(1);
        if (this.animator != null) {
            animator.cancel();
        }
        finish();
    }

    @Override
    public final boolean shouldConsumeBack() {
        // Back closes the pop, then leaves the consume decision to BackPressPopWindow.
        finish();
        return super.shouldConsumeBack();
    }

    /**
     * Finishes the owning pop on either broadcast it was registered for.
     */
    static class HomeWatcherReceiver extends CMBaseReceiver {

        private AccAndOverlayTipsPop pop;

        private HomeWatcherReceiver(AccAndOverlayTipsPop pop) {
            this.pop = pop;
        }

        HomeWatcherReceiver(AccAndOverlayTipsPop pop, byte b) {
            this(pop);
        }

        @Override
        public void onReceiveInter(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                this.pop.finish();
            }
            if ("action.accandoverlaytipspop.close".equals(action)) {
                this.pop.finish();
            }
        }

        @Override
        public void onReceiveInterAsync(Context context, Intent intent) {

        }

    }
}
