/*
 * Draws a bitmap at points that move along each path inherited from PathSet, driven by an
 * animation fraction. fitToBounds picks a scale, or 0 when there is no usable bitmap. draw then
 * turns the fraction into a step that advances every stored position. Each path keeps copies
 * positions, spaced spacing apart, along its length; positions outside 0 to 1 are not drawn.
 */
package com.talvelor.ui.cover.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.util.Pair;
import android.view.animation.AccelerateInterpolator;

import com.talvelor.ui.cover.path.PathSet;
import com.talvelor.ui.cover.path.ScaleCalculator;

import java.util.List;

public final class BitmapPathDrawable extends PathSet{
	private float scale;
	Bitmap mBitmap;
	private float lastProgress;

	private final AccelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateInterpolator();
	private int copies = 2;
	private float spacing = 0.2F;
	private float[][] positions;
	private final Rect bounds3 = new Rect();
	private final float[] position = new float[2];

	@Override
	public PathSet fitToBounds(Rect bounds) {
		// With scale left at 0, draw returns early.
		scale = 0;
		if(mBitmap != null && !mBitmap.isRecycled()) {
			bounds3.set(bounds);
			// A negative inset grows the bounds by the bitmap's width on the left and right and by
			// its height on the top and bottom before the scale is computed.
			bounds3.inset(-mBitmap.getWidth(), -mBitmap.getHeight());
			this.scale = ScaleCalculator.computeScale(bounds3, this.bounds, null);
		}
		return this;
	}

	@Override
	public void draw(Canvas canvas, float fraction) {
		if(isEmpty() || scale <= 0 || mBitmap == null || mBitmap.isRecycled()){
			return;
		}
		// Snapping near-final fractions to 1 lets the last copy be pinned at the path's end.
		if (fraction >= 0.99F) {
			fraction = 1;
		}

		// With copies 2 and spacing 0.2, dot is 1.2, so progress runs from 0 to 1.2 as the
		// fraction goes from 0 to 1.
		final float startDelta = spacing * (copies - 1);
		float dot = 1 + startDelta;
		float progress = fraction * dot;
		// reset the start positions of the copies when the animation wraps around
		if (progress < lastProgress || lastProgress == 0) {
			if(!isEmpty()) {
				// The positions for each path become {0, -0.2}: later copies start behind the
				// first and appear once they pass 0.
				if(positions == null || positions.length != measuredPaths.size()) {
					positions = new float[measuredPaths.size()][copies];
				}
				float[] perPosition;
				for (int i = 0; i < positions.length; i++) {
					perPosition = positions[i];
					for (int j = 0; j < perPosition.length; j++) {
						perPosition[j] = j == 0 ? 0 : perPosition[j - 1] - spacing;
					}
				}
			}
		}
		float step;
        // On wraparound the step adds the tail of the previous cycle, for example lastProgress 1.1
        // and progress 0.06 give 1.2 - 1.1 + 0.06 = 0.16.
        if (lastProgress > progress) {
            step = (dot - lastProgress + progress);
        } else {
            step = progress - lastProgress;
        }
        lastProgress = progress;

		Pair<Path, PathMeasure> measured;
		PathMeasure measurePath;
		float[] startPosition;
		int humanLength = measuredPaths.size();
		float length;
		for (int i = 0; i < humanLength; i++) {
			measured = measuredPaths.get(i);
			measurePath = measured.second;
			length = pathLengths[i];
			startPosition = positions[i];
			float newPosition;
			for (int j = 0; j < startPosition.length; j++) {
				newPosition = startPosition[j];
				if(fraction == 1 && j == startPosition.length - 1) {
                    newPosition = 1f;
                } else {
                	newPosition += step;
                }
				startPosition[j] = newPosition;
				if (newPosition < 0 || newPosition > 1) {
					continue;
				}
				measurePath.getPosTan(length * newPosition, this.position, null);
				// Subtracting the bitmap size places its right and bottom edges at the scaled path
				// point.
				canvas.drawBitmap(mBitmap, this.position[0] * scale - mBitmap.getWidth(), this.position[1] * scale - mBitmap.getHeight(), null);
				// The first path draws at most one bitmap per frame.
				if (i == 0){
					break;
				}
			}
		}
	}

	public BitmapPathDrawable() {
		super();
	}

	@Override
	public PathSet setPaths(List<Path> paths) {
		super.setPaths(paths);
		return this;
	}
}
