/*
 * A Button that draws a square-mode ripple, with half the diagonal as its radius, and routes its
 * click listener through the ripple. The ripple is built only outside edit mode and is set to
 * dispatch the click as soon as the release fade starts. Sizes, consumed touches and draw calls
 * are forwarded to it as in the layout variant.
 */
package com.drarivik.minisite.feedlist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class RippleEffectButton extends Button
{
	private RippleEffect rippleEffect=null;
	public RippleEffectButton(Context context)
	{
		super(context);
		init();
	}
	public RippleEffectButton(Context context,
			AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	

	public RippleEffectButton(Context context,
			AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		if(!this.isInEditMode())
		{
			rippleEffect=new RippleEffect(RippleEffectButton.this,false);
			rippleEffect.clickImmediately=true;
			// Colors of 0 leave the paints' RGB at black, so the fill alphas 7 to 26 and the
			// ripple alpha of 26 give a faint dark tint.
			rippleEffect.setColors(0,0);
			rippleEffect.setPressAlphaRange(7, 26);
		}
		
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
		// The click goes to the ripple, which calls it after its fade rather than on the button's
		// own click. Before the ripple exists the listener is set on the button itself.
		if(rippleEffect==null)
		{
			super.setOnClickListener(l);
			return;
		}
		rippleEffect.mOnClickListener=l;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		rippleEffect.onDraw(canvas);
	}
	

}
