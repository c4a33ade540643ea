/*
 * Consumes every touch event on the views it is attached to while the dialog's touchBlocking flag
 * is true, and lets them pass otherwise.
 */
package com.talvelor.ui.cover.dialog;

import android.view.MotionEvent;
import android.view.View;

final class DialogTouchListener implements View.OnTouchListener {
    private CoverDialog2 dialog;
    
    DialogTouchListener(CoverDialog2 dialog){
    	this.dialog = dialog;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return dialog.touchBlocking;
    }
}
