/*
 * Holds the views of the one-key fix screen as a lazily created singleton and animates them as the
 * repair process reports states. Its views are fields not assigned within this class, so many
 * steps check them for null first. On READY it shifts the background color, stops the waves and
 * reveals the logo. It then swaps the title texts behind an image fade while shifting the button
 * by half the change in text width. measureText and computeTextMaxWidth supply widths here and in
 * RepairAnimationStarter, and contentWidth carries the last measured width between them.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import android.text.TextUtils;

public class OneKeyFixPresenter implements OneKeyProcessListener {
    public static OneKeyFixPresenter instance;
    public static final String TAG = OneKeyFixPresenter.class.getCanonicalName();
    public View cardView;
    View shadowView;
    public View cardTopView;
    public View mImg;
    public View backgroundView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView tipText;
    public TextView countText;
    public AnimationButtonLayout buttonLayout;
    /**
     * Width of the widest text last measured; READY shifts the button by half the change in this
     * width.
     */
    int contentWidth;
    public int containerHeight;
    /**
     * Computed lazily by measureText and cached once it is positive.
     */
    public int textMaxWidth;
    public int[] gradientColors;
    boolean animating;
    private ObjectAnimator colorAnimator;
    public int mCount;
    /**
     * Tracks the background color last shown. It starts at the same color that buildGradient steps
     * away from, so the first change animates from it.
     */
    int backgroundColor = -13334293;
    public Context mContext = DependenceHolder.instance.getContext();
    public boolean mEnabled = true;

    private OneKeyFixPresenter() {
    }

    /**
     * The check is repeated under the class lock, so only the first caller creates the instance,
     * and mContext is taken from DependenceHolder at that moment.
     */
    public static OneKeyFixPresenter getInstance() {
        if (instance == null) {
            synchronized (OneKeyFixPresenter.class) {
                if (instance == null) {
                    instance = new OneKeyFixPresenter();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onProcessStateChanged(RepairState repairState) {
        Log.d(TAG, "onStatusChanged() - state: " + repairState);
        switch (repairState) {
            // Only READY is handled; every other state just logs.
            case READY:
                animateBackground(-569342);
                stopWaves();
                int i = this.mCount;
                if (this.buttonLayout != null) {
                    AnimationButtonLayout animationButtonLayout = this.buttonLayout;
                    animationButtonLayout.logoView.setVisibility(View.VISIBLE);
                    animationButtonLayout.logoView.setAlpha(1.0f);
                    animationButtonLayout.logoView.setTranslationY(0.0f);
                    LogoSwitchView logoSwitchView = animationButtonLayout.logoView;
                    // The logo switch animation runs only once.
                    if (!logoSwitchView.switchStarted) {
                        logoSwitchView.switchStarted = true;
                        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
                        ValueAnimator logoAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        logoAnimator.setDuration(500);
                        logoAnimator.setInterpolator(decelerateInterpolator);
                        logoAnimator.addUpdateListener(new LogoFractionUpdateListener(logoSwitchView));
                        logoAnimator.addListener(new LogoFadeListener(logoSwitchView));
                        logoAnimator.start();
                    }
                }
                String string = this.mContext.getString(R.string.il);
                String string2 = this.mContext.getString(R.string.g8, Integer.valueOf(i));
                // This is skipped while a previous text animation runs or when a needed view is
                // missing, and then the texts are not changed at all.
                if (!this.animating && this.buttonLayout != null && this.mImg != null && this.titleText != null && this.subtitleText != null) {
                    // Alpha goes from 1 to 0 in 400 ms, then reverses once back to 1, so the fade
                    // takes 800 ms and TextRepeatListener swaps the texts at its midpoint, when
                    // the image is invisible.
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
                    ofFloat.setDuration(400);
                    ofFloat.setRepeatMode(ValueAnimator.REVERSE);
                    ofFloat.setRepeatCount(1);
                    ofFloat.addUpdateListener(new AlphaUpdateListener(this));
                    ofFloat.addListener(new TextRepeatListener(this, string, string2));
                    int measureText = measureText(string, this.titleText.getPaint());
                    int measureText2 = measureText(string2, this.subtitleText.getPaint());
                    if (measureText > measureText2) {
                        measureText2 = measureText;
                    }
                    // Half the width change: with an old width of 200 and a new one of 160,
                    // offsetX is 20, so the button slides 20 px right over 800 ms from its current
                    // translation.
                    int offsetX = (this.contentWidth - measureText2) / 2;
                    this.contentWidth = measureText2;
                    float translationX = this.buttonLayout.getTranslationX();
                    ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat2.setDuration(800);
                    ofFloat2.addUpdateListener(new TranslationUpdateListener(this, offsetX, translationX));
                    ofFloat2.addListener(new AnimatingFlagListener(this));
                    AnimatorSet animatorSet3 = new AnimatorSet();
                    animatorSet3.playTogether(ofFloat, ofFloat2);
                    animatorSet3.start();
                }
                break;
            default:
                break;
        }
    }

    public final void animateBackground(int color) {
        // A target equal to the color last shown does nothing; otherwise the running color change
        // is cancelled and a new one starts from the current color.
        if (this.backgroundColor != color) {
            if (this.colorAnimator != null) {
                this.colorAnimator.cancel();
            }
            this.colorAnimator = ObjectAnimator.ofInt(this.backgroundView, "backgroundColor", new int[]{this.backgroundColor, color});
            this.colorAnimator.setDuration(1000);
            this.colorAnimator.setEvaluator(new ArgbEvaluator());
            this.colorAnimator.setInterpolator(new LinearInterpolator());
            this.colorAnimator.addUpdateListener(new BackgroundColorUpdateListener(this));
            this.colorAnimator.addListener(new EmptyAnimatorEndListener());
            this.colorAnimator.start();
        }
    }

    // Three colors stepping from the blue towards the orange background color.
    public static int[] buildGradient() {
        int[] iArr = new int[3];
        int red = Color.red(-13334293);
        int green = Color.green(-13334293);
        int blue = Color.blue(-13334293);
        int red2 = Color.red(-569342);
        int green2 = Color.green(-569342);
        int blue2 = Color.blue(-569342);
        // Each step is a third of a channel's distance and i runs from 1 to 3, so the start color
        // is left out and the last entry reaches the end color. For a channel going from 30 to 240
        // the step is 70, giving 100, 170 and 240.
        float redStep = ((float) (red2 - red)) / 3.0f;
        float greenStep = ((float) (green2 - green)) / 3.0f;
        float blueStep = ((float) (blue2 - blue)) / 3.0f;
        int i = 1;
        while (i <= 3) {
            iArr[i - 1] = Color.argb(255, (int) (((float) red) + (((float) i) * redStep)), (int) (((float) green) + (((float) i) * greenStep)), (int) (((float) blue) + (((float) i) * blueStep)));
            i++;
        }
        return iArr;
    }

    public final void stopWaves() {
        if (this.buttonLayout != null) {
            WaveView waveView = this.buttonLayout.waveView;
            waveView.animating = false;
            if (waveView.animators.length > 0) {
                for (Animator animator : waveView.animators) {
                    if (!(animator == null || animator == null || !animator.isRunning())) {
                        // end() jumps each running animator to its final value, instead of leaving
                        // it part-way as cancel would.
                        animator.end();
                    }
                }
                waveView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void setTexts(String title, String subtitle) {
        // A null view or an empty string leaves that text unchanged.
        if (!(this.titleText == null || TextUtils.isEmpty(title))) {
            this.titleText.setText(title);
        }
        if (!(this.subtitleText == null || TextUtils.isEmpty(subtitle))) {
            this.subtitleText.setText(subtitle);
        }
    }

    final int measureText(CharSequence charSequence, TextPaint textPaint) {
        if (TextUtils.isEmpty(charSequence)) {
            return 0;
        }
        // A zero or negative cached value is computed again on every call until it turns positive.
        if (this.textMaxWidth <= 0) {
            this.textMaxWidth = computeTextMaxWidth();
        }
        Layout staticLayout = new StaticLayout(charSequence, textPaint, this.textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, true);
        // Wrapped text counts as the full maximum width. With a 900 px limit, a 300 px single line
        // returns 300, and a text needing two lines returns 900.
        if (staticLayout.getLineCount() > 1) {
            return this.textMaxWidth;
        }
        return (int) staticLayout.getLineWidth(0);
    }

    public final int computeTextMaxWidth() {
        // The logo width falls back to 64 dp when there is no button layout or it reports zero or
        // less.
        int width = this.buttonLayout != null ? this.buttonLayout.getLogoWidth() : 0;
        if (width <= 0) {
            width = DisplayUtils.dpToPx(64.0f);
        }
        WindowManager windowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // For example, a 1080 px screen with a 192 px logo at 3 px per dp gives 1080 - 192 - 30 =
        // 858.
        return displayMetrics.widthPixels - width - DisplayUtils.dpToPx(10.0f);
    }
}
