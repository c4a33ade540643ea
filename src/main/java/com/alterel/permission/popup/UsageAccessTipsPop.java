/*
 * Bottom-anchored overlay popup with a title, a switch and an arrow that plays a looping hint: the
 * arrow slides from -30 dp to 0, then the switch turns on. onCreate fills the layout from the
 * bundle, schedules the first slide through UsageAccessTipsHandler one second later, and registers
 * HomeWatcherReceiver so a home press or the close broadcast finishes the popup. onDestroy
 * unregisters the receiver and stops the ripple, the queued message and the animator.
 */
package com.alterel.permission.popup;

import android.animation.ValueAnimator;
import android.content.Context;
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
import com.drarivik.ss5.ui.widget.CommonSwitchButton;

public class UsageAccessTipsPop extends BackPressPopWindow {
    Handler mHandler;
    /**
     * Start offset of the arrow in pixels, converted from -30 dp in onCreate; at density 2.0 that
     * is -60 px.
     */
    float initialTranslateX;
    ValueAnimator slideAnimator;
    ImageView arrowView;
    CommonSwitchButton usageSwitch;
    private NCRippleView rippleView;
    private HomeWatcherReceiver homeWatcher = null;


    /**
     * The handler uses the main looper, so the slides and their delayed restarts run on the UI
     * thread.
     */
    public UsageAccessTipsPop() {
        this.mHandler = new UsageAccessTipsHandler(this, Looper.getMainLooper());
    }

    @Override
    protected final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the popup's bounds go to the windows behind
        // it.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.format = PixelFormat.TRANSLUCENT;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Below KITKAT the type is TYPE_PHONE. From KITKAT to API 22 it is TYPE_SYSTEM_ALERT. From
        // API 23 it is TYPE_SYSTEM_ALERT with overlay permission, or TYPE_TOAST without it, which
        // PopWindowShowTask checks for on API 25 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(AppInitializer.getContext())) {
                    params.type = WindowManager.LayoutParams.TYPE_TOAST;
                } else {
                    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.packageName = mContext.getPackageName();
        return params;
    }

    @Override
    protected final void onCreate() {
        // Cleared so PopWindowManager.show skips its slide-in and PopWindowKeyListener finishes
        // the popup instead of calling animateOut.
        pendingCreate = false;

        String accDesc = "";
        String accTitle = "";
        if (arguments != null) {
            arguments.getByte("bundle_source", (byte) 0);
            accDesc = arguments.getString("bundle_desc");
            accTitle = arguments.getString("bundle_title");
            arguments.getInt("bundle_type");
        }
        // A missing or empty title falls back to the R.string.ip text.
        if (TextUtils.isEmpty(accTitle)) {
            accTitle = mContext.getString(R.string.ip);
        }

        setContentView(R.layout.cf);


        ((TextView) findViewById(R.id.nf)).setText(accTitle);
        TextView descView = (TextView) findViewById(R.id.nj);
        descView.setText(accDesc);
        ImageView iconView = (ImageView) findViewById(R.id.nh);
        iconView.setImageResource(R.drawable.ix);
        TextView buttonText = (TextView) findViewById(R.id.ni);
        buttonText.setText(mContext.getString(R.string.a4));

        // The description is hidden, so only the title, icon and button text are seen.
        descView.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        buttonText.setVisibility(View.VISIBLE);

        ImageView closeBt = (ImageView) findViewById(R.id.ng);
        if (closeBt != null) {
            closeBt.setOnClickListener(new UsageAccessTipsCloseListener(this));
        }
        arrowView = (ImageView) findViewById(R.id.nm);
        usageSwitch = (CommonSwitchButton) findViewById(R.id.nk);
        usageSwitch.setChecked(false);
        rippleView = (NCRippleView) findViewById(R.id.nl);
        usageSwitch.setVisibility(View.VISIBLE);
        rippleView.setVisibility(View.INVISIBLE);
        // Sent before initialTranslateX is assigned below, but it is handled a second later on the
        // same main thread, by which time the offset is set.
        this.mHandler.sendEmptyMessageDelayed(1, 1000L);
        initialTranslateX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -30, mContext.getResources().getDisplayMetrics());
        arrowView.setTranslationX(initialTranslateX);

        registerHomWatcher();
    }

    /**
     * Registers at most once per popup, for the close-system-dialogs broadcast and
     * action.usageaccess.close.
     */
    private void registerHomWatcher() {
        Context context = mContext;
        if (homeWatcher == null) {
            this.homeWatcher = new HomeWatcherReceiver(this, (byte) 0);
            IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            filter.addAction("action.usageaccess.close");
            context.registerReceiver(homeWatcher, filter);
        }
    }

    private void unregisterHomeWatcher() {
        Context context = mContext;
        if (homeWatcher != null) {
            context.unregisterReceiver(homeWatcher);
        }
    }

    @Override
    protected final void animateOut() {
        // There is no exit animation here; the back path would only call this while pendingCreate
        // is set, and onCreate clears that flag.
        finish();
    }

    @Override
    protected final void onDestroy() {
        // Stops the receiver first, then the ripple, the queued slide message and the running
        // animator.
        unregisterHomeWatcher();
        if (this.rippleView != null) {
            this.rippleView.stopAnimation();
        }
        this.mHandler.removeMessages(1);
        if (this.slideAnimator != null) {
            this.slideAnimator.cancel();
        }
        finish();
    }

    @Override
    public final boolean shouldConsumeBack() {
        // Back finishes the popup, and the base default still reports the key as consumed.
        finish();
        return super.shouldConsumeBack();
    }
}
