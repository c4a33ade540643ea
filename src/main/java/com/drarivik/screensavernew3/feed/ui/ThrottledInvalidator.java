/*
 * Rate-limits redraws. Forced calls always reach onInvalidate; unforced calls pass only if at
 * least 15 ms have passed since the last unforced call that ran. Subclasses override onInvalidate
 * to do the actual redraw.
 */
package com.drarivik.screensavernew3.feed.ui;

class ThrottledInvalidator
{
    /**
     * Starts at 0, so the first unforced call always passes. Forced calls do not update it.
     */
    private long lastInvalidateTime = 0;

    public ThrottledInvalidator()
    {}


    public synchronized final void invalidateThrottled(boolean force)
    {
        if (force)
        {
            onInvalidate();
        }
        else
        {
            // For example, with unforced calls at 100, 110 and 116 ms, the first and third run and
            // the second is skipped.
            if ((System.currentTimeMillis() - lastInvalidateTime) >= 15)
            {
                lastInvalidateTime = System.currentTimeMillis();
                onInvalidate();
            }
            
        }
    }

    protected void onInvalidate()
    {}
}
