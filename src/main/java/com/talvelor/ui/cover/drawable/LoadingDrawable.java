/*
 * An animated drawable that layers a gradient path drawing under a bitmap path drawing, each built
 * from its own set of SVG path strings. A repeating one-second ValueAnimator writes progress
 * through FractionUpdateListener, and draw hands that same progress to both layers. Non-empty new
 * bounds refit both layers and restart the animation from the current progress. Empty bounds
 * cancel it and reset the bounds to zero.
 */
package com.talvelor.ui.cover.drawable;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.ui.cover.path.PathSet;
import com.talvelor.ui.cover.path.SvgPathParser;
import com.talvelor.ui.cover.slidehandle.AnimatedDrawable;

import java.util.ArrayList;
import java.util.List;

public final class LoadingDrawable extends AnimatedDrawable{

	private final PathSet bitmapDrawable;
	private final PathSet pathDrawable;
	/**
	 * Starts at 0.5, so the first animation begins halfway through a cycle.
	 */
	float progress = 0.5f;

	private static final String pathDataFirst[] = {
    	"M49.417-0.167c0,0-39.73,55.25-49.75,64.642",
    	"M86.167-0.167c-22.25,84.5-69,82.25-86.5,76.75",
		"M89.667,20.938c0,0-30.561,21.025-54.263,51.592c-9.382,12.098-24.296,47.304-24.296,47.304"
		};
	private static final String pathDataSecond[] = { 
    	"M59.781,45.359c0-4,3.488-8.039,7.906-8.039s8.156,3.922,8.156,8.34S72,54,68,54H50",
    	"M44.781,72.801c0,4,3.488,8.119,7.906,8.119s8.156-4.042,8.156-8.46S57,64,53,64H23",
    	"M32.781,45.359c0-4,3.488-8.039,7.906-8.039s8.156,3.922,8.156,8.34S45,54,41,54H11"
    	};
    	
    public LoadingDrawable(Context context) {
		List<Path> paths = new ArrayList<Path>();
		String pathData;
        for (int i = 0, length = pathDataFirst.length; i < length; i++) {
            pathData = pathDataFirst[i];
            paths.add(SvgPathParser.parsePath(pathData));
        }
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.x9);
		BitmapPathDrawable pathSetDrawable = new BitmapPathDrawable();
		// Set before setPaths and fitToBounds, because fitToBounds gives a zero scale without a
		// bitmap.
		pathSetDrawable.mBitmap = bitmap;
		bitmapDrawable = pathSetDrawable.setPaths(paths);
		
		paths = new ArrayList<Path>();
        for (int i = 0, length = pathDataSecond.length; i < length; i++) {
            pathData = pathDataSecond[i];
            paths.add(SvgPathParser.parsePath(pathData));
        }
        GradientPathDrawable pathDrawable = new GradientPathDrawable();
        this.pathDrawable = pathDrawable.setPaths(paths);
    }

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		if(bounds == null || bounds.isEmpty()) {
			stop();
		} else {
			bitmapDrawable.fitToBounds(bounds);
			pathDrawable.fitToBounds(bounds);
			restartAnimation();
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The gradient layer is drawn first, so the bitmaps appear on top of it.
		pathDrawable.draw(canvas, progress);
		bitmapDrawable.draw(canvas, progress);
	}
	private Animator animator;
	private Animator restartAnimation() {
		cancelAnimation();
		// continue from the current progress when it is inside (0, 1)
		final float start = progress > 0 && progress < 1 ? progress : 0;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new FractionUpdateListener(this));
        animator.setInterpolator(new EaseInterpolator(start));
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.start();
        this.animator = animator;
        return animator;
	}

	private void stop() {
		cancelAnimation();
		// Also clears the bounds, so a later non-empty setBounds refits the layers and restarts
		// the animation.
		setBounds(0, 0, 0, 0);
	}
	
	private void cancelAnimation() {
		if(animator != null) animator.cancel();
	}

	@Override
	public void startAnimation() {
		restartAnimation();
	}

	@Override
	public void stopAnimation() {
		// Stopping goes through stop, so the bounds are zeroed as well.
		stop();
	}
}
