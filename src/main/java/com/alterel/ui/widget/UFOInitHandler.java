/*
 * On message 1, lays out the UFO scene, but only once the view is both finished and sized. It
 * computes bounds, the rectangle ufoRect, one timed IconTrack per segments slot, and the start
 * point. It then starts IconLoaderThread. Any other message, or message 1 before both flags are
 * set, does nothing.
 */
package com.alterel.ui.widget;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

final class UFOInitHandler extends Handler
{
    private UFOView ufoView;

    UFOInitHandler(UFOView ufoView)
    {
        this.ufoView = ufoView;
    }

    public final void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
            default:
                return;
            case 1:
                if ((this.ufoView.finished) && (this.ufoView.sizeReady))
                {
                    // bounds is a bitmap-sized rectangle centered on centerX with its bottom on
                    // centerY. A 100x80 bitmap at (300, 400) gives (250, 320, 350, 400).
                    this.ufoView.bounds = new Rect(this.ufoView.centerX - this.ufoView.bitmapWidth / 2, this.ufoView.centerY - this.ufoView.bitmapHeight, this.ufoView.centerX + this.ufoView.bitmapWidth / 2, this.ufoView.centerY);

                    // Integer math: a bitmap width of 100 gives ballOffset 90, and a height of 80
                    // gives ballSize 40.
                    this.ufoView.ballOffset = (this.ufoView.bitmapWidth * 9 / 10);
                    this.ufoView.ballSize = (this.ufoView.bitmapHeight / 2);

                    // ufoRect is ballOffset wide and centered in mWidth. Its bottom is bounds'
                    // centerY plus nine tenths of it, and its top sits ballSize above that. With
                    // mWidth 600, ballOffset 90 and centerY 360, the result is (255, 644, 345,
                    // 684).
                    this.ufoView.ufoRect = new RectF((this.ufoView.mWidth - this.ufoView.ballOffset) / 2, this.ufoView.bounds.centerY() + this.ufoView.bounds.centerY() * 9 / 10 - this.ufoView.ballSize, (this.ufoView.mWidth + this.ufoView.ballOffset) / 2, this.ufoView.bounds.centerY() + this.ufoView.bounds.centerY() * 9 / 10);

                    for (int i = 0; i < this.ufoView.segments.length; i++)
                    {
                        IconTrack segment = new IconTrack();
                        // Start times step by a tenth of stage4Start to landEnd, whatever
                        // segments.length is. With 1000 and 2000, segment i starts at 1000 + 100i.
                        segment.startTime = (this.ufoView.stage4Start + i * (this.ufoView.landEnd - this.ufoView.stage4Start) / 10L);
                        // Each segment gets its own copy of ufoRect, so changing one leaves the
                        // others in place.
                        segment.rect = new RectF(this.ufoView.ufoRect);
                        this.ufoView.segments[i] = segment;
                    }

                    // startX is one bounds width right of center. startY is one bounds height
                    // below or above center, on the side where iconBounds' center lies.
                    this.ufoView.startX = (this.ufoView.bounds.centerX() + this.ufoView.bounds.width());
                    if (this.ufoView.iconBounds.centerY() > this.ufoView.bounds.centerY())
                        this.ufoView.startY = (this.ufoView.bounds.centerY() + this.ufoView.bounds.height());
                    else
                        this.ufoView.startY = (this.ufoView.bounds.centerY() - this.ufoView.bounds.height());
                    // The layout fields are all set before this starts, because IconParticle reads
                    // centerX, ufoRect and bounds.
                    new IconLoaderThread(this.ufoView, "UFOView init Icon Thread").start();
                }
                break;
        }
    }
}
