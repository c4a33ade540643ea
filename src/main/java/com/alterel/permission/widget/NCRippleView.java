/*
 * Draws one or more concentric rings that grow from a minimum to a maximum radius while their
 * stroke thins and they fade. The constructor reads sizes, stroke widths, colour and count from
 * XML and adds that many RippleCircleView children. startAnimation then drives one circle with a
 * ValueAnimator: its RippleUpdateListener writes radius, stroke and alpha into the circle each
 * frame, and its RippleAnimatorListener restarts it when it ends. The public running flag is
 * shared state that both listeners read. stopAnimation clears that flag and then cancels every
 * animator in the animators list, which startAnimation appends to.
 */
package com.alterel.permission.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.cmcm.chargemaster.R;

import java.util.List;

public class NCRippleView extends RelativeLayout {

  /**
   * Pixel radius range that each ring grows across; RippleUpdateListener reads these fields
   * directly on every frame.
   */
  float minRadius;
  float maxRadius;
  private int rippleCount;
  /**
   * Stroke widths are read with getFloat rather than as dimensions, so they are raw paint widths
   * that do not scale with density; each ring thins from start to end.
   */
  float endStrokeWidth;
  float startStrokeWidth;
  int rippleColor;
  /**
   * Parent size cached by cacheSize and handed to each circle through RippleSizeProvider; it is
   * zero until the view has been laid out.
   */
  float viewWidth;
  float viewHeight;
  private RelativeLayout.LayoutParams layoutParams;
  private final int defaultColor = Color.parseColor("#FFFFFF");
  /**
   * Holds the animators created by startAnimation; each restart from RippleAnimatorListener
   * appends another, and only stopAnimation empties the list.
   */
  public List<ValueAnimator> animators;
  public boolean running;

  public NCRippleView(Context context) {
    this(context, null);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public NCRippleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public NCRippleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NCRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
        // Without attributes, or in the layout editor, no rings are added and every size field
        // stays zero.
        if(!isInEditMode()&&attrs!=null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NCRippleViewStyleable);
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            // Defaults when the attributes are absent are a radius of 30dp growing to 50dp, a
            // stroke of 12 thinning to 0.3, white and one ring; at density 2.0 the radius range is
            // 60px to 100px.
            minRadius = typedArray.getDimension(
                    0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics));
            maxRadius = typedArray.getDimension(
                    1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, displayMetrics));
            endStrokeWidth = typedArray.getFloat(
                    2,
                    0.3f);
            startStrokeWidth = typedArray.getFloat(
                    3,
                    12
            );
            rippleColor = typedArray.getColor(4, defaultColor);
            rippleCount = typedArray.getInt(5, 1);
            typedArray.recycle();
            ViewCompat.postInvalidateOnAnimation(this);
            // Create Radius Params ,Which will be apply to every subrippleview inside the view
            addRipples();
        }


  }

  // Set Ripples Params
  private void addRipples() {
    // One LayoutParams object, a centred square 2*maxRadius on a side, is shared by all rings so
    // the largest ring fits; with maxRadius 100px the box is 200x200.
    layoutParams = new RelativeLayout.LayoutParams((int) (2 * maxRadius), (int) (2 * maxRadius));
    layoutParams.addRule(CENTER_IN_PARENT, TRUE);
    //Add RipplePulse Views
    for (int i = 0; i < rippleCount; i++) {
      //create view
      RippleCircleView rippleCircleView = new RippleCircleView(getContext(), rippleColor);
      //set properties that will change over time
      rippleCircleView.mRadius = minRadius;
      rippleCircleView.strokeWidth = startStrokeWidth;
      // Each ring takes its drawing centre from this view's cached size, not from its own bounds.
      rippleCircleView.sizeProvider = new RippleSizeProvider(this);
      addView(rippleCircleView, this.layoutParams);
    }
  }

  @Override
  protected void onMeasure(int widthMS, int heightMS) {
    super.onMeasure(widthMS, heightMS);
    // Caches after super.onMeasure, but getWidth reflects the last layout, so the first pass may
    // still record zero; cacheSize retries while that is so.
    cacheSize();
  }

  /**
   * Cache the view size if necessary
   */
  final void cacheSize() {
    if (viewWidth <= 0)
      viewWidth = getWidth();
    if (viewHeight <= 0)
      viewHeight = getHeight();
  }

  /**
   * Animates one ring over 3000 ms after the given delay. running must already be true, or the
   * first update cancels the animator. The update listener works from the animated fraction rather
   * than the animated value.
   */
  public final void startAnimation(RippleCircleView rippleCircleView, int delay) {
    //create ValueAnimator
    final long rippleDuration = 3000;
    final ValueAnimator valueAnimator = ValueAnimator.ofFloat(minRadius, maxRadius);
    valueAnimator.setDuration(rippleDuration);
    valueAnimator.setStartDelay(delay);
    valueAnimator.addUpdateListener(new RippleUpdateListener(this, valueAnimator, rippleCircleView));
    valueAnimator.addListener(new RippleAnimatorListener(this, rippleCircleView));
    valueAnimator.start();
    animators.add(valueAnimator);
  }

  /**
   * running is cleared before cancelling because cancel fires onAnimationEnd; otherwise
   * RippleAnimatorListener would start a fresh animator and append it to the list being walked.
   */
  public final void stopAnimation() {
    running = false;
    if (animators != null) {
      final int size = animators.size();
      for (int index = 0; index < size; ++index) {
        final ValueAnimator valueAnimator = animators.get(index);
        if (valueAnimator != null && valueAnimator.isRunning())
          valueAnimator.cancel();
      }
      animators.clear();
    }
  }

}
