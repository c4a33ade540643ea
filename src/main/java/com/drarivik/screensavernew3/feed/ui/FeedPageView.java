/*
 * Feed page controller that binds the RecyclerView with id ue, a FeedPopupHintHelper2 presenter
 * and the FeedDataManager singleton. The data manager is registered as an AdManager listener in
 * the constructor and removed in onDestroy, so the two calls stay paired. Across resume and pause,
 * a one-shot hint timer (HintDismissRunnable) is posted and cancelled. isLoadMoreEnabled uses the
 * presenter's progress view to decide whether to scroll the list by one item.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew3.feed.ad2.AdManager;
import com.drarivik.screensavernew3.feed.dispatch.FeedDataManager;
import com.drarivik.screensavernew3.feed.report.ReportHolder;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedAdapter2;
import com.drarivik.screensavernew3.feed.ui.adapter.IdleCallback;
import com.drarivik.screensavernew3.feed.ui.adapter.ProgressListener;
import com.drarivik.screensavernew3.feed.ui.common.BaseFeedItem;
import com.drarivik.screensavernew3.feed.ui.controller.ViewControllerManager;

import java.lang.ref.WeakReference;

public final class FeedPageView extends FeedListController<BaseFeedItem>
{
    /**
     * Once true it is never reset here, so the 1000 ms timer is posted at most until the first
     * pause or the first time the timer fires.
     */
    boolean dismissed;
    Runnable dismissRunnable;
    private boolean hasResumed;

	public FeedPageView(final ViewGroup container, ViewControllerManager viewControllerManager)
    {
        super(container, container.getContext(),
				FeedDataManager.getInstance(container.getContext()), viewControllerManager);
        new Rect();
        hasResumed = false;
        dismissed = false;
        dismissRunnable = new HintDismissRunnable(this);
        this.setupRecyclerView((RecyclerView) container.findViewById(R.id.ue));
    	ReportHolder.getInstance();
    	WeakReference<FeedAdapter2> ref = new WeakReference(this.adapter);
    	 AdManager.getInstance().addListener(FeedDataManager.getInstance(appContext));
    }

    @Override
    public void onEnter()
    {
        super.onEnter();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        
        if (!dismissed)
        {
            // After 1000 ms HintDismissRunnable marks the hint dismissed. A pause before then
            // cancels it in onPause.
            mainHandler.postDelayed(dismissRunnable, 1000);
        }
        
        if (!hasResumed)
        {
            // Cleared again in onLeave, so it marks whether the page has resumed since it was last
            // entered.
            hasResumed = true;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        
        if (this.dismissRunnable != null)
        {
            // Cancels a pending timer and still sets dismissed, so later resumes do not post it
            // again.
            mainHandler.removeCallbacks(dismissRunnable);
            dismissed = true;
        }

        ((FeedDataManager) this.feedLoader).requestType = -1;
    }

    @Override
    public void onLeave()
    {
        super.onLeave();
        this.hasResumed = false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Both positions reset to -1 because the data manager is a shared singleton that outlives
        // this page.
        FeedDataManager.getInstance(appContext).firstVisiblePos = -1;
        FeedDataManager.getInstance(appContext).lastVisiblePos = -1;
        FeedDataManager.getInstance(appContext).destroyAds();
 // Removes the same singleton instance the constructor registered, then resets the AdManager.
 AdManager.getInstance().removeListener
   (FeedDataManager.getInstance(appContext));
 AdManager.getInstance().reset();
  }
  
  @Override
  public View getRootView() {
    return this.parent.findViewById(R.id.ue);
  }
  
  // Once the progress is complete, scrolls past the item at position 1 if it is laid out.
  @Override
  protected boolean isLoadMoreEnabled() {
    // The cast requires feedPresenter to be a FeedPopupHintHelper2, the type createPresenter
    // returns. setProgressView and getHintHelper rely on the same cast.
    FeedPopupHintHelper2 hintHelper = (FeedPopupHintHelper2) this.feedPresenter;
    // With no progress view the progress counts as 1.0, so scrolling is allowed. A view reporting
    // 0.5 makes the method return false with no scroll.
    if ((hintHelper.progressView != null ? hintHelper.progressView.getProgress() : 1.0F) == 1.0F) {
      RecyclerView.ViewHolder vh;
      View itemView;
      // Position 1 has a view holder only when that row is laid out. If it is not, nothing scrolls
      // and the method returns false.
      if (this.recyclerView != null && (vh = this.recyclerView.findViewHolderForLayoutPosition(1)) != null && vh.itemView != null) {
        itemView = vh.itemView;
      } else {
        itemView = null;
      }
      if (itemView != null) {
        int height = itemView.getHeight();
        if (this.recyclerView != null) {
          // Scrolls by exactly one row height; for example, a 300 px row gives smoothScrollBy(0,
          // 300).
          this.recyclerView.smoothScrollBy(0, height);
        }
        // Marks the presenter's hint dismissed whenever this scroll happens.
        this.feedPresenter.hintDismissed = true;
        return true;
      }
    }
    
    return false;
  }
  
  @Override
  protected FeedPopupHintHelper createPresenter() {
    return new FeedPopupHintHelper2(this.parent);
  }
  
  public void setProgressView(IdleCallback view) { ((FeedPopupHintHelper2)this.feedPresenter).progressView = view;
    }

	public ProgressListener getHintHelper()
	{
		return (FeedPopupHintHelper2) feedPresenter;
	}
}
