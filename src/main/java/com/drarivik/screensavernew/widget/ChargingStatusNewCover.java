/*
 * A CmViewAnimator that inflates its layout into itself and clears the in and out animations of
 * the inner CmViewAnimator found in that layout.
 */
package com.drarivik.screensavernew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.widget.CmViewAnimator;

public class ChargingStatusNewCover extends CmViewAnimator {

    private CmViewAnimator animator;

    public ChargingStatusNewCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cv, this);
        animator = (CmViewAnimator) findViewById(R.id.q8);
        animator.setInAnimation(null);
        animator.setOutAnimation(null);
        findViewById(R.id.q_);
        findViewById(R.id.qc);
        findViewById(R.id.qa);
        findViewById(R.id.qb);
    }

}
