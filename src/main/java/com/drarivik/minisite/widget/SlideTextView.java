/*
 * Sweeps a radial-gradient highlight across the text and lets the user drag the view rightward.
 * The gradient is the shader of the view's own text paint, and it moves by translating its local
 * matrix by offsetX. startScrolling sets running and messages SlideHandler, which sets pending and
 * redraws. Each onDraw that sees both flags steps offsetX and posts the next message, wrapping
 * back past endX. calculateBounds needs a laid-out width to set startX and endX.
 */
package com.drarivik.minisite.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talvelor.ui.cover.CoverTextView;
import com.talvelor.util.DimensionUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is text view with slide effect
 */
public class SlideTextView extends CoverTextView {

  private AtomicBoolean running = null;

  /**
   * This is package-visible so SlideHandler can set it. onDraw clears it, so each handler message
   * yields at most one step however many other redraws happen.
   */
  AtomicBoolean pending = null;

  private RadialGradient gradient = null;

  private Paint paint = null;

  private Matrix mMatrix = null;

  private float gradientRadius = DimensionUtils.dpToPx(50.0F);

  private float scrollStep = DimensionUtils.dpToPx(5.0F);

  private int startColor = 0x66ffffff;

  private int endColor = 0xe6ffffff;

  private float offsetX = 0;

  private float startX = 0;

  private float endX = 0;

  private long delay = 50;

  private Handler mHandler = null;

  private String text = null;

  private float moveWidth = 0;

  private float touchDownX = 0;
  
  private float moveOffset = 0;
 
  private AtomicBoolean movable = null;

  public SlideTextView(Context context) {
    super(context);
    new FadeInRunnable(this);
    mHandler = new SlideHandler(this);
    init();
  }

