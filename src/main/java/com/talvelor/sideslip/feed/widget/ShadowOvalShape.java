/*
 * Paints the circle background used before Lollipop: first a radial-gradient shadow disc, then the
 * filled circle with the drawable's own paint on top, both centred in the owning view. The
 * constructor also writes the shadow radius back into the owner.
 */
package com.talvelor.sideslip.feed.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.shapes.OvalShape;

final class ShadowOvalShape extends OvalShape {
    private CircleImageView owner;
    private Paint shadowPaint;
    private int diameter;
    private RadialGradient shader;

    public ShadowOvalShape(CircleImageView owner, int shadowRadius, int diameter) {
        this.shadowPaint = new Paint();
        this.owner = owner;
        this.owner.shadowRadius = shadowRadius;
        this.diameter = diameter;
        // The gradient is centred at half the diameter, its radius equals the shadow radius, and
        // beyond its edge it clamps to the last colour.
        this.shader = new RadialGradient(this.diameter / 2, this.diameter / 2, this.owner.shadowRadius, new int[]{1023410176, 0}, null, Shader.TileMode.CLAMP);
        this.shadowPaint.setShader(this.shader);
    }

    @Override // android.graphics.drawable.shapes.OvalShape, android.graphics.drawable.shapes.RectShape, android.graphics.drawable.shapes.Shape
    public final void draw(Canvas canvas, Paint paint) {
        int width = this.owner.getWidth();
        int height = this.owner.getHeight();
        // The shadow disc's radius is half the diameter plus the shadow radius, for example 40 + 7
        // = 47 around a 40 px circle.
        canvas.drawCircle(width / 2, height / 2, (this.diameter / 2) + this.owner.shadowRadius, this.shadowPaint);
        canvas.drawCircle(width / 2, height / 2, this.diameter / 2, paint);
    }
}
