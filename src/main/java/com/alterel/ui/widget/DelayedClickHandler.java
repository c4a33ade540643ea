/*
 * Main-looper handler that delivers the click FadeOutListener defers. Message 0 re-enables
 * clicking and calls the owner's click listener with its view; every other message is ignored.
 */
package com.alterel.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DelayedClickHandler extends Handler
{
    private PressFeedback owner;

    DelayedClickHandler(PressFeedback paramPressFeedback, Looper paramLooper)
    {
        super(paramLooper);
        this.owner = paramPressFeedback;
    }

    public final void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        switch (paramMessage.what)
        {
            default:
                return;
            case 0:
        }
        // canClick is static, so this re-enables clicks for every PressFeedback instance, not only
        // the owner.
        PressFeedback.canClick = true;
        if (this.owner.mOnClickListener != null)
            this.owner.mOnClickListener.onClick(this.owner.mView);
    }
}
