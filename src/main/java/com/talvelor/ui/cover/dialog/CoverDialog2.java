/*
 * Shows one CoverContent at a time as a dimmed, full-size FrameLayout overlay inside a parent
 * ViewGroup. setParent must come first, because show and dismiss do nothing while parentView is
 * null. show builds the content view, removes any current cover, adds the container and hands the
 * view to a CoverPreDrawListener, which inserts it on the next draw. While a cover is up, the
 * shared DialogTouchListener consumes touches on both the parent and the container. dismiss undoes
 * every step and clears the state.
 */
package com.talvelor.ui.cover.dialog;

import android.animation.LayoutTransition;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talvelor.ui.cover.api.CoverContent;
import com.talvelor.ui.cover.api.Dismissable;

public final class CoverDialog2 implements Dismissable{
	public ViewGroup parentView;
    /**
     * Package-private so that DialogTouchListener can read it; true only between show and dismiss.
     */
    boolean touchBlocking;
    private LayoutTransition savedLayoutTransition;
    private ViewGroup mContentView;
    private CoverContent content;
    /**
     * A single listener instance is shared by the parent and every container created.
     */
    private View.OnTouchListener touchListener = new DialogTouchListener(this);
    
    public final void setParent(ViewGroup parent) {
        Log.d("SimpleDialog", "CoverDialog -- setParent!");
        this.parentView = parent;
        if (parentView != null) {
            parentView.setOnTouchListener(this.touchListener);
        }
    }
    
    public final void show(CoverContent coverContent) {
        // Showing content that equals the current one does nothing, and so does calling this with
        // no parent set.
        if(!coverContent.equals(content) && parentView != null) {
            final ViewGroup me = parentView;
            final View coverView = coverContent.onCreateView(me);
            // A null view leaves any cover that is already showing untouched.
            if(coverView == null) {
                return;
            }
            // This must run before the layout transition is saved below; otherwise the null set by
            // the previous show would be saved and later restored.
            dismiss();
            if(parentView != null)
                ((View) parentView.getParent()).requestFocus();
            final FrameLayout container = new FrameLayout(coverView.getContext());
            container.setOnTouchListener(touchListener);
            // ARGB color: black at half alpha, dimming whatever lies behind.
            container.setBackgroundColor(0x80000000);
            me.addView(container, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
            ));
            // The parent's transition is switched off while the cover is up and is restored by
            // dismiss.
            savedLayoutTransition = me.getLayoutTransition();
            me.setLayoutTransition(null);
            touchBlocking = true;
            // the cover view is added to the container just before the next draw
            me.getViewTreeObserver().addOnPreDrawListener(
            		new CoverPreDrawListener(me,container,coverView,coverContent));
            // Lets the content dismiss itself through this dialog.
            coverContent.attach(this);
            this.mContentView = container;
            this.content = coverContent;
        }
    }
    
    public final boolean isShowing() {
        return content != null;
    }
    
    @Override
    public final boolean dismiss() {
        if (parentView != null && this.content != null) {
            ViewGroup me = parentView;
            mContentView.removeAllViews();
            me.clearChildFocus(mContentView);
            me.removeView(mContentView);
            // Puts back the transition that show saved.
            me.setLayoutTransition(savedLayoutTransition);
            content.onDetach();
            touchBlocking = false;
            this.content = null;
            return true;
        }
        return false;
    }
}
