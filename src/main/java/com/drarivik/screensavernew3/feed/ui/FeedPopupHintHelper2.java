/*
 * Hint presenter driven by a progress value. It reads the new-feed and explore-more flags from
 * FeedPrefs and remembers the latest progress. While in the foreground, it shows the hint at
 * progress 0 and removes it at progress 1. Reaching progress 1 also lets showHint clear the
 * explore-more flag.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.util.Log;
import android.view.ViewGroup;

import com.drarivik.screensavernew3.feed.ui.adapter.IdleCallback;
import com.drarivik.screensavernew3.feed.ui.adapter.ProgressListener;
import com.talvelor.sideslip.feed.loader.FeedPrefs;

public final class FeedPopupHintHelper2 extends FeedPopupHintHelper implements
        ProgressListener
{
    
    /**
     * Starts at 0, so showHint leaves the explore-more flag alone until a progress of exactly 1
     * arrives.
     */
    private float progress = 0;
    
    IdleCallback progressView;

    public FeedPopupHintHelper2(ViewGroup container)
    {
        super(container);
    }

    @Override
    protected boolean hasNewFeed()
    {
        return FeedPrefs.isShowNewFeed(container.getContext());
    }

    @Override
    protected void showHint()
    {
        // Exact float match; 0.99 does not count as complete.
        if (progress == 1)
        {
            FeedPrefs.disableExploreMoreFlag(container.getContext());
        }
    }

    @Override
    protected boolean hasExplore()
    {
        return FeedPrefs.isExploreMoreFlagSet(container.getContext());
    }

    @Override
    public void onProgress(float progress)
    {
        Log.d("FeedPopupHintHelper", "onChanged " + progress);
        this.progress = progress;
        
        // Progress is stored even in the background, so a later showHint sees the latest value.
        if (!foreground)
        {
            return;
        }

        // Only the end values act. A progress such as 0.5 is stored, but it neither shows nor
        // removes the hint.
        if (this.progress == 0)
        { 
            showHintIfNeed(container); 
        }
        else if (this.progress == 1)
        {
            removeHintIfNeed();
        }
    }

    @Override
    public void setOffset(float offset)
    {
    }
}
