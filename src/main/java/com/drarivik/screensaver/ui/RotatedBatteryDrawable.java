/*
 * Draws the battery drawable rotated 90 degrees clockwise, saving and restoring the canvas so the
 * rotation does not affect later drawing.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.graphics.Canvas;

final class RotatedBatteryDrawable extends BatteryDrawable {

    private int pivotX;
    private int pivotY;

    RotatedBatteryDrawable(Context context, int width, int height, int pivotX, int pivotY) {
        super(context, width, height);
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        // The pivot is half each given value with integer division, so a pivotX of 25 rotates
        // about x 12.
        canvas.rotate(90, pivotX/2, pivotY/2);
        super.draw(canvas);
        canvas.restore();
    }
}
