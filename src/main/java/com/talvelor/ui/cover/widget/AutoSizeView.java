/*
 * TextView that shrinks its text one size step at a time until it fits the width, refitting on
 * every text change and every width change. The constructor takes the upper bound from the XML
 * text size in sp, capped at 30, and a lower bound of 10; the setters override either. A private
 * Paint copy is used for measuring, so trial sizes never touch the shown text until the final
 * setTextSize.
 */
package com.talvelor.ui.cover.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alterel.base.util.ui.TextUnitConverter;

public class AutoSizeView extends TextView {

  private static float defaultMinTextSize = 10;

  private static float defaultMaxTextSize = 30;
  
  private float maxTextSize; 

  private float minTextSize; 
  
  private Paint textPaint = new Paint();

  public AutoSizeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    textPaint.set(getPaint());
    maxTextSize = TextUnitConverter.pxToSp(getContext(),getTextSize()); 
    if(maxTextSize >= defaultMaxTextSize){
    	maxTextSize = defaultMaxTextSize;
    }
    
    minTextSize = defaultMinTextSize;
  }
  
  public void setMinTextSize(int minTextSize){
	  this.minTextSize = minTextSize;
  }
  
  public void setMaxTextSize(int maxTextSize){
	  this.maxTextSize = maxTextSize;
  }
  /** 
   * Resize the text size to fit the specified width 
   *  
   * @param text 
   *            the text to fit in 
   * @param maxWidth 
   *            the max width to fit in 
   */ 
  private void fitTextToWidth(String text, int maxWidth) { 
    // A width of zero or less leaves the size unchanged, so text set before layout is fitted later
    // by onSizeChanged.
    if (maxWidth > 0) { 
      int availableWidth = maxWidth - this.getCompoundPaddingLeft() 
          - this.getCompoundPaddingRight(); 
      float trySize = maxTextSize; 
      textPaint.setTextSize(trySize); 
      super.setEllipsize(null);
      // Each step lowers the trial size by 1 and re-measures; reaching minTextSize stops the
      // search and ellipsizes at the end instead. From 30, a text that first fits at 27 is
      // measured at 30, 29, 28 and 27.
      while ((trySize > this.minTextSize) && (textPaint.measureText(text) >= TextUnitConverter.pxToSp(this.getContext(), availableWidth))) { 
          trySize -= 1; 
          if (trySize <= minTextSize) {
        	  trySize = minTextSize; 
        	  super.setEllipsize(TextUtils.TruncateAt.END);
              break; 
        	
          } 
          textPaint.setTextSize(trySize); 
       
      } 
      setTextSize(trySize); 
    } 
  } 
  
  
  
  /** 
   * When text changed, resize the text size 
   */ 
  @Override 
  protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) { 
    super.onTextChanged(text, start, before, after); 
    fitTextToWidth(text.toString(), getWidth()); 
  } 

  /** 
   * When the view width changed, resize the text size 
   */ 
  @Override 
  protected void onSizeChanged(int w, int h, int oldw, int oldh) { 
    if (w != oldw) { 
      fitTextToWidth(getText().toString(), w); 
    } 
  } 
}
