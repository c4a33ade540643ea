/*
 * On narrow screens, shrinks the text size one unit at a time until the text fits the available
 * width, down to 10 sp, and then ellipsizes at the end. Fitting runs again when the text changes
 * or when the width changes. On wider screens no fitting happens, and the view is instead capped
 * at 200 dp wide.
 */
package com.drarivik.screensavernotify;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.drarivik.screensavernew.util.DisplayUtils;

public class FontFitTextView extends TextView {
    
    private TextPaint textPaint = new TextPaint();
    private boolean isSmallScreen = true;
    private float minTextSize;
    private boolean isResizing = false;
    
    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.set(getPaint());
        minTextSize = DisplayUtils.spToPx(10.0F);
        
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Physical screen width in inches: 1080 px at 420 xdpi is about 2.57, so that screen
        // counts as small.
        isSmallScreen = (dm.widthPixels/dm.xdpi)<3;
        
        if(!isSmallScreen){
            this.setMaxWidth(DisplayUtils.dpToPx(200.0F));
        }
    }
    
    private void fitTextSize(String text, int width){
        if(!isSmallScreen) return;
        if(width<=0) return ;// wait onsizechanged
        // isResizing blocks re-entry while the paint size is being changed.
        if(isResizing) return;
        isResizing = true;
        
        // Width left for the text after compound padding, which includes space taken by compound
        // drawables.
        int targetWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float textSize = getTextSize();
        textPaint.setTextSize(textSize);
        // Ellipsis is cleared first and set again only if the minimum size is reached.
        super.setEllipsize(null);
        
        // Stops once the text is narrower than targetWidth. Reaching minTextSize clamps the size
        // there and switches on end ellipsis.
        while(textSize>minTextSize && textPaint.measureText(text)>=targetWidth){
            textSize--;
            if(textSize<=minTextSize){
                textSize = minTextSize;
                super.setEllipsize(TextUtils.TruncateAt.END);
                break;
            }
            textPaint.setTextSize(textSize);
        }
        // Writes the final size straight to the view's paint rather than calling setTextSize.
        getPaint().setTextSize(textSize);
        isResizing = false;
    }
    

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        fitTextSize(text.toString(), getWidth());
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Height-only changes are ignored because fitting depends only on width.
        if(w!=oldw){
            fitTextSize(getText().toString(), w);
        }
    }
}
