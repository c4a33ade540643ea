/*
 * A plain View subclass that adds nothing to View.
 */
package com.elderix.sdk.ui.view;

import android.content.Context;
import android.view.View;

/** A view laid over an ad slot's content. */
public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
    }
}
