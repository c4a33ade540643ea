/*
 * Places a LotteryEntranceView in a 120 by 120 FrameLayout, resets it and checks its state
 * counter. It then draws the view into a bitmap to show that drawing paints something.
 * GraphicsMode NATIVE makes Robolectric use real graphics, so the pixels read back come from the
 * actual drawing.
 */
package com.cmcm.lotterysdk.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LotteryEntranceViewTest {

    @Test
    public void wheelPlacedInAFrameDrawsAndResetsToIdle() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        LotteryEntranceView wheel = new LotteryEntranceView(RuntimeEnvironment.getApplication());
        container.addView(wheel);
        // addView without params gives the child default params from the FrameLayout, which is why
        // this cast holds.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wheel.getLayoutParams();
        params.width = 120;
        params.height = 120;
        container.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 120, 120);

        wheel.reset();
        // The state is read through get() right after reset, before any drawing.
        assertEquals(3, wheel.state.get());

        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(bitmap));
        int painted = 0;
        // Samples every fourth pixel in each direction, 30 by 30 = 900 points; a single sample
        // that is not fully transparent is enough.
        for (int x = 0; x < 120; x += 4) {
            for (int y = 0; y < 120; y += 4) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    painted++;
                }
            }
        }
        assertTrue(painted > 0);
    }
}
