/*
 * On each global layout of the dialog's scroll view, sets the scroll view's height to its first
 * child's height, capped at a size based on the screen. Nothing changes while the scroll view has
 * no child.
 */
package com.drarivik.ss5.ui.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import com.alterel.base.util.ui.TextUnitConverter;

final class MaxHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private MyAlertController controller;

    MaxHeightLayoutListener(MyAlertController controller) {
        this.controller = controller;
    }

    @Override
    public final void onGlobalLayout() {
        View childAt = this.controller.scrollView.getChildAt(0);
        if (childAt != null) {
            int height = childAt.getHeight();
            // Limit the content to 60% of the screen height minus 140dp
            int i = (int) (0.6F * TextUnitConverter.getScreenHeight(this.controller.mContext)
                    - TextUnitConverter.dipToPx(this.controller.mContext, 140.0F));
            // Example: on a 1920 px screen at density 3, the cap is 1152 - 420 = 732 px. Content
            // 500 px tall keeps 500 px; content 900 px tall is clamped to 732 px.
            if (height <= i) {
                i = height;
            }
            TextUnitConverter.setHeight(this.controller.scrollView, i);
        }
    }

}
