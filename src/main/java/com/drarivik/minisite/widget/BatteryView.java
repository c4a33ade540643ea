/*
 * Draws a battery icon on top of a TextView's own content: a body bitmap, a filled rectangle inset
 * inside it and, when the status is 1, a tip bitmap. The attribute constructors read an optional
 * size first, and then init picks one of two sets of dimensions and bitmaps and scales both
 * bitmaps to those sizes. onDraw works out the positions once and reuses them on every later draw.
 */
package com.drarivik.minisite.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * Battery icon drawn behind the text.
 */
public class BatteryView extends TextView {

  /**
   * Set to 1 by init. The value 1 selects the first fill color and draws the tip; any other value
   * uses the second color and draws no tip.
   */
  private int mStatus;

  private Paint paint;

  private Bitmap bodyBitmap;

  /**
   * These initial sizes are read again in init, which replaces them with the set that matches
   * size.
   */
  private int bodyWidth = getResources().getDimensionPixelOffset(
      R.dimen.d8);

  private int bodyHeight = getResources().getDimensionPixelOffset(
      R.dimen.d7);

  private Bitmap tipBitmap;

  private int tipWidth = getResources().getDimensionPixelOffset(
      R.dimen.d5);

  private int tipHeight = getResources().getDimensionPixelOffset(
      R.dimen.d4);

  private int padding;

  private Point bodyPosition;

  private Point tipPosition;
  
  private  int size = 1;// 1 就是小图,2大图

  public BatteryView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
    init();
  }

  public BatteryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
    init();
  }

  public BatteryView(Context context) {
    super(context);
    init();
  }
  
  /**
   * Only the exact string "big" at index 0 switches to the large set; null or any other value
   * keeps size 1. It must run before init because init reads size, and the context-only
   * constructor skips it, so that constructor always gets the small set.
   */
  private void readAttributes(Context ctx, AttributeSet attr)
  {
	  TypedArray ta = ctx.obtainStyledAttributes(attr, com.cmcm.chargemaster.R.styleable.BatteryView);
	  String str = ta.getString(0);
	  if("big".equals(str))
	  {
		  size = 2;
	  }
	  ta.recycle();
  }

  private void init() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    int bt_bitmap_id = 0;
    int tip_bitmap_id = 0;
    mStatus = 1;
    if(size == 1)
    {
	    bodyWidth = getResources().getDimensionPixelOffset(
	            R.dimen.d8);
	     bodyHeight = getResources().getDimensionPixelOffset(
	            R.dimen.d7);
	    tipWidth = getResources().getDimensionPixelOffset(
	            R.dimen.d5);
	    tipHeight = getResources().getDimensionPixelOffset(
	            R.dimen.d4);
	    padding = getResources().getDimensionPixelSize(R.dimen.d6);
	    bt_bitmap_id = R.drawable.up;
	    tip_bitmap_id = R.drawable.uu;
    }else
    {
    	 bodyWidth = getResources().getDimensionPixelOffset(
    	            R.dimen.dc);
    	   bodyHeight = getResources().getDimensionPixelOffset(
    	            R.dimen.db);
    	   tipWidth = getResources().getDimensionPixelOffset(
    	            R.dimen.d_);
    	     tipHeight = getResources().getDimensionPixelOffset(
    	            R.dimen.d9);
    	    padding = getResources().getDimensionPixelSize(R.dimen.da);
    	    bt_bitmap_id = R.drawable.uo;
    	    tip_bitmap_id = R.drawable.ut;
    	 
    }
      // Each bitmap is decoded and then scaled without filtering to exactly the chosen pixel size,
      // which the position math in onDraw relies on.
      bodyBitmap = BitmapFactory.decodeResource(getResources(), bt_bitmap_id);
      bodyBitmap = Bitmap.createScaledBitmap(bodyBitmap, bodyWidth, bodyHeight, false);
      tipBitmap = BitmapFactory.decodeResource(getResources(), tip_bitmap_id);
      tipBitmap = Bitmap.createScaledBitmap(tipBitmap, tipWidth, tipHeight, false);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The positions are computed from the view height at first draw. For example, height 40 and
    // bodyHeight 20 put the body at y 10, and the tip is centred on the body width and then moved
    // down by padding.
    if (null == bodyPosition || null == tipPosition) {
      bodyPosition = new Point(0, (getHeight() - bodyHeight) / 2);
      tipPosition = new Point((bodyWidth - tipWidth) / 2, (getHeight() - tipHeight) / 2 + padding);
    }
    if (mStatus == 1) {
      paint.setColor(Color.parseColor("#FF3CBD0D"));
    } else {
      paint.setColor(Color.parseColor("#FFE90A30"));
    }
    canvas.drawBitmap(bodyBitmap, bodyPosition.x, bodyPosition.y, paint);
    // The rectangle is inset by padding from the body's top, bottom and left, and its right edge
    // is bodyWidth minus padding. For example, a body at y 10 with height 20, width 30 and padding
    // 3 gives (3,13) to (27,27).
    int p3 = bodyPosition.y + bodyHeight - padding;
    int p2 = bodyPosition.y + padding;
    canvas.drawRect(bodyPosition.x + padding, p2, bodyWidth - padding,
        p3, paint);
    
    if (mStatus == 1) {
    	canvas.drawBitmap(tipBitmap, tipPosition.x, tipPosition.y, paint);
    }
  }
  
}
