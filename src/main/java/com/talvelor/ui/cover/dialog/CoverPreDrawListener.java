/*
 * A one-shot pre-draw listener: on the first pre-draw after it is registered, it unregisters
 * itself, adds the cover view to its container and starts the content's enter animator on that
 * view. Returning false cancels the current drawing pass, so the next frame is drawn with the new
 * view in place.
 */
package com.talvelor.ui.cover.dialog;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.talvelor.ui.cover.api.CoverContent;

final class CoverPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    
    private ViewGroup group;
    private FrameLayout layout;
    private View view;
    private CoverContent content;
    
    CoverPreDrawListener(ViewGroup group,FrameLayout layout,View view,CoverContent content){
    	this.group = group;
    	this.layout = layout;
    	this.view = view;
    	this.content = content;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first keeps the view from being added twice on later frames.
        group.getViewTreeObserver().removeOnPreDrawListener(this);
        layout.addView(view);
        final Animator in = content.getEnterAnimator();
        if (in != null) {
            in.setTarget(view);
            in.start();
        }
        return false;
    }
}
