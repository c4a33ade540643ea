/*
 * Holds the state and animations of a press ripple for a host view, which must forward its size,
 * touches and draw calls. handleTouch records the touch point and schedules a fill fade. Releasing
 * stops what is running, moves the circle toward the view center while the radius grows to
 * targetRadius, then fades the ripple alpha to 0; a click release lets the handler call
 * mOnClickListener. Listeners write radius, center and alphas straight into package-visible
 * fields, and every redraw goes through the throttled invalidator. pressAllowed is static, so all
 * instances share it.
 */
package com.drarivik.minisite.feedlist.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

public class RippleEffect
{
	// 边界
	private RectF bounds = new RectF();
	// 波纹半径
	float radius;
	// 触摸区域
	float touchX, touchY;
	// View宽高
	private float width;
	private float height;
	// 波纹动画
	private ValueAnimator expandRadius, expandX, expandY;
	private ValueAnimator rippleFade;
	ValueAnimator fillFade;
	// 当前阴影Alpha
	private int rippleAlpha = 255;// 0-255
	/**
	 * The fill alpha range run by the press fill fade; setPressAlphaRange overwrites both values.
	 */
	int pressAlphaStart = 70;
	int pressAlphaEnd = 255;
	// 最终波纹半径
	private float targetRadius,backgroundRadius;
	// 背景颜色
	private int fillColor =  0xd8ffffff;
	// 波纹颜色
	private int rippleColor = 0xb3ffffff;
	// 填充画笔
	Paint fillPaint;
	// 波纹画笔
	Paint ripplePaint;
	// 圆形或方形
	private boolean circular = true;

	// 是否允许开始新的按下
	static boolean pressAllowed = true;
	/**
	 * Set on ACTION_DOWN and cleared when the delayed press runnable runs.
	 */
	boolean pressPending = false;
	private boolean pressing = false;
	// 按住时的展开时长与未展开时松开的消失时长
	long holdDuration = 1200,  quickFadeDuration = 500;
	// 波纹展开事件与波纹透明动画事件
	long  expandDuration = 250, fadeDuration = 150;
	// 点击后直接触发true或者展开结束后触发false
	boolean clickImmediately = false;
	// 是否已松开
	boolean released;
	// 展开一直持续
	private boolean keepExpanding = true;
	// 点击事件监听
	View.OnClickListener mOnClickListener;

	// 波纹处理器
	ThrottledInvalidator invalidator;

	// handler处理器
	Handler mHandler = new ClickDispatchHandler(this,
			Looper.getMainLooper());
	// 自定义View
	View mView = null;
	// 延迟显示按下效果
	private Runnable pendingPressRunnable = new PendingPressRunnable(this);

	/**
	 * Both paints start at alpha 0, so onDraw paints nothing until a press raises an alpha.
	 */
	public RippleEffect(View view, boolean circular)
	{
		super();
		this.mView = view;
		this.circular = circular;
		// 初始化画笔
		fillPaint = new Paint();
		fillPaint.setColor(fillColor);
		fillPaint.setAntiAlias(true);
		fillPaint.setAlpha(0);
		ripplePaint = new Paint();
		ripplePaint.setColor(rippleColor);
		ripplePaint.setAntiAlias(true);
		ripplePaint.setAlpha(0);
		invalidator = new ViewInvalidator(RippleEffect.this);
	}

	// 设置波纹透明度
	public final void setPressAlphaRange(int pressAlphaStart,
			int pressAlphaEnd)
	{
		// The ripple's peak alpha becomes 26 whatever the arguments are; release and startExpand
		// both use it.
		this.rippleAlpha = 26;
		this.pressAlphaStart = pressAlphaStart;
		this.pressAlphaEnd = pressAlphaEnd;
	}

	// 设置波纹颜色
	public final void setColors(int fillColor, int rippleColor)
	{
		this.fillColor = fillColor;
		this.rippleColor = rippleColor;
		if (fillPaint != null)
			fillPaint.setColor(this.fillColor);
		if (ripplePaint != null)
			ripplePaint.setColor(this.rippleColor);
	}

