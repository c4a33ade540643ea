/*
 * Gives a View property-style transforms (alpha, translation, rotation, scale) through a
 * zero-length Animation with fillAfter, so the values stay applied on every draw. of() keeps one
 * instance per view in a weak map and attaches it as the view's animation. Callers change the
 * public fields or use the setters, and applyTransformation rebuilds the matrix from the current
 * values on each frame. The translation setters record the transformed bounds before a change,
 * then invalidate the parent over the union of the old and new bounds so both areas redraw.
 */
package com.elderix.sdk.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {

    /**
     * True on API levels below 11, parsed from the string Build.VERSION.SDK.
     */
    public static final boolean SDK_BELOW_HONEYCOMB = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
    /**
     * Weak keys let a view and its entry be collected; viewRef is weak for the same reason.
     */
    private static final WeakHashMap<View, ViewTransformAnimation> viewAnimations;
    private final Camera camera = new Camera();
    public final WeakReference<View> viewRef;
    public float alpha;
    public float translationX;
    public float translationY;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float scaleX;
    public float scaleY;
    /**
     * Scratch objects reused by computeBounds so that each change allocates nothing. viewBounds
     * holds the bounds from before the latest change.
     */
    private final RectF viewBounds;
    private final RectF dirtyBounds;
    private final Matrix transformMatrix;

    static {
        viewAnimations = new WeakHashMap<View, ViewTransformAnimation>();
    }

    public static ViewTransformAnimation of(final View v) {
        ViewTransformAnimation viewTransformAnimation = ViewTransformAnimation.viewAnimations.get(v);
        // A new instance replaces the cached one when the view's animation has since been set to
        // something else, because the cached one would no longer be applied.
        if (viewTransformAnimation == null || viewTransformAnimation != v.getAnimation()) {
            viewTransformAnimation = new ViewTransformAnimation(v);
            ViewTransformAnimation.viewAnimations.put(v, viewTransformAnimation);
        }
        return viewTransformAnimation;
    }

    private ViewTransformAnimation(final View value) {
        this.alpha = 1.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.viewBounds = new RectF();
        this.dirtyBounds = new RectF();
        this.transformMatrix = new Matrix();
        // Zero duration with fillAfter keeps the transformation applied after the animation ends,
        // so the fields act as persistent state.
        this.setDuration(0L);
        this.setFillAfter(true);
        value.setAnimation(this);
        this.viewRef = new WeakReference<View>(value);
    }

    public final void setAlpha(final float alpha) {
        // Alpha does not move the bounds, so invalidating the view itself is enough.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            final View view = this.viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public final void setTranslationX(final float translationX) {
        if (this.translationX != translationX) {
            // The bounds are recorded before the value changes so that invalidateChanged can also
            // repaint the area the view is leaving.
            this.snapshotBounds();
            this.translationX = translationX;
            this.invalidateChanged();
        }
    }

    public final void setTranslationY(final float translationY) {
        if (this.translationY != translationY) {
            this.snapshotBounds();
            this.translationY = translationY;
            this.invalidateChanged();
        }
    }

    public final void snapshotBounds() {
        final View view = this.viewRef.get();
        if (view != null) {
            this.computeBounds(this.viewBounds, view);
        }
    }

    public final void invalidateChanged() {
        final View view = this.viewRef.get();
        if (view != null && view.getParent() != null) {
            final RectF dirtyBounds = this.dirtyBounds;
            this.computeBounds(dirtyBounds, view);
            // The union covers both the old and the new position; for example, a 100 px shift
            // right repaints the view's width plus 100 px.
            dirtyBounds.union(this.viewBounds);
            ((View) view.getParent()).invalidate((int) Math.floor(dirtyBounds.left), (int) Math.floor(dirtyBounds.top), (int) Math.ceil(dirtyBounds.right), (int) Math.ceil(dirtyBounds.bottom));
        }
    }

    private void computeBounds(final RectF rectF, final View view) {
        // Starts from the view's local rect, maps it through the current transform, then moves it
        // into parent coordinates by the view's left and top.
        rectF.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
        final Matrix transformMatrix = this.transformMatrix;
        transformMatrix.reset();
        this.buildMatrix(transformMatrix, view);
        this.transformMatrix.mapRect(rectF);
        rectF.offset((float) view.getLeft(), (float) view.getTop());
        // Normalizes the rect so that left <= right and top <= bottom before union and invalidate
        // use it.
        if (rectF.right < rectF.left) {
            final float left = rectF.right;
            rectF.right = rectF.left;
            rectF.left = left;
        }
        if (rectF.bottom < rectF.top) {
            final float top = rectF.top;
            rectF.top = rectF.bottom;
            rectF.bottom = top;
        }
    }

    /**
     * Composes onto the given matrix without resetting it, which is why computeBounds resets
     * first. The order is rotation about the center, then scale about the center, then
     * translation.
     */
    private void buildMatrix(final Matrix matrix, final View view) {
        final float width = (float) view.getWidth();
        final float height = (float) view.getHeight();
        final float centerX = width / 2.0f;
        final float centerY = height / 2.0f;
        final float rotationX = this.rotationX;
        final float rotationY = this.rotationY;
        final float rotationZ = this.rotationZ;
        if (rotationX != 0.0f || rotationY != 0.0f || rotationZ != 0.0f) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            camera.rotateZ(-rotationZ);
            camera.getMatrix(matrix);
            camera.restore();
            // The pre- and post-translations move the pivot to the view's center: the center is
            // shifted to the origin, rotated, and shifted back.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
        final float scaleX = this.scaleX;
        final float scaleY = this.scaleY;
        if (scaleX != 1.0f || scaleY != 1.0f) {
            matrix.postScale(scaleX, scaleY);
            // Keeps the center fixed. With width 100 and scaleX 2, postScale moves the center from
            // 50 to 100, and the shift of -(50/100)*(200-100) = -50 brings it back to 50.
            matrix.postTranslate(-(centerX / width) * (scaleX * width - width), -(centerY / height) * (scaleY * height - height));
        }
        matrix.postTranslate(this.translationX, this.translationY);
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        // interpolatedTime is ignored; each frame reapplies the current alpha and matrix values.
        final View view = this.viewRef.get();
        if (view != null) {
            transformation.setAlpha(this.alpha);
            this.buildMatrix(transformation.getMatrix(), view);
        }
    }
}
