/*
 * Background thread started by UFOInitHandler. It refills the view's particle list with icons for
 * its package names, then posts AnimationStarter to begin the animation. All work on particles and
 * the animating flag happens while holding the view's monitor. If the view is already marked
 * animating, it returns without loading or posting anything.
 */
package com.alterel.ui.widget;

import android.graphics.Bitmap;

final class IconLoaderThread extends Thread
{
    final UFOView ufoView;

    IconLoaderThread(UFOView ufoView, String name)
    {
        super(name);
        this.ufoView = ufoView;
    }

    public final void run()
    {
        synchronized (this.ufoView)
        {
            if (this.ufoView.animating)
                return;
            this.ufoView.particles.clear();

            for (String packageName : this.ufoView.packageNames)
            {
                if (packageName == null)
                    continue;
                // The size is checked before each add, so up to 11 particles can be collected.
                if (this.ufoView.particles.size() > 10)
                    break;
                Bitmap bitmap = UFOView.loadIcon(packageName);
                if (bitmap == null)
                    continue;
                // Keeps icons whose width, scaled to target density 240, lies within 36 of 72. A
                // width of 96 gives 24 and is kept; 120 gives 48 and is skipped.
                if (Math.abs(bitmap.getScaledWidth(240) - 72) < 36)
                {
                    // Passing the current list size as the index lets IconParticle place later
                    // icons right of center.
                    IconParticle localIconParticle = new IconParticle(this.ufoView, this.ufoView.particles.size());
                    localIconParticle.bitmap = bitmap;
                    this.ufoView.particles.add(localIconParticle);
                }
            }
            // Set inside the lock, so a second loader thread sees it and returns early.
            this.ufoView.animating = true;
        }
        // Posted after the lock is released, so the view's thread does not wait on it.
        this.ufoView.post(new AnimationStarter(this));
    }
}
