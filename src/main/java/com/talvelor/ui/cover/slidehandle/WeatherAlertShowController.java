/*
 * Custom view that owns the drawables for the handle's middle area: a LoadingDrawable, a
 * SlideHandleWaveDrawable, a PulseDrawable and two WeatherTextDrawables. It shows one
 * AnimatedDrawable at a time as its background, with only the current one animating.
 */
package com.talvelor.ui.cover.slidehandle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talvelor.ui.cover.drawable.LoadingDrawable;

/**
 * 最左屏天气按钮中间展示view 包含天气图标、降水、警报图标等
 */
public class WeatherAlertShowController extends View {
    public  LoadingDrawable iconRenderer;
    private AnimatedDrawable currentAlert;
    public  SlideHandleWaveDrawable rainIcon;
    public  PulseDrawable pulseDrawable;
    public  WeatherTextDrawable primaryText;
    public  WeatherTextDrawable secondaryText;
    public WeatherAlertShowController(Context context) {
        super(context);
    }

    /**
     * The drawables are created only in this constructor, which is the one used when the view is
     * inflated with attributes.
     */
    public WeatherAlertShowController(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRenderer = new LoadingDrawable(context);
        rainIcon = new SlideHandleWaveDrawable(context);
        pulseDrawable = new PulseDrawable(context);
        primaryText = new WeatherTextDrawable(context);
        secondaryText = new WeatherTextDrawable(context);
        // The secondary text switches both its paints from white to dark grey tones.
        secondaryText.setTextColor();
        secondaryText.setIconColor();
    }

    public void setAlertDrawable(AnimatedDrawable drawable) {
        // Passing the same drawable again does nothing. Otherwise the old drawable is stopped
        // before the new one starts. Passing null clears the background and starts nothing.
        if (currentAlert != drawable) {
            this.setBackgroundDrawable(drawable);
            if (currentAlert != null) {
                currentAlert.stopAnimation();
            }
            currentAlert = drawable;
            if (currentAlert != null) {
                currentAlert.startAnimation();
            }
        }
    }

    /**
     * Invalidates the pulse and primary text drawables.
     * */
    public final void invalidateDrawables() {
        pulseDrawable.invalidateSelf();
        primaryText.invalidateSelf();
    }
}
