/*
 * View animation that applies no transform of its own. Each frame it runs the base step and
 * invalidates the UFO view, so the view redraws for as long as the animation runs.
 */
package com.alterel.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class UFOInvalidateAnimation extends Animation
{
    private UFOView ufoView;

    UFOInvalidateAnimation(UFOView ufoView)
    {
        this.ufoView = ufoView;
    }

    protected final void applyTransformation(float paramFloat, Transformation paramTransformation)
    {
        super.applyTransformation(paramFloat, paramTransformation);
        this.ufoView.invalidate();
    }
}
