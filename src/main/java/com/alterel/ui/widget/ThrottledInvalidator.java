package com.alterel.ui.widget;

/**
 * Subclasses override onInvalidate. requestUpdate is synchronized, so lastUpdateTime is read and
 * written under one lock.
 */
public class ThrottledInvalidator
{
    private long lastUpdateTime = 0L;

    // Forced updates run at once; others at most once every 15 ms.
    public final synchronized void requestUpdate(boolean force)
    {
        if (force)
        {
            onInvalidate();
            return;
        }

        if (System.currentTimeMillis() - this.lastUpdateTime >= 15L)
        {
            this.lastUpdateTime = System.currentTimeMillis();
            onInvalidate();
        }
    }

    /**
     * Does nothing unless overridden.
     */
    public void onInvalidate()
    {
    }
}
