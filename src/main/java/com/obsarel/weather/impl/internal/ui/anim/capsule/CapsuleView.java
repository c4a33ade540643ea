/*
 * A custom view whose drawing hook is empty, so it shows only what the View base class paints,
 * such as a background. All three constructors run the same resource color lookup. Its public
 * flags are plain fields with no behaviour attached here.
 */
package com.obsarel.weather.impl.internal.ui.anim.capsule;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.R;

public class CapsuleView extends View {

    private float progress = 0f;

    public CapsuleView(Context context) {
        super(context);
        loadColors();
    }

    public CapsuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadColors();
    }

    public CapsuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadColors();
    }

    public void setFromSmallLayout(boolean fromSmallLayout) {
    }

    public boolean fromSmallLayout = false;

    public boolean animating = false;

    private void loadColors() {
        getResources().getColor(R.color.color_00000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
    }
}
