/*
 * Builds a guide view with a logo, time and date, a battery card filled with fixed sample
 * readings, cloud-configured guide text, a settings icon, tip views and an action text, and
 * animates them in and out. startShowAnimation and startHideAnimation each install a new
 * ValueAnimator whose update listener maps the animated value onto the package-visible child
 * views. Clicking the action text starts the hide, and its end is reported to the
 * GuideHideCallback. The offsets and scales the listeners read are static fields written by every
 * constructor.
 */
package com.drarivik.screensavernew4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.dalnevex.CloudConfigReader;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew3.feed.widget.BatteryView2;
import com.drarivik.screensavernew3.feed.widget.ChargeTimeView;
import com.nineoldandroids.animation.ValueAnimator;

public class ScreenSaverGuideLayout extends FrameLayout {

    ImageView logoImage;
    TextView mTime, mDate;

    FrameLayout batteryCard;
    ImageView featureIcon;
    TextView featureText;
    ImageView mSetting;
    ImageView tipIcon;
    TextView tipText;
    TextView actionText;

    private BatteryView2 batteryView;
    private TextView batteryPercentText;
    private ChargeTimeView chargeTimeView;

    /**
     * Holds the one current animator; starting either animation replaces it, and destroy cancels
     * it.
     */
    private ValueAnimator animator;
    public GuideHideCallback listener;

    public ScreenSaverGuideLayout(Context context) {
        super(context);
        initViews();
    }

    public ScreenSaverGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ScreenSaverGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.fc, this);

        logoImage = (ImageView) findViewById(R.id.zs);
        mTime = (TextView) findViewById(R.id.lk);
        mDate = (TextView) findViewById(R.id.tb);

        batteryCard = (FrameLayout) findViewById(R.id.zt);
        // The local batteryView is the inflated card root; this.batteryView is the BatteryView2
        // inside it.
        View batteryView = LayoutInflater.from(getContext())
                .inflate(R.layout.c6, null, false);
        batteryView.setBackgroundResource(R.drawable.gj);
        this.batteryView = (BatteryView2) batteryView.findViewById(R.id.n0);
        // The card is set once with constant readings: status 1, level 88 with matching 88% text,
        // and charge progress 70.
        this.batteryView.setStatus(1);
        this.batteryView.setBatteryLevel(88);
        this.chargeTimeView = (ChargeTimeView) batteryView.findViewById(R.id.n3);
        this.chargeTimeView.setTexts(ScreenSaverUtils.formatDuration(5), ScreenSaverUtils.formatDuration(3600), false);
        this.chargeTimeView.setProgress(70, false);
        this.batteryPercentText = (TextView) batteryView.findViewById(R.id.n1);
        this.batteryPercentText.setText(getContext().getString(R.string.hk, "88%"));
        batteryView.findViewById(R.id.n2);
        batteryCard.addView(batteryView);

        featureIcon = (ImageView) findViewById(R.id.zu);
        featureText = (TextView) findViewById(R.id.zv);
        String defaultGuideText = getResources().getString(R.string.hq);
        Integer.valueOf(CloudConfigReader.PollInterval);
        String guideText = CloudConfigReader.getString("ss_welcome_guide_section",
                "card_guide_text", defaultGuideText);
        featureText.setText(guideText);

        mSetting = (ImageView) findViewById(R.id.lg);

        tipIcon = (ImageView) findViewById(R.id.zw);
        tipText = (TextView) findViewById(R.id.zx);

        actionText = (TextView) findViewById(R.id.zy);
        actionText.setOnClickListener(new GuideClickListener(this));
        // The action text is hidden until the show animation reaches value 13, so it cannot be
        // clicked before then.
        actionText.setVisibility(View.GONE);

        startScale = 3.0f;
        // dateOffset is the display height times a resource fraction. For example, a 1920 px
        // height and a fraction of 0.25 give 480 px, and timeOffset adds 20 dp to that.
        dateOffset = (int) (DisplayUtils.getDisplayHeight(getContext()) *
                getResources().getFraction(R.fraction.a, 1, 1));
        timeOffset = dateOffset + DisplayUtils.dpToPx(20.0f);
        timeEndScale = 0.6f;
        dateEndAlpha = 0.5f;
    }

    public final void setTime(final CharSequence time) {
        if (mTime != null) {
            mTime.setText(time);
        }
    }

    public final void setDate(final CharSequence date) {
        if (mDate != null) {
            mDate.setText(date);
        }
    }

    /**
     * If either animation is running, including a hide, the call does nothing.
     */
    public final void startShowAnimation() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        // The value runs linearly from 0 to 14 in 2000 ms, about 143 ms per unit, and
        // ShowUpdateListener splits that range into stages.
        animator = ValueAnimator.ofFloat(0.0f, 14.0f);
        animator.addUpdateListener(new ShowUpdateListener(this));
        animator.addListener(new ShowAnimatorListener(this));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.start();
    }

    static float startScale, timeEndScale, dateEndAlpha;
    static int dateOffset, timeOffset;

    /**
     * Unlike the show, a running animation is cancelled here so the hide always starts, beginning
     * from the fully shown state at value 3.
     */
    public final void startHideAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // The value runs from 3 to 0 over 800 ms, about 267 ms per unit.
        animator = ValueAnimator.ofFloat(3.0f, 0.0f);
        animator.addUpdateListener(new HideUpdateListener(this));
        animator.addListener(new HideAnimatorListener(this));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(800);
        animator.start();
    }

    /**
     * Cancels the animator and drops its listeners, which hold references to this layout, then
     * releases the charge time view.
     */
    public final void destroy() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
        }
        if (chargeTimeView != null) {
            chargeTimeView.release();
        }
    }

}
