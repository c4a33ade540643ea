/*
 * One icon sprite. It gets a random start position inside the view's ufoRect, a vertical offset
 * from the bottom of bounds, a signed speed and a staggered start time. ufoRect must be at least 2
 * wide and 1 high, and packageNames must be non-empty, or the nextInt calls throw.
 */
package com.alterel.ui.widget;

import android.graphics.Bitmap;

final class IconParticle
{
    public Bitmap bitmap;
    public float offsetY;
    public float speed;
    public long startTime;
    public float x;
    public float y;

    public IconParticle(UFOView ufoView, int paramInt)
    {
        // Indices above half the package count start right of center, the rest left. With 10
        // packages, index 6 goes right and index 5 goes left.
        if (paramInt > ufoView.packageNames.size() / 2)
            this.x = (ufoView.centerX + ufoView.random.nextInt((int)(ufoView.ufoRect.width() / 2.0F)));
        else
            this.x = (ufoView.centerX - ufoView.random.nextInt((int)(ufoView.ufoRect.width() / 2.0F)));

        this.y = (ufoView.ufoRect.bottom - ufoView.random.nextInt((int)ufoView.ufoRect.height()));
        this.offsetY = (this.y - ufoView.bounds.bottom);
        // The speed's size is 2 or 3, and its sign is picked at random.
        int i = ufoView.random.nextInt(2) + 2;
        this.speed = ((ufoView.random.nextBoolean() ? 1 : -1) * i);
        // Start time is particleStart plus a random whole number of equal slices of the window.
        // With a window of 1000 and 10 packages, it is particleStart plus 0, 100, … or 900.
        this.startTime = (ufoView.particleStart + ufoView.random.nextInt(ufoView.packageNames.size()) * ((ufoView.particleEnd - ufoView.particleStart) / ufoView.packageNames.size()));
    }
}
