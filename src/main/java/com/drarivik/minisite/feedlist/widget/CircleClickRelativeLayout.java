/*
 * A RelativeLayout that paints a circular ripple from its onDraw and hands clicks to that ripple.
 * The constructor configures a CircleRippleEffect, onSizeChanged passes each positive size to it,
 * and onTouchEvent forwards only the events the layout consumed. setOnClickListener stores the
 * listener on the ripple, whose handler calls it once the release fade starts.
 */
package com.drarivik.minisite.feedlist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alterel.theme.lockscreen.chargemaster.R;

public class CircleClickRelativeLayout extends RelativeLayout
{
	private RippleEffect rippleEffect=null;
	public CircleClickRelativeLayout(Context context)
	{
		this(context,null);
	}
	public CircleClickRelativeLayout(Context context,
			AttributeSet attrs)
	{
		super(context, attrs);
		// ViewGroups skip onDraw unless this is cleared, and the ripple is painted only from
		// onDraw.
		this.setWillNotDraw(false);
		rippleEffect=new CircleRippleEffect(CircleClickRelativeLayout.this);
		rippleEffect.holdDuration=600;
		rippleEffect.expandDuration=180;
		rippleEffect.quickFadeDuration=350;
		rippleEffect.fadeDuration=100;
		rippleEffect.setColors(context.getResources().getColor(R.color.k1), context.getResources().getColor(R.color.jy));
		// With start and end both 0, the press fill animates from 0 to 0, so during a press only
		// the ripple circle is painted.
		rippleEffect.setPressAlphaRange(0, 0);
		// The empty listener, set through super, makes the layout clickable, so super.onTouchEvent
		// returns true and the ripple receives touches.
		super.setOnClickListener(new NoOpClickListener());
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if(h>0&&w>0)
		{
			if(rippleEffect!=null)
			{
				rippleEffect.setSize(h, w);
			}
		}
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean rst=super.onTouchEvent(event);
		if(rst)
		{
			rippleEffect.handleTouch(event);
		}
		
		return rst;
	}
	@Override
	public void setOnClickListener(View.OnClickListener l)
	{
		rippleEffect.mOnClickListener=l;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		rippleEffect.onDraw(canvas);
	}
}
