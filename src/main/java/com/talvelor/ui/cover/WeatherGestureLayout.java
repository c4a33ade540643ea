/*
 * Overlay that shows a repeating swipe hint: a dimmed background, an arrow image at the right edge
 * and a text label below it. Attaching sets the attached flag and posts WeatherHintRunnable after
 * 200 ms. Each run ends in WeatherAnimationListener, which posts the runnable again while the
 * layout is attached. Detaching clears the flag, stops animations and removes any pending run,
 * which ends the loop.
 */
package com.talvelor.ui.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.locker.sdk.notificationhelper.impl.util.ActivityHelper;
import com.talvelor.ui.cover.widget.KLightTextView;

public class WeatherGestureLayout extends RelativeLayout {

    Runnable restartRunnable = new WeatherHintRunnable(this);
    /**
     * Read by WeatherAnimationListener to decide whether to schedule another hint run.
     */
    boolean attached = false;
    ImageView arrowImage;

    public WeatherGestureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherGestureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        arrowImage = new ImageView(context);
        // The id lets the label be placed BELOW the arrow through a relative-layout rule.
        arrowImage.setId(R.id.z);
        LayoutParams bgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bgParams.addRule(CENTER_VERTICAL);
        bgParams.addRule(ALIGN_PARENT_RIGHT);
        bgParams.rightMargin = ActivityHelper.dipToPx(context, 30.0f);
        // The negative top margin shifts the vertically centred arrow upward.
        bgParams.topMargin = -ActivityHelper.dipToPx(context, 20.0f);
        arrowImage.setImageResource(R.drawable.rv);
        arrowImage.setLayoutParams(bgParams);
        addView(arrowImage);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.z);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.rightMargin = ActivityHelper.dipToPx(context, 30.0f);
        params.topMargin = ActivityHelper.dipToPx(context, 10.0f);
        KLightTextView textView = new KLightTextView(context);
        textView.setText(R.string.go);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(17.0f);
        textView.setLayoutParams(params);
        addView(textView);

        // Black at alpha 0xcc (204 of 255, about 80 percent), dimming whatever lies behind the
        // overlay.
        setBackgroundColor(0xcc000000);
        // The arrow starts hidden; WeatherHintRunnable shows it when each run starts.
        arrowImage.setVisibility(INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        postDelayed(restartRunnable, 200);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        arrowImage.clearAnimation();
        clearAnimation();
        // Removing the pending run here stops the loop when detach happens between runs.
        removeCallbacks(restartRunnable);
    }
}
