/*
 * Frame layout that carries a hidden hint image for a gesture hint animation. The constructor adds
 * the image with a 50 dp left margin and leaves it invisible. The image field is package-visible
 * so that GestureHintRunnable can animate it.
 */
package com.talvelor.ui.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.locker.sdk.notificationhelper.impl.util.ActivityHelper;

public class GestureLayout extends FrameLayout {

    ImageView hintImage;

    public GestureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new GestureHintRunnable(this);
        hintImage = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ActivityHelper.dipToPx(context, 50.0f);
        hintImage.setImageResource(R.drawable.rv);
        hintImage.setLayoutParams(layoutParams);
        addView(hintImage);
        // Starts hidden; GestureHintRunnable makes it visible while it starts the animation.
        hintImage.setVisibility(View.INVISIBLE);
    }
}
