/*
 * Oval shape for pre-Lollipop devices that paints its own soft shadow: first an outer circle
 * filled with a radial gradient, then the inner circle with the paint ShapeDrawable supplies. The
 * constructor also stores the shadow radius back into the owning layout.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.shapes.OvalShape;

final class ShadowOvalShape extends OvalShape {
    private ShadowCircleLayout owner;
    private RadialGradient gradient;
    private Paint paint;
    private int diameter;

    public ShadowOvalShape(ShadowCircleLayout circle, int shadowRadius, int diameter) {
        this.paint = new Paint();
        owner = circle;

        owner.shadowRadius = shadowRadius;
        this.diameter = diameter;
        // The gradient is centered at half the diameter and extends for the shadow radius, fading
        // from its first color to fully transparent; CLAMP keeps the edge color beyond that
        // radius.
        gradient = new RadialGradient(this.diameter / 2, this.diameter / 2,
                owner.shadowRadius, new int[]{
                0x3D000000, 0}, null,
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        final int viewWidth = owner.getWidth();
        final int viewHeight = owner.getHeight();
        // Both circles are centered on the owner's current size. With an 80 px diameter and a 7 px
        // radius, the gradient circle has radius 47 and the fill circle has radius 40.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2 + owner.shadowRadius),
                this.paint);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2), paint);
    }
}
