/*
 * Custom view that plays an animated GIF through android.graphics.Movie, either from a resource
 * named in styled attributes or from a stream supplied once through setGifStream. onMeasure scales
 * the movie to the measure spec and onLayout centres it. onDraw picks the frame from elapsed
 * uptime modulo the movie duration, then requests another frame while the view is visible, which
 * keeps the animation looping. Drawing uses a software layer on API 11 and later. When there is no
 * movie, nothing is drawn.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.orion.adsdk.R;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 播放GIF视图
 */

public final class GifMovieView
    extends View
    implements View.OnTouchListener
{
  private int resourceId;

  private GifMovieView(Context context, int defStyle)
  {
    super(context, null, defStyle);
    if (Build.VERSION.SDK_INT >= 11) {
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    TypedArray array = context.obtainStyledAttributes(null, R.styleable.GifMoviewView, defStyle, R.style.Widget_GifMoviewView);
    // -1 means no gif attribute was given; the movie then stays null until setGifStream supplies
    // one.
    this.resourceId = array.getResourceId(R.styleable.GifMoviewView_gif, -1);
    this.paused = array.getBoolean(R.styleable.GifMoviewView_paused, false);
    array.recycle();
    if (this.resourceId != -1) {
      this.movie = Movie.decodeStream(getResources().openRawResource(this.resourceId));
    }
  }

  public GifMovieView(Context context)
  {
    this(context, (byte)0);
  }

  private GifMovieView(Context context, byte b)
  {
    this(context, R.styleable.CustomTheme_gifMoviewViewStyle);
  }

  private int currentTime = 0;
  private Movie movie;
  private Rect bounds = new Rect(0, 0, 0, 0);
  private Paint placeholderPaint = null;
  private float scaleX;
  private float scaleY;
  private int scaledWidth;
  private int scaledHeight;
  private float offsetX;
  private float offsetY;
  /**
   * Uptime of the first unpaused draw; 0 means not started. It is never reset, so the animation
   * position counts from that first frame.
   */
  private long startTime;
  /**
   * When true, onDraw keeps drawing the current frame but stops advancing it and stops requesting
   * redraws.
   */
  private volatile boolean paused = false;
  /**
   * Gates refreshAnimation, and is updated from layout and visibility callbacks.
   */
  private boolean visible = true;

  /**
   * Returns true only when no movie was loaded yet and the stream decodes. A view that already has
   * a movie, from a resource or an earlier call, keeps that movie and returns false.
   */
  public final boolean setGifStream(InputStream is)
  {
    this.frameDelay = 0;
    if (this.frameDelay <= 0) {
      this.frameDelay = 3;
    }
    return decodeMovie(is);
  }

  /**
   * Synchronized so that two concurrent calls cannot both see a null movie and both decode.
   * requestLayout makes onMeasure run again with the movie's size.
   */
  private synchronized boolean decodeMovie(InputStream is)
  {
    boolean decoded = false;
    if ((this.movie == null) && (is != null))
    {
      this.movie = Movie.decodeStream(is);
      if (this.movie != null)
      {
        requestLayout();
        decoded = true;
      }
    }
    return decoded;
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    if (this.movie != null)
    {
      int movieWidth = this.movie.width();
      int movieHeight = this.movie.height();
      int horizontalMode = View.MeasureSpec.getMode(widthMeasureSpec);
      int horizontalSize = View.MeasureSpec.getSize(widthMeasureSpec);
      float scaleW = 1.0F;
      // The scale comes from the spec size unless the mode is UNSPECIFIED (0), so the movie
      // stretches to fill the offered box and each axis may scale differently. Example: a 100x50
      // movie in an exact 300x300 spec gets scaleX 3 and scaleY 6 and measures 300x300.
      if (horizontalMode != 0) {
        scaleW = (float) horizontalSize / movieWidth;
      }
      this.scaleY = 1.0F;
      if (View.MeasureSpec.getMode(heightMeasureSpec) != 0) {
        this.scaleY = ((float) View.MeasureSpec.getSize(heightMeasureSpec) / movieHeight);
      }
      this.scaleX = scaleW;
      this.scaledWidth = ((int)(movieWidth * this.scaleX));
      this.scaledHeight = ((int)(movieHeight * this.scaleY));
      setMeasuredDimension(this.scaledWidth, this.scaledHeight);
    }
    else
    {
      // Without a movie the default measure runs, and bounds records the spec size.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      int height = View.MeasureSpec.getSize(heightMeasureSpec);
      this.bounds.set(0, 0, width, height);
    }
  }

  @Override
  protected final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    // The offsets centre the scaled movie in the actual view size. drawMovie divides them by the
    // scale because it draws in scaled canvas coordinates.
    this.offsetX = ((getWidth() - this.scaledWidth) / 2.0F);
    this.offsetY = ((getHeight() - this.scaledHeight) / 2.0F);
    boolean isVisible = false;
    if (getVisibility() == View.VISIBLE) {
      isVisible = true;
    }
    this.visible = isVisible;
  }

  @Override
  public final void setVisibility(int visibility)
  {
    super.setVisibility(visibility);
  }

  @Override
  protected final void onDraw(Canvas paramCanvas)
  {
    if (this.movie != null)
    {
      if (!this.paused)
      {
        long t = SystemClock.uptimeMillis();
        if (this.startTime == 0L) {
          this.startTime = t;
        }
        int duration = this.movie.duration();
        // A duration of 0 is replaced by 1000 ms so the modulo below never divides by zero.
        // Example: startTime 1000, t 3500 and duration 1000 give currentTime 500.
        if (duration == 0) {
          duration = 1000;
        }
        this.currentTime = ((int)((t - this.startTime) % duration));
        drawMovie(paramCanvas);
        // The next frame is requested only after drawing, so the loop continues while the view is
        // unpaused and visible.
        refreshAnimation();
      }
      else
      {
        drawMovie(paramCanvas);
      }
    }
    else if (this.placeholderPaint == null)
    {
      this.placeholderPaint = new Paint(257);
      this.placeholderPaint.setColor(-1);
      this.placeholderPaint.setTextAlign(Paint.Align.CENTER);
    }
  }

  private int frameDelay;

  /**
   * On API 16 and later, postInvalidateOnAnimation is called through reflection, and any
   * reflection failure is swallowed, leaving no redraw scheduled. Older versions call invalidate
   * directly.
   */
  private void refreshAnimation()
  {
    if (this.visible) {
      if (Build.VERSION.SDK_INT >= 16)
      {
        // 通过反射调用postInvalidateOnAnimation，失败时忽略
        try
        {
          Method method = View.class.getMethod("postInvalidateOnAnimation");
          method.invoke(this);
        }
        catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e)
        {
        }
      }
      else
      {
        invalidate();
      }
    }
  }

  /**
   * Sets the frame time, scales the canvas, draws at the centred offset converted into scaled
   * coordinates, and restores the canvas so the scale does not carry into later drawing.
   */
  private void drawMovie(Canvas paramCanvas)
  {
    this.movie.setTime(this.currentTime);
    paramCanvas.save(1);
    paramCanvas.scale(this.scaleX, this.scaleY);
    this.movie.draw(paramCanvas, this.offsetX / this.scaleX, this.offsetY / this.scaleY);
    paramCanvas.restore();
  }

  @Override
  protected final void onVisibilityChanged(View paramView, int paramInt)
  {
    super.onVisibilityChanged(paramView, paramInt);
    // Visibility 0 is View.VISIBLE. Becoming visible restarts the redraw loop, because
    // refreshAnimation only posts while the view is visible.
    this.visible = (paramInt == 0);
    refreshAnimation();
  }

  @Override
  protected final void onWindowVisibilityChanged(int paramInt)
  {
    super.onWindowVisibilityChanged(paramInt);
    this.visible = (paramInt == 0);
    refreshAnimation();
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    paramMotionEvent.getAction();
    return false;
  }
}
