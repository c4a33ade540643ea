/*
 * One-shot timer posted by FeedPageView.onResume. When it fires, it removes any queued copy of
 * itself and marks the hint dismissed, so later resumes do not post it again.
 */
package com.drarivik.screensavernew3.feed.ui;

final class HintDismissRunnable implements Runnable
{
    private FeedPageView owner;

    HintDismissRunnable(FeedPageView owner)
    {
        this.owner = owner;
    }


    @Override
    public final void run()
    {
        if (owner.dismissRunnable != null)
        {
            owner.mainHandler.removeCallbacks(owner.dismissRunnable);
            owner.dismissed = true;            
        }
    }
}
