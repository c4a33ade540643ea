/*
 * Main-looper handler for the ripple's delayed click. Message 0, queued by FadeOutListener,
 * re-arms the shared sClickReady flag and, when set, calls mOnClickListener with the ripple's
 * view. Other message codes have no effect.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RippleHandler extends Handler
{
    private FeedRippleAnimator owner;

    RippleHandler(FeedRippleAnimator owner, Looper looper)
    {
        super(looper);
        this.owner = owner;
    }


    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        switch (msg.what)
        {
            case 0:
            {
                // Set through the instance, but the field is static, so every ripple sees it.
                owner.sClickReady = true;
                if (owner.mOnClickListener != null)
                {
                    owner.mOnClickListener.onClick(owner.mView);
                }
                break;
            }
        }
    }
}