	// 设置View大小
	public final void setSize(float height, float width)
	{
		// Height comes first in the arguments; both hosts pass (h, w).
		this.height = height;
		this.width = width;
		float diagonalRadius = (float) Math.sqrt(Math.abs(this.height)
				* Math.abs(this.height) + Math.abs(this.width)
				* Math.abs(this.width));
		// Circular mode uses half the shorter side: 100 by 60 gives a ripple radius of 30 and a
		// fill radius of 60/2.2, about 27.3. Square mode uses half the diagonal for both, so 30 by
		// 40 gives 25.
		this.targetRadius = circular ? (Math.min(this.height,
				this.width) / 2) : (diagonalRadius / 2);
		this.backgroundRadius = circular ? (Math.min(this.height,
				this.width) / 2.2f) : (diagonalRadius / 2);
		// ACTION_MOVE tests bounds to end a press that slides out of the view.
		bounds.set(0, 0, this.width, this.height);
		mView.invalidate();
	}
	

	// 波纹消失
	private void startRippleFade(long rippleFadeDuration,long startDelay, final boolean dispatchClick)
	{
		// Fades the ripple alpha from rippleAlpha to 0 after startDelay. The end listener clears
		// the fill and, if dispatchClick is set, queues the click.
		rippleFade = ValueAnimator.ofInt(
				rippleAlpha, 0);
		rippleFade.setDuration(rippleFadeDuration);
		rippleFade.setInterpolator(new LinearInterpolator());
		rippleFade.setStartDelay(startDelay);
		rippleFade
				.addUpdateListener(new PressAlphaListener(RippleEffect.this));
		rippleFade
				.addListener(new FadeOutEndListener(RippleEffect.this,dispatchClick));
		rippleFade.start();
	}
	

	private void cancelPendingPress()
	{
		mView.removeCallbacks(pendingPressRunnable);
	}

