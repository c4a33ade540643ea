/*
 * A three-icon button built on CircleClickRelativeLayout. It inflates its own child layout into
 * itself and sets the inherited feedback colours to 0. It then fills three ImageViews with
 * drawables chosen by XML attributes, with bundled defaults as fallback.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * 点击circle的Layout
 */
public class HeadBtn extends CircleClickRelativeLayout {

    private Context mContext;
    private ImageView iconButton1;
    private ImageView iconButton2;
    private ImageView iconButton3;

    public HeadBtn(Context context) {
        this(context, null);
        mContext = context;
    }

    public HeadBtn(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Children must be inflated into this layout before the findViewById calls below, which
        // would otherwise return null.
        LayoutInflater.from(context).inflate(R.layout.bt, this);
        // Both feedback colours become 0, and the paints receive the new colour only if the helper
        // has already created them.
        rippleEffect.fillColor = 0x0;
        rippleEffect.strokeColor = 0x0;
        if (rippleEffect.fillPaint != null) {
            rippleEffect.fillPaint.setColor(rippleEffect.fillColor);
        }
        if (rippleEffect.strokePaint != null) {
            rippleEffect.strokePaint.setColor(rippleEffect.strokeColor);
        }


        iconButton1 = (ImageView) findViewById(R.id.m7);
        iconButton2 = (ImageView) findViewById(R.id.m8);
        iconButton3 = (ImageView) findViewById(R.id.m9);


        // Icons are set only when inflated from XML; the one-argument constructor passes null
        // attrs, so those views keep whatever the layout resource supplies.
        if (attrs != null) {
            int leftID = 0;
            int centerID = 0;
            int rightID = 0;
            TypedArray a = context.obtainStyledAttributes(attrs, com.cmcm.chargemaster.R.styleable.HeadRedBtn);
            try {
                // Attribute indices 0, 1 and 2 map to the left, centre and right icons, and each
                // falls back to a bundled drawable when unset.
                leftID = a.getResourceId(0, R.drawable.lq);
                centerID = a.getResourceId(1, R.drawable.p9);
                rightID = a.getResourceId(2, R.drawable.p_);
                iconButton1.setBackgroundDrawable(mContext.getResources().getDrawable(leftID));
                iconButton2.setBackgroundDrawable(mContext.getResources().getDrawable(centerID));
                iconButton3.setBackgroundDrawable(mContext.getResources().getDrawable(rightID));
            } finally {
                // recycle runs in finally so the TypedArray is released even if loading a drawable
                // throws.
                a.recycle();
            }
        }
        // This goes through the parent's override, so the no-op listener is stored on rippleEffect
        // and replaces any listener stored there before.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v)
            {
            }
        });


    }

}
