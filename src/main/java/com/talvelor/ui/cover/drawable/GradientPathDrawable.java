/*
 * Draws each path as a dim stroke shaded by a horizontal gradient. A brighter segment,
 * segmentLength of the path long, travels along each path as the fraction advances. fitToBounds
 * must run before draw, because it builds the per-path gradients and the matrix that draw uses.
 * setPaths staggers the starting offsets so the segments on different paths are out of step. The
 * offsets change on every draw call, so they carry state from frame to frame.
 */
package com.talvelor.ui.cover.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Pair;
import android.util.TypedValue;

import com.talvelor.ui.cover.path.PathSet;
import com.talvelor.ui.cover.path.ScaleCalculator;

import java.util.List;

public final class GradientPathDrawable extends PathSet{
	private final Paint paint = new Paint();
	private final Matrix mMatrix = new Matrix();
	private final RectF bounds2 = new RectF();
	private final Rect clipBounds = new Rect();
	private LinearGradient[] gradients;

	private float segmentLength = 0.40F;
	private float segmentGap = 0.10F;
	private float lastFraction;
	private float[] offsets;
	
	private int[] mColors = new int[] {
	            0x50ffffff, 0xffffffff };
	private final int[] mGradientColors = new int[] {
	            0x00000000, 0xffffffff };

	@Override
	public PathSet fitToBounds(Rect bounds) {
		// Clip width is four fifths of the bounds, centered: a width of 500 gives 2000 / 5 = 400,
		// starting 200 left of center.
		int clipWidth = (bounds.width() << 2) / 5;
        int clipLeft = bounds.centerX() - (clipWidth >> 1);
        clipBounds.set(clipLeft, bounds.top, clipLeft + clipWidth, bounds.bottom);
        float scale = ScaleCalculator.computeScale(clipBounds, this.bounds, paint);
        // These translations move the center of the inherited bounds, scaled, onto the clip
        // center.
        int translateY = (int) ((clipBounds.centerY()) - this.bounds.centerY() * scale);
        int translateX = (int) ((clipBounds.centerX()) - this.bounds.centerX() * scale);
        // undo the previous transform before applying the new one
        mMatrix.invert(mMatrix);
        transformPaths();
        mMatrix.reset();
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(translateX, translateY);
        transformPaths();
        final int pathCount = paths.size();
        if(gradients == null || gradients.length != pathCount){
        	gradients = new LinearGradient[pathCount];
        }
        final RectF bounds2 = this.bounds2;
        final float strokeWidth = paint.getStrokeWidth();
        final int[] colors = mGradientColors;
        float left, right, bottom;
        for (int i = 0; i < pathCount; i++) {
            Path path = paths.get(i);
            path.computeBounds(bounds2, false);
            left = bounds2.left;
            // The gradient fades from transparent at the path's left edge to white at its
            // horizontal midpoint; with CLAMP, the right half stays fully white.
            right = left + bounds2.width() * 0.5F;
    		bottom = bounds2.bottom - strokeWidth / 2;
    		gradients[i] = new LinearGradient(left, bottom, right, bottom, colors, null, Shader.TileMode.CLAMP);
        }
		return this;
	}
	
	/**
	 * A 3dp round-capped stroke, converted with the system display metrics.
	 */
	public GradientPathDrawable() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(
        		TypedValue.COMPLEX_UNIT_DIP, 3,
        		Resources.getSystem().getDisplayMetrics()));
    }
	
	@Override
	public PathSet setPaths(List<Path> paths) {
		super.setPaths(paths);
        lastFraction = 0;
        if (!isEmpty()) {
        	int pathCount = this.paths.size();
        	if(offsets == null || offsets.length != pathCount) {
        		offsets = new float[pathCount];
        	}
            for (int i = 0; i < pathCount; i++) {
            	// For three paths the offsets are 1, 1.5 and 2.0, so each later segment enters
            	// after the one before.
            	offsets[i] = 1 + i * (segmentLength + segmentGap);
            }
        }
		return this;
	}
	
	@Override
	public void draw(Canvas canvas, float fraction) {
		if(isEmpty() || canvas == null) {
			return;
		}
		if(fraction >= 0.99F) {
			fraction = 1;
		}
		// dot is 1.4, so a full cycle moves an offset by 1.4. A wrap from 0.9 to 0.1 gives (1 -
		// 0.9 + 0.1) * 1.4 = 0.28.
		float dot = segmentLength + 1;
		float flowDelta = 0;
		if(lastFraction > fraction) {
			flowDelta = (1 - lastFraction + fraction) * dot;
		} else {
			flowDelta = (fraction - lastFraction) * dot;
		}
		lastFraction = fraction;
		float offset, start;
		Pair<Path, PathMeasure> measured;
		for (int i = 0; i < measuredPaths.size(); i++) {
			PathMeasure measurePath;
			Path dstPath;
			paint.setShader(gradients[i]);
			// Because a shader is set, only the alpha of this color applies: 0x50 for the base
			// stroke and full alpha for the segment.
			paint.setColor(mColors[0]);
			canvas.drawPath(paths.get(i), paint);
			// move the highlighted segment along the path, wrapping around at the start
			offset = offsets[i] -= flowDelta;
			// An offset that reaches 0 jumps back to dot, restarting the segment beyond the path's
			// end.
			if (offset <= 0) {
				offsets[i] = offset = dot;
			}
			start = offset - segmentLength;
			// A start at or past 1 means the whole segment still lies beyond the end, so nothing
			// is drawn yet.
			if (offset <= 0 || start >= 1) {
                continue;
            }
            measured = measuredPaths.get(i);
            dstPath = measured.first;
            float length = pathLengths[i];
            dstPath.rewind();
            measurePath = measured.second;
            // getSegment clamps to the path length, so a segment that is partly off either end is
            // drawn only in part.
            measurePath.getSegment(start * length, offset * length, dstPath, true);
            dstPath.rLineTo(0, 0);
            // Maps the extracted segment through the same matrix that fitToBounds applied to the
            // paths.
            dstPath.transform(mMatrix);
            paint.setColor(mColors[1]);
            canvas.drawPath(dstPath, paint);
		}
		// draw guide path
        paint.setColor(mColors[0]);
        canvas.drawPath(combinedPath, paint);
	}
	
	/**
	 * Transforms combinedPath and each path in place with the current matrix.
	 */
	private void transformPaths() {
    	combinedPath.transform(mMatrix);
        if(!paths.isEmpty()) {
            for (Path path : paths) {
                path.transform(mMatrix);
            }
        }
    }
}
