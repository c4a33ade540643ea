/*
 * Controls a full-screen UFO effect overlay. attach stores the host container, hides it and
 * computes a 120 dp square target rect. setTags posts a ShowUfoTask that builds and starts the
 * view, and UfoViewListener relays the view's events to the stored ViewLifecycle. Fields are
 * package-visible because those helper classes read and write them directly.
 */
package com.alterel.screensave.newscreensaver;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.ui.widget.UFOView;
import com.drarivik.screensavernew.api.ViewController;
import com.drarivik.screensavernew.api.ViewLifecycle;
import com.drarivik.screensavernew.util.DisplayUtils;

import java.util.List;

/**
 * UFO特效的显示控制器
 */
public final class UfoViewController implements ViewController<String> {

    ViewLifecycle callback;

    ViewGroup container;

    Context mContext;

    /**
     * UFO特效的中心位置
     */
    Rect mRect;

    UFOView ufoView;
    /**
     * The target centre sits 175 dp below the screen middle.
     */
    private final int topOffset = DisplayUtils.dpToPx(175.0F);

    private int centerX = DisplayUtils.getScreenWidth() / 2;
    private int centerY = DisplayUtils.getScreenHeight() / 2 + topOffset;
    /**
     * Semi-transparent black overlay; onHide makes it fully transparent and onRelease restores it
     * for views built later.
     */
    int backgroundColor = 0x88000000;

    int adCount;

    @Override
    public final ViewController setListener(ViewLifecycle listener) {
        callback = listener;
        return this;
    }

    @Override
    public final void attach(ViewGroup viewGroup, Context context) {
        mContext = context;
        if (viewGroup != null) {
            this.container = viewGroup;
            if (this.container != null) {
                // The container stays hidden until ShowUfoTask makes it visible.
                if (this.container.getVisibility() != View.GONE) {
                    this.container.setVisibility(View.GONE);
                }
            }
            if (mRect == null) {
                mRect = new Rect();
            }
            // centerY is recomputed only on screens 800 px tall or less; other screens keep the
            // value set at construction.
            if (DisplayUtils.getScreenHeight() <= 800) {
                centerY = DisplayUtils.getScreenHeight() / 2 + topOffset;
            }
            // A square 60 dp out from the centre on each side; e.g. centre (540, 1300) with 60 dp
            // = 180 px gives (360, 1120, 720, 1480).
            mRect.set(centerX - DisplayUtils.dpToPx(60.0F), centerY - DisplayUtils.dpToPx(60.0F),
                    centerX + DisplayUtils.dpToPx(60.0F), centerY + DisplayUtils.dpToPx(60.0F));
        }
    }

    @Override
    public final void onShow() {
        // Clears the references set by attach and setListener, so a later setTags posts nothing
        // until attach runs again.
        mContext = null;
        container = null;
        callback = null;
    }

    @Override
    public final void onHide() {
        backgroundColor = 0x00000000;
    }

    @Override
    public final void onRelease() {
        backgroundColor = 0x88000000;
    }

    @Override
    public final void setBounds(Rect bounds) {
        if (bounds != null && ufoView != null) {
            ufoView.iconBounds = bounds;
        }
    }

    @Override
    public final void setTags(List<String> packages) {
        // Null or empty lists are ignored; posting defers the view work to the container's thread.
        if (container != null && packages != null && packages.size() > 0) {
            container.post(new ShowUfoTask(this, packages));
        }
    }
}
