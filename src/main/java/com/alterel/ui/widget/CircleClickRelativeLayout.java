/*
 * A RelativeLayout that draws press-feedback circles over its children, using a PressFeedback
 * helper it owns. Touch events write the helper's state: touch point, radius, flags and paint
 * alphas. They also schedule the helper's pulseRunnable. onDraw then reads that state to paint a
 * fill circle at the layout centre and a stroke circle at the touch point. onSizeChanged keeps the
 * helper's size, radii and hit bounds in step with the layout, and click listeners are handed to
 * the helper rather than to the View.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 点击circle的Layout
 */
public class CircleClickRelativeLayout extends RelativeLayout {


    //点击效果
    PressFeedback rippleEffect = null;

    public CircleClickRelativeLayout(Context context) {
        this(context, null);
    }

    public CircleClickRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call the feedback circles drawn in
        // onDraw would never appear.
        setWillNotDraw(false);


        // The helper is created with its timings in milliseconds; subclasses such as HeadBtn
        // change its colours after this constructor returns.
        rippleEffect = new DefaultPressFeedback(this);
        PressFeedback aux = rippleEffect;
        aux.shrinkDuration = 180L;
        aux.pulseDuration = 100L;
        aux.repeatDelay = 600L;
        aux.fadeOutDuration = 350L;

        // Registering a listener through super makes the View clickable, so super.onTouchEvent
        // returns true for gestures and the feedback branch in onTouchEvent runs; the listener
        // itself does nothing.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    protected void onSizeChanged(final int newWidth, final int newHeight, final int oldWidth, final int oldHeight)
    {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // A zero or negative size would give empty bounds and a zero radius, so such callbacks are
        // ignored and the previous values are kept.
        if (newHeight <= 0 || newWidth <= 0) return;
        if (null != rippleEffect)
        {
            PressFeedback aux = rippleEffect;
            aux.baseHeight = newHeight;
            aux.baseWidth = newWidth;
            // 对角线长度
            float diagonal = (float) Math.sqrt(Math.abs(aux.baseHeight) * Math.abs(aux.baseHeight)
                    + Math.abs(aux.baseWidth) * Math.abs(aux.baseWidth));
            // When visible, both radii are the short side divided by 2.2; otherwise they are half
            // the diagonal, which reaches every corner from the centre. For 300 by 400 px, visible
            // gives 300 / 2.2 ≈ 136.4 and not visible gives 500 / 2 = 250.
            aux.maxRadius = aux.visible ? Math.min(aux.baseHeight, aux.baseWidth) / 2.2F : diagonal / 2.0F;
            aux.ringScale = aux.visible ? Math.min(aux.baseHeight, aux.baseWidth) / 2.2F : diagonal / 2.0F;
            // bounds is the hit area that ACTION_MOVE tests against, in view-local coordinates.
            aux.bounds.set(0.0F, 0.0F, aux.baseWidth, aux.baseHeight);
            aux.mView.invalidate();
        }
    }


    /**
     * 透传 touch事件下去
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        // Feedback only follows events the View itself consumed, and the result is returned
        // unchanged.
        boolean result = super.onTouchEvent(event);
        if (result) {
            PressFeedback aux = rippleEffect;
            // canClick is static and read through the class. Clearing it on ACTION_DOWN stops
            // other layouts from starting feedback until it is set true again, while finishing
            // lets this one keep handling its own gesture.
            if (PressFeedback.canClick || aux.finishing) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        aux.finishing = true;
                        PressFeedback.canClick = false;
                        aux.repeating = false;
                        // Radius and both alphas are reset so the new press starts with nothing
                        // visible at the new touch point.
                        aux.currentRadius = 0.0F;
                        if (aux.fillPaint != null) {
                            aux.fillPaint.setAlpha(0);
                        }
                        if (aux.strokePaint != null) {
                            aux.strokePaint.setAlpha(0);
                        }
                        aux.currentWidth = event.getX();
                        aux.currentHeight = event.getY();
                        // A pulse still queued from an earlier press is cancelled before a new one
                        // is posted, so only one is pending at a time.
                        if (aux.delayPending) {
                            aux.cancelPulse();
                        }
                        aux.delayPending = true;
                        // 超过点击时长后再显示按压效果
                        aux.mView.postDelayed(aux.pulseRunnable, ViewConfiguration.getTapTimeout());
                        break;
                    case MotionEvent.ACTION_UP:
                        // repeating marks that this gesture's ending has been handled, so
                        // stopWithFade runs at most once per gesture.
                        if (!aux.repeating) {
                            // A tap released before the tap timeout still has its pulse queued; it
                            // is cancelled and run at once so even a quick tap shows the pulse
                            // before fading.
                            if (aux.delayPending) {
                                aux.cancelPulse();
                                aux.pulseRunnable.run();
                            }
                            aux.repeating = true;
                            aux.stopWithFade(true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 移出控件范围则取消点击
                        if (!aux.repeating && !aux.bounds.contains(event.getX(), event.getY())) {
                            // Leaving bounds ends the feedback with stopWithFade(false), while a
                            // release passes true.
                            aux.cancelPulse();
                            aux.repeating = true;
                            aux.stopWithFade(false);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (aux.delayPending) {
                            aux.cancelPulse();
                        }
                        if (!aux.repeating) {
                            aux.repeating = true;
                            aux.stopWithFade(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return result ;
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener)
    {
        // The listener goes to rippleEffect instead of the View, so the View keeps the no-op
        // listener from the constructor and calls here do not change its clickability.
        rippleEffect.mOnClickListener = listener;
    }

    /**
     * 给控件绘制点击效果
     */
    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        PressFeedback aux = rippleEffect;

        // Clipping to baseWidth by baseHeight keeps circles larger than the layout, such as the
        // half-diagonal radius, inside its area; save and restore undo the clip for later drawing.
        canvas.save();
        canvas.clipRect(0.0F,
                0.0F,
                aux.baseWidth,
                aux.baseHeight);

        // The fill circle is centred on the layout with radius ringScale, and the stroke circle
        // follows the last touch point with currentRadius; a null paint or zero alpha skips that
        // circle.
        if ( aux.fillPaint   != null &&
                aux.fillPaint.getAlpha() != 0 )
        {
            canvas.drawCircle( aux.baseWidth  / 2f,
                    aux.baseHeight / 2f,
                    aux.ringScale,
                    aux.fillPaint);

        }
        if ( aux.strokePaint  != null &&
                aux.strokePaint.getAlpha()  != 0 ){
            canvas.drawCircle(aux.currentWidth ,
                    aux.currentHeight,
                    aux.currentRadius,
                    aux.strokePaint );
        }
        canvas.restore();
    }

}