  public SlideTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    new FadeInRunnable(this);
    mHandler = new SlideHandler(this);
    init();
  }

  public SlideTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    new FadeInRunnable(this);
    mHandler = new SlideHandler(this);
    init();
  }
  
  @TargetApi(Build.VERSION_CODES.M)
  public SlideTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle);
    new FadeInRunnable(this);
    mHandler = new SlideHandler(this);
    init();
  }

  private void init() {
    setLightTypeface();
    setTextColor(startColor);
    // The radius and step follow the text size; for example, 40 px text gives radius 120 and step
    // 16. They are not recalculated when calculateBounds later shrinks the text.
    gradientRadius = getTextSize() * 3;
    scrollStep = getTextSize() / 2.5f;
    running = new AtomicBoolean(false);
    pending = new AtomicBoolean(false);
    movable = new AtomicBoolean(true);
    // startX is still 0 here, so the highlight starts a third of a radius left of the origin.
    offsetX = startX - gradientRadius / 3;
    gradient = new RadialGradient(0, gradientRadius / 6, gradientRadius, endColor, startColor,
        Shader.TileMode.CLAMP);
    mMatrix = new Matrix();
    mMatrix.setTranslate(offsetX, 0);
    gradient.setLocalMatrix(mMatrix);
    paint = getPaint();
    paint.setShader(gradient);
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    super.setText(text, type);
    if(!TextUtils.isEmpty(text)){
    	updateTextWidth(text);
    	calculateBounds();
    }
  }

  /**
   * Sets the drag threshold to the text width, or half the view width if the text is wider, capped
   * at 300; for example, 500 px text in a 400 px view gives 200. Before layout the width is 0,
   * which makes the threshold 0, so onTouchEvent recomputes it.
   */
  private void updateTextWidth(CharSequence newText){
	text = newText.toString();
	float textWidth = getPaint().measureText(text);
    moveWidth = textWidth;
    	
    if(textWidth > getWidth()){
    	moveWidth = getWidth()/2;
    }
    
    if(moveWidth > 300.0F){
    	moveWidth = 300.0F;
    }
    Log.d("ui:slide","width:"+getWidth() + " textwidth:" + textWidth);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
	  
	 if(!movable.get()){
		 return super.onTouchEvent(event);
	 }
	 Log.d("ui:slide","onTouchEvent: moveWidth:" + moveWidth + " width:" + getWidth());
	 if(moveWidth <= 0){
	 	updateTextWidth(getText());
	 }
	  switch(event.getAction()){
	  case MotionEvent.ACTION_DOWN:
		  touchDownX = event.getX();
		  break;
		  
	  // moveOffset still holds the last MOVE delta. Past the threshold the view is pushed further
	  // right; for example, width 400, moveWidth 200 and a 250 px drag give 450. Otherwise the
	  // view snaps back to 0.
	  case MotionEvent.ACTION_UP:
		  if(moveOffset > moveWidth){
			  moveOffset = event.getX()-touchDownX+(getWidth()-moveWidth);
			  invalidate();
		  }else{
			  moveOffset = 0;
			  invalidate();
		  }
		  break;
		  
	  case MotionEvent.ACTION_MOVE:
		  moveOffset = event.getX() - touchDownX;
		  if(moveOffset > 0){
			  invalidate();
		  }
		  break;
	  }
	 
	  return true;
  }
  
 public void setMovable(boolean m){
	 movable.set(m);
 }
  
  @Override
  public void draw(Canvas canvas) {
	if(movable.get()){
		if(moveOffset >= 0){
			    // Translating before super.draw shifts the whole rendered view, including the
			    // gradient text. Negative offsets are never applied.
			    canvas.translate(moveOffset, 0);
		}
	}
    super.draw(canvas);
  }

  private void setLightTypeface() {
	Typeface type = Typeface.create("sans-serif-light", Typeface.NORMAL);
    setTypeface(type);
  }

  public final void updateText(String string) {
    setText(string);
    setLightTypeface();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    try {
      super.onDraw(canvas);
    } catch (NullPointerException e) {
      e.printStackTrace();
    }

    // With width 400 and 300 px text, startX is -100 and endX is 500. With radius 120, the
    // highlight moves 16 px every 75 ms and, once past 540, jumps back to -140 and resumes after
    // the 50 ms delay.
    if (running.get() && pending.get()) {
      pending.set(false);
      if (offsetX > endX + gradientRadius / 3) {
        offsetX = startX - gradientRadius / 3;
        mMatrix.setTranslate(offsetX, 0);
        gradient.setLocalMatrix(mMatrix);
        mHandler.sendEmptyMessageDelayed(0, delay);
      } else {
        offsetX = offsetX + scrollStep;
        mMatrix.setTranslate(offsetX, 0);
        gradient.setLocalMatrix(mMatrix);
        mHandler.sendEmptyMessageDelayed(0, 75);
      }
    }
  }

  /**
   * start slide animation
   */
  public final void startSlide() {
    calculateBounds();
    startScrolling();
  }

  final void startScrolling() {
    running.set(true);
    mHandler.sendEmptyMessage(0);
  }

  /**
   * stop slide
   */
  public final void stopScrolling() {
    // Nothing is invalidated here, so the reset position appears on the next redraw. Messages
    // already queued still set pending, but onDraw ignores that while running is false.
    running.set(false);
    offsetX = startX;
    mMatrix.setTranslate(offsetX, 0);
    gradient.setLocalMatrix(mMatrix);
  }

  final void calculateBounds() {
    Paint paint = getPaint();
    if (null == paint) {
      return;
    }
    CharSequence text = getText();
    if (TextUtils.isEmpty(text)) {
      return;
    }
    float textLength = paint.measureText(text.toString());

    int actualWidth = getWidth();

    // shrink the text until it fits the view width
    while (actualWidth > 0 && textLength > actualWidth) {
      // This floor ends the loop even when the view is too narrow for any size, and a zero width
      // skips shrinking entirely.
      if (textLength <= 10) {
        break;
      }
      paint.setTextSize(paint.getTextSize() - 1);
      textLength = paint.measureText(text.toString());
    }
    setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
    startX = actualWidth / 2 - textLength;
    endX = textLength + actualWidth / 2;
    // Clamping keeps an in-progress sweep within the new range, up to a third of a radius beyond
    // either end.
    offsetX = offsetX < startX - gradientRadius / 3 ? startX - gradientRadius / 3 : offsetX;
    offsetX = offsetX > endX + gradientRadius / 3 ? endX + gradientRadius / 3 : offsetX;
  }
}
