/*
 * Draws a white wind icon twice, a 70% copy toward the right and a full-size copy, with three
 * blades that can spin around the hub. onSizeChanged scales the vector shapes from a 600x840
 * design space into the view and builds the base-with-ring path and the three-blade path. While
 * spinning is set, onDraw adds the rotation step to a persistent matrix on each frame and requests
 * the next frame. onAnimationUpdate starts this loop and onAnimationStop ends it.
 */
package com.obsarel.weather.impl.internal.ui.wind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.card.AnimationListener;
import com.obsarel.weather.card.PathParser;

public class WindView extends View implements AnimationListener {

    /**
     * The rotation builds up over time: each spinning frame post-rotates it by rotation degrees
     * around the hub, so rotation is a step per frame. A value of 3 gives 3° per frame.
     */
    private final Matrix rotationMatrix = new Matrix();
    private final Path arrowPath = new Path();
    private final Path basePath = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * These are the design points (300,306) and the y of (32,764), mapped into view space.
     */
    private float centerX, centerY, pivotY; // path 中的对应关键坐标点
    private float rotation;
    private boolean spinning;

    public WindView(Context context) {
        this(context, null);
    }

    public WindView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 图标路径的原始坐标范围
        final RectF source = new RectF(0, 0, 600, 840);
        // 画布的实际范围
        final RectF target = new RectF(0, 0, w, h);
        // 按照原始矩形和实际矩形的对应关系，重新设定变换矩阵
        final Matrix matrix = new Matrix();
        // START scales both axes by the same factor and aligns to the top-left, with no
        // translation. For a 300x300 view the scale is min(0.5, 0.357) = 0.357, so the hub maps to
        // about (107.1, 109.3).
        matrix.setRectToRect(source, target, Matrix.ScaleToFit.START);
        // 将几个关键点映射到实际的 View 坐标
        final float[] pts = {300, 306, 32, 764};
        // The x of the second point becomes the ring radius. This only works as a length because
        // START adds no horizontal translation.
        matrix.mapPoints(pts);

        // 映射后的转动中心
        centerX = pts[0];
        centerY = pts[1];

        // 缩放小图标时的基准点 Y
        pivotY = pts[3];

        // 基础底座
        basePath.reset();

        final Path base = PathParser
                .parsePath("M401.9,775h-204c-5.6,0-11.1-5.6-11.1-11.1c0-5.6,5.6-11.1,11.1-11.1h59.4l29.7-393.1c1.9-22.3,13-22.3,13-22.3s11.1,0,13,22.3l29.7,393.1H402c5.6,0,11.1,5.6,11.1,11.1S407.5,775,401.9,775z");
        // If parsing fails, the base and the ring are both left out.
        if (null != base) {
            // pts[2] 为映射后的圆环半径
            final float radius = pts[2];

            basePath.addPath(base, matrix);
            // Under the default winding fill, the inner counter-clockwise circle cancels the outer
            // clockwise one. This leaves a ring of width radius/2.
            basePath.addCircle(centerX, centerY, radius, Path.Direction.CW);
            basePath.addCircle(centerX, centerY, radius / 2, Path.Direction.CCW);
        }

        // 转动的叶片
        arrowPath.reset();

        // 只是一片叶片，需要旋转重复三次
        final Path arrow = PathParser
                .parsePath("M306.5,274.4h-13c0,0-13-22.3-13-79.7c1.9-31.5,3.7-66.8,13-124.2c1.9-3.7,3.7-5.6,7.4-5.6c5.6,0,5.6,5.6,5.6,5.6c7.4,55.6,11.1,92.7,13,124.2C319.5,252.2,306.5,274.4,306.5,274.4z");
        if (null != arrow) {
            for (int i = 0; i < 3; i++) {
                arrowPath.addPath(arrow, matrix);
                // The design-to-view matrix is rotated 120° after each copy, which places the
                // blades at 0°, 120° and 240°.
                matrix.postRotate(360 / 3, centerX, centerY); // 叶片在圆周上均匀分布
            }
        }
    }

    private void drawWindIcon(Canvas canvas) {
        canvas.drawPath(basePath, paint);

        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        // Only the blades get the rotation; the base above stays fixed.
        canvas.concat(rotationMatrix);

        canvas.drawPath(arrowPath, paint);
        canvas.restore(); // 恢复之前的矩阵
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save(Canvas.MATRIX_SAVE_FLAG); // 先绘制缩小的图标
        // Together with the translate, this puts the small copy's hub at screen x = 0.7 * (centerX
        // + width - centerX) = 0.7 * width. Its bottom stays at pivotY.
        canvas.scale(0.7f, 0.7f, 0, pivotY); // 稍微缩放
        canvas.translate(getWidth() - centerX, 0);
        drawWindIcon(canvas);
        canvas.restore(); // 恢复矩阵

        // 绘制原大小的图标
        drawWindIcon(canvas);

        if (spinning) { // 转动时持续刷新
            // The step is added after drawing, so it shows on the next frame.
            rotationMatrix.postRotate(rotation, centerX, centerY);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public final void onAnimationUpdate(float rotation) {
        // Stores the per-frame step. If the view is not yet spinning, this turns spinning on and
        // invalidates, which starts onDraw's self-rescheduling loop.
        this.rotation = rotation;
        if (!spinning || this.rotation != rotation) {
            spinning = true;
            invalidate();
        }
    }

    @Override
    public final void onAnimationStop() {
        // Takes effect at the next onDraw, which no longer reposts. The blades keep their current
        // angle because rotationMatrix is not reset.
        spinning = false;
    }
}