	// 触摸处理事件
	public final void handleTouch(MotionEvent event)
	{
		// Events are ignored while another press holds pressAllowed false, unless this instance is
		// the one pressing.
		if (pressAllowed || pressing)
		{
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				pressing = true;
				pressAllowed = false;
				released = false;
				radius = 0;
				if (fillPaint != null)
					fillPaint.setAlpha(0);
				if (ripplePaint != null)
					ripplePaint.setAlpha(0);
				this.touchX = event.getX();
				this.touchY = event.getY();
				// A new DOWN while the last press is still pending drops the earlier runnable, so
				// only one fill fade starts.
				if (pressPending)
				{// 防抖动效果
					cancelPendingPress();
				}
				pressPending = true;
				mView.postDelayed(pendingPressRunnable,
						ViewConfiguration.getTapTimeout());
				break;
			case MotionEvent.ACTION_UP:
				if (!released)
				{
					// A tap shorter than the tap timeout starts the fill now, so release() finds a
					// running animation and plays the expand.
					if (pressPending)
					{
						cancelPendingPress();
						pendingPressRunnable.run();
					}
					// released is set before release(), so ExpandEndListener won't start the hold
					// expansion once the fill fade stops.
					this.released = true;
					release(true);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (pressPending)
				{
					cancelPendingPress();
				}
				if (!released)
				{
					this.released = true;
					release(false);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Sliding outside the view bounds ends the press without a click.
				if (!released && !this.bounds.contains(event.getX(), event.getY()))
				{
					cancelPendingPress();
					this.released = true;
					release(false);
				}
				break;
			}
		}
	}

	// 波纹消失动画
	private void release(boolean triggerClick)
	{
		this.pressing = false;
		// Without a click nothing waits on the handler, so new presses are allowed at once. A
		// click keeps them blocked until message 0 is handled.
		if (triggerClick == false)
		{
			pressAllowed = true;
		}//如果展开了
		if ((expandX != null && expandX.isRunning()) || (fillFade != null && fillFade.isRunning()))
		{
			// Read before the cancels below, which stop expandX.
			boolean isExpanding = expandX != null && expandX.isRunning();

			if (this.rippleFade != null)
			{
				rippleFade.cancel();
			}
			if (fillFade != null)
			{
				fillFade.cancel();
			}
			if (expandX != null)
			{
				expandX.cancel();
			}
			if (expandY != null)
			{
				expandY.cancel();
			}
			// expandedRatio is the share of the radius animation still left. At fraction 0.4 with
			// expandDuration 250 it is 0.6, so the expand restarts for 150 ms and the fade waits
			// 150 ms. If the radius animation isn't running, the full expandDuration is used.
			float expandedRatio = 1;
			if (expandRadius != null)
			{
				if (expandRadius.isRunning())
				{
					expandedRatio = 1 - expandRadius.getAnimatedFraction();
				}
				expandRadius.cancel();
			}

			if (ripplePaint != null)
			{
				ripplePaint.setAlpha(rippleAlpha);
			}
			if (triggerClick || isExpanding || keepExpanding)
			{
				long remainingRadiusDuration = (long) (this.expandDuration * expandedRatio);
				startExpand(remainingRadiusDuration);
			}
			startRippleFade(fadeDuration,(long) (this.expandDuration * expandedRatio),
					 triggerClick);
		} else
		{
			// Nothing is running here, for example the press moved out before the tap timeout or
			// the hold expansion had ended. The fill is cleared and the ripple fades quickly with
			// no delay.
			if (this.rippleFade != null)
			{
				rippleFade.cancel();
			}
			if (this.fillFade != null)
			{
				fillFade.cancel();
			}
			if (this.fillPaint != null)
			{
				fillPaint.setAlpha(0);
				invalidator.invalidateThrottled(false);
			}
			startRippleFade(quickFadeDuration,0,
					triggerClick);
		}
	}

	// 开始展开波纹动画
	void startExpand(long duration)
	{
		// Starts from the current center and radius, so a later call continues from the last frame
		// rather than from the touch point.
		ripplePaint.setAlpha(rippleAlpha);
		// The center glides from the touch point to the view center over the same duration as the
		// radius.
		this.expandX = ValueAnimator.ofFloat(this.touchX,this.width / 2);
		expandX.setDuration(duration);
		expandX.setInterpolator(new LinearInterpolator());
		expandX.addUpdateListener(new TouchXListener(RippleEffect.this));
		expandX.start();
		this.expandY = ValueAnimator.ofFloat(this.touchY,
				this.height / 2);
		this.expandY.setDuration(duration);
		expandY.setInterpolator(new LinearInterpolator());
		expandY.addUpdateListener(new TouchYListener(RippleEffect.this));
		expandY.start();
		this.expandRadius = ValueAnimator.ofFloat(radius,
				targetRadius);
		this.expandRadius.setDuration(duration);
		expandRadius.setInterpolator(new LinearInterpolator());
		expandRadius.addUpdateListener(new RadiusUpdateListener(RippleEffect.this));
		this.expandRadius.start();
	}

	// 进行绘制
	public final void onDraw(Canvas canvas)
	{
		// The clip to the last set size keeps circles inside the view, and save and restore leave
		// the canvas unchanged for the host's later drawing.
		canvas.save();
		canvas.clipRect(0, 0, this.width, this.height);
		if (fillPaint != null)
		{
			// A circle whose paint alpha is 0 is skipped.
			if (fillPaint.getAlpha() != 0)
			{
				canvas.drawCircle(this.width / 2, this.height / 2,
						this.backgroundRadius, fillPaint);
			}
		}
		if (ripplePaint != null)
		{
			if (ripplePaint.getAlpha() != 0)
			{
				canvas.drawCircle(this.touchX, this.touchY, this.radius,
						ripplePaint);
			}
		}
		canvas.restore();
	}
}
