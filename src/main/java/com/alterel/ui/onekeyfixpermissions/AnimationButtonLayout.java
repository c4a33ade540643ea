/*
 * Relative layout that inflates a wave child, a circle child and a logo child. It starts
 * invisible, with the logo transparent and shifted down by logoOffsetY. Other classes animate its
 * fields directly: LogoFadeUpdateListener eases the logo up into place, and StartWaveRunnable
 * starts the waves. LayoutShowEndListener calls showLogo, which snaps the logo to its final state
 * and notifies the listener's onStartAnimation once per instance.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavernew.util.DisplayUtils;

// 过渡动画控制类
public class AnimationButtonLayout extends RelativeLayout {
    LogoSwitchView logoView;
    public Context mContext;
    int logoOffsetY;
    public CircleView circleView;
    public AnimationCallback listener;
    public WaveView waveView;
    private boolean shown;
    public boolean startAnimationEnabled;

    public AnimationButtonLayout(Context context) {
        this(context, null);
    }

    public AnimationButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AnimationButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The logo's starting downward offset is 10 dp in pixels, and LogoFadeUpdateListener
        // shrinks it to zero as alpha rises.
        this.logoOffsetY = DisplayUtils.dpToPx(10.0F);
        this.startAnimationEnabled = true;
        this.mContext = context;
        RelativeLayout localRelativeLayout = (RelativeLayout) View.inflate(this.mContext,
                R.layout.s, this);
        this.waveView = ((WaveView) localRelativeLayout.findViewById(R.id.ej));
        this.circleView = ((CircleView) localRelativeLayout.findViewById(R.id.ek));
        this.logoView = ((LogoSwitchView) localRelativeLayout.findViewById(R.id.el));
        new RelativeLayout.LayoutParams(-1, -1).addRule(13);
        setVisibility(View.INVISIBLE);
        this.logoView.setAlpha(0.0F);
        this.logoView.setTranslationY(this.logoOffsetY);
    }

    public void setHasStartAnimation(boolean startAnimationEnabled) {
        this.startAnimationEnabled = startAnimationEnabled;
    }

    /**
     * 140 dp, rounded half up. Density 3.0 gives (int)(420 + 0.5) = 420 px, and density 1.5 gives
     * 210 px.
     */
    public int getInnerHeight() {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (140.0F * density + 0.5F);
    }

    /**
     * Screen height minus status bar height, for example 1920 - 72 = 1848 px.
     */
    public static int getUsableHeight(Context context) {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int statusHeight = DisplayUtils.getStatusBarHeight(context);
        int usableHeight = height - statusHeight;
        return usableHeight;
    }

    public int getLogoWidth() {
        int logoWidth = this.logoView.getWidth();
        // Before the first layout pass the logo's width is 0, so a 64 dp fallback is returned
        // instead.
        if (logoWidth <= 0) {
            Log.i("AnimationButtonLayout", "getLogoWidth(), logo width is <= 0!!!!");
            logoWidth = DisplayUtils.dpToPx(64.0F);
        }
        return logoWidth;
    }

    public final void showLogo() {
        this.logoView.setAlpha(1.0F);
        this.logoView.setTranslationY(0.0F);
        this.logoView.setVisibility(View.VISIBLE);
        // shown latches to true, so later calls still reset the logo but fire onStartAnimation
        // only the first time. The latch is set even when listener is null, so a listener added
        // later is never told.
        if (!this.shown) {
            this.shown = true;
            if (this.listener != null)
                this.listener.onStartAnimation();
        }
    }
}
