/*
 * Maps each animated offset to a page scroll of screen width minus the offset. On a 1080 px
 * screen, an offset of 270 scrolls the slide view to 810, and an offset of 0 scrolls it to the
 * full width.
 */
package com.drarivik.screensavernew4.weather;

import android.animation.ValueAnimator;

import com.drarivik.screensavernew.util.DisplayUtils;

final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    private ScreenSaverWeatherService service;

    SlideUpdateListener( ScreenSaverWeatherService service)
    {
        this.service = service;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        int i = (Integer) animation.getAnimatedValue();
        service.slidePanel.onPageScrolled(DisplayUtils.getScreenWidth() - i);
    }
}
