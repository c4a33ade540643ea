package com.drarivik.launcher.wallpaper;

import android.graphics.drawable.ColorDrawable;

/**
 * ColorDrawable whose intrinsic width and height both equal the size passed in, so 48 gives 48×48,
 * whereas a plain ColorDrawable reports -1 for both.
 */
public final class SquareColorDrawable extends ColorDrawable {   
      
    private int width;   
    private int height;   
     
    public SquareColorDrawable(int height) {
         super();
         this.height = height;   
         this.width = height;   
    }   
     
     @Override
     public final int getIntrinsicWidth() {   
          return width;   
     }  
     
     @Override
     public final int getIntrinsicHeight() {   
          return height;   
     }   

}
