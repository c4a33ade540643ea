/*
 * Shows a bottom-anchored tip window that guides the user to the notification access switch. It
 * always uses switch mode: the hand image and hint show, the desc view is hidden, the icon is
 * shifted left, and message 1 goes to the main-looper handler after one second. A receiver
 * finishes the pop on a system dialog close or on the notification access close action. onDestroy
 * unregisters that receiver, stops the ripple, drops the message and cancels the animator.
 */
package com.alterel.permission.popup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.AppInitializer;
import com.alterel.permission.widget.NCRippleView;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.ss5.ui.widget.CommonSwitchButton;

/**
 *@Description ：通知使用权提示层
 */

public class NotificationAccessTipsPop extends BackPressPopWindow {

    /**
     * Icon shift in pixels, set in onCreate.
     */
    float offsetX;
    ImageView iconView;
    CommonSwitchButton switchButton;
    ValueAnimator animator;
    /**
     * Main-looper handler; onCreate sends it message 1, and onDestroy removes that message.
     */
    Handler mHandler;
    private NCRippleView rippleView;
    private HomeWatcherReceiver homeReceiver;

    public NotificationAccessTipsPop() {
        this.homeReceiver = null;
        this.mHandler = new NotificationAccessTipsHandler(this, Looper.getMainLooper());
    }

    @Override
    protected final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width and content height, pinned to the bottom of the screen, unlike the
        // full-screen params of the base class.
        lp.gravity = Gravity.BOTTOM;
        lp.flags |= 0x20020;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // On API 23 and above without overlay permission, a system alert window is not allowed, so
        // TYPE_TOAST is used; with the permission, or on API 19 to 22, TYPE_SYSTEM_ALERT is used.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !Settings.canDrawOverlays(AppInitializer.getContext())) {
                lp.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        } else {
            lp.type = 2002;
        }
        lp.packageName = mContext.getPackageName();
        return lp;
    }

    @Override
    protected final void onCreate() {
        // Clears PopWindow's flag that marks onCreate as not yet run.
        pendingCreate = false;
        String title = "";
        String desc = "";
        if (arguments != null) {
            arguments.getByte("bundle_source", (byte) 0);
            desc = arguments.getString("bundle_desc");
            title = arguments.getString("bundle_title");
            arguments.getInt("bundle_type");
        }
        // An empty or missing title falls back to string in, which covers the case where
        // NotificationTipTask leaves the title out.
        title = (TextUtils.isEmpty(title)) ?
                this.mContext.getString(R.string.in) : title;
        // The layout must be inflated before the findViewById calls below, which return null until
        // then.
        setContentView(R.layout.cf);

        TextView titleView = (TextView) findViewById(R.id.nf);
        titleView.setText(title);
        TextView tipsView = (TextView) findViewById(R.id.nj);
        tipsView.setText(desc);

        ImageView handView = (ImageView) findViewById(R.id.nh);
        // The hand image is swapped to drawable ix for this pop.
        handView.setImageResource(R.drawable.ix);
        TextView handDescView = (TextView) findViewById(R.id.ni);
        handDescView.setText(this.mContext.getString(R.string.a4));
        tipsView.setVisibility(View.GONE);
        handView.setVisibility(View.VISIBLE);
        handDescView.setVisibility(View.VISIBLE);

        ImageView closeView = (ImageView) findViewById(R.id.ng);
        // The close listener is attached only when the layout has that view.
        if (closeView != null) {
            closeView.setOnClickListener(new NotificationAccessTipsCloseListener(this));
        }
        this.iconView = (ImageView) findViewById(R.id.nm);
        this.switchButton = (CommonSwitchButton) findViewById(R.id.nk);
        this.switchButton.setChecked(false);

        this.rippleView = (NCRippleView) findViewById(R.id.nl);

        this.switchButton.setVisibility(View.VISIBLE);
        this.rippleView.setVisibility(View.INVISIBLE);
        // Converting -30 dp to pixels gives, for example, -90 px at density 3, so the icon starts
        // left of its layout position.
        this.offsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -30,
                this.mContext.getResources().getDisplayMetrics());
        this.iconView.setTranslationX(this.offsetX);
        // Message 1 reaches NotificationAccessTipsHandler on the main thread one second later.
        this.mHandler.sendEmptyMessageDelayed(1, 1000);

        Context context = this.mContext;
        // Registered once; the filter listens for the system dialog close broadcast and this pop's
        // own close action.
        if (homeReceiver == null) {
            homeReceiver = new HomeWatcherReceiver(this, (byte) 0);
            IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            filter.addAction("action.notificationaccess.close");
            context.registerReceiver(this.homeReceiver, filter);
        }
    }

    @Override
    protected final void animateOut() {
        // Closes at once without the base slide-out animation.
        finish();
    }

    @Override
    protected final void onDestroy() {
        Context context = this.mContext;
        if (homeReceiver != null) {
            context.unregisterReceiver(homeReceiver);
        }
        if (rippleView != null) {
            this.rippleView.stopAnimation();
        }
        // Keeps the delayed message from arriving after the pop is torn down.
        this.mHandler.removeMessages(1);
        if (this.animator != null) {
            animator.cancel();
        }
        finish();
    }

    @Override
    public final boolean shouldConsumeBack() {
        // Back finishes the pop before BackPressPopWindow decides whether the key is consumed.
        finish();
        return super.shouldConsumeBack();
    }

    /**
     * Ends the pop on either broadcast it was registered for.
     */
    static class HomeWatcherReceiver extends CMBaseReceiver {

        private NotificationAccessTipsPop pop;

        private HomeWatcherReceiver(NotificationAccessTipsPop pop) {
            this.pop = pop;
        }

        HomeWatcherReceiver(NotificationAccessTipsPop pop, byte b) {
            this(pop);
        }

        @Override
        public void onReceiveInter(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                this.pop.finish();
            }
            if ("action.notificationaccess.close".equals(action)) {
                this.pop.finish();
            }
        }

        @Override
        public void onReceiveInterAsync(Context context, Intent intent) {

        }

    }
}
